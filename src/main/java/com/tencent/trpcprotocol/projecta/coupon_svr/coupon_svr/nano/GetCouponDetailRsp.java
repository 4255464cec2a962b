/*
 * Carries a reply made of an int status code, an error message and an optional nested Coupon,
 * mapped to protobuf fields 1, 2 and 3. clear sets the defaults that the constructor and the
 * writers rely on: a non-null empty errmsg and a null coupon. mergeFrom fills the fields from a
 * stream. computeSerializedSize and writeTo must test the same conditions so the reported size
 * matches the bytes written.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCouponDetailRsp
        extends MessageNano {

	private static volatile GetCouponDetailRsp[] _emptyArray;
	public int retcode;
	public String errmsg;
	public Coupon coupon;

	public GetCouponDetailRsp() {
		clear();
	}

	public static GetCouponDetailRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GetCouponDetailRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GetCouponDetailRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return mergeFrom(new GetCouponDetailRsp(), data);
	}

	public GetCouponDetailRsp clear() {
		retcode = 0;
		errmsg = "";
		coupon = null;
		cachedSize = -1;
		return this;
	}

	public static GetCouponDetailRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
		return new GetCouponDetailRsp().mergeFrom(input);
	}

	@Override
	public GetCouponDetailRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tags decode as field << 3 | wire type. 8 is field 1 as a varint, 18 is field 2
			// length-delimited, and 26 is field 3 length-delimited.
			if (tag != 8) {
				if (tag != 18) {
					if (tag != 26) {
						if (!input.skipField(tag)) {
							return this;
						}
					} else {
						// When field 3 appears more than once, the later message is merged into
						// the existing Coupon rather than replacing it.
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
		if (retcode != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
		}
		// errmsg is compared with equals, so it must not be null when sizing or writing. For
		// errmsg "ok" this adds four bytes: the tag, the length and two characters.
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
