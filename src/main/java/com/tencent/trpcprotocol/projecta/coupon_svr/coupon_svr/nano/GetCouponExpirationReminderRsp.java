/*
 * Models a reply made of retcode, errmsg and a nested Coupon at protobuf fields 1, 2 and 3, with
 * the same layout as the coupon detail reply. Parsing always starts from a cleared instance built
 * by the constructor, so unset fields keep their defaults of zero, empty string and null. Size
 * computation and writing walk the fields in the same order with the same skip rules. A caller
 * writing into a buffer sized by computeSerializedSize depends on that agreement.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCouponExpirationReminderRsp
        extends MessageNano {

	private static volatile GetCouponExpirationReminderRsp[] _emptyArray;
	public int retcode;
	public String errmsg;
	public Coupon coupon;

	public GetCouponExpirationReminderRsp() {
		clear();
	}

	public static GetCouponExpirationReminderRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GetCouponExpirationReminderRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GetCouponExpirationReminderRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
		return mergeFrom(new GetCouponExpirationReminderRsp(), data);
	}

	/**
	 * Setting cachedSize to -1 marks any stored size as stale, so it is computed again rather than
	 * reused from before the reset.
	 */
	public GetCouponExpirationReminderRsp clear() {
		retcode = 0;
		errmsg = "";
		coupon = null;
		cachedSize = -1;
		return this;
	}

	public static GetCouponExpirationReminderRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
		return new GetCouponExpirationReminderRsp().mergeFrom(input);
	}

	@Override
	public GetCouponExpirationReminderRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// 8, 18 and 26 are the tags for field 1 (varint) and fields 2 and 3 (both
			// length-delimited). A negative retcode read here is sized at ten bytes plus its tag,
			// because int32 negatives are sign-extended on the wire.
			if (tag != 8) {
				if (tag != 18) {
					if (tag != 26) {
						if (!input.skipField(tag)) {
							return this;
						}
					} else {
						// The nested Coupon is created only the first time field 3 is seen; later
						// occurrences of field 3 merge into it.
						if (coupon == null) {
							coupon = new Coupon();
						}
						input.readMessage(coupon);
					}
				} else {
					errmsg = input.readString();
				}
			} else {
				retcode = input.readInt32();
			}
		}
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Each field is sized only when it differs from its default, mirroring the checks in
		// writeTo below.
		if (retcode != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
		}
		if (!errmsg.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
		}
		if (coupon != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(3, coupon);
		}
		return size;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
		if (retcode != 0) {
			output.writeInt32(1, retcode);
		}
		if (!errmsg.equals("")) {
			output.writeString(2, errmsg);
		}
		if (coupon != null) {
			output.writeMessage(3, coupon);
		}
		super.writeTo(output);
	}
}
