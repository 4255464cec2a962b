/*
 * Wraps one string, slug, as protobuf field 2 of a request message; nothing is sent as field 1.
 * The parseFrom entry points build a fresh instance and pass it to mergeFrom.
 * computeSerializedSize and writeTo both omit the field when slug is empty, so an empty slug and a
 * missing one decode the same way.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCouponExpirationReminderReq
        extends MessageNano {

	private static volatile GetCouponExpirationReminderReq[] _emptyArray;

	public String slug;

	public GetCouponExpirationReminderReq() {
		clear();
	}

	public static GetCouponExpirationReminderReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GetCouponExpirationReminderReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GetCouponExpirationReminderReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
		return mergeFrom(new GetCouponExpirationReminderReq(), data);
	}

	/**
	 * Resets slug to the empty string rather than null, which the equals checks in the size and
	 * write methods need. Setting cachedSize to -1 marks any earlier computed size as stale.
	 */
	public GetCouponExpirationReminderReq clear() {
		slug = "";
		cachedSize = -1;
		return this;
	}

	public static GetCouponExpirationReminderReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
		return new GetCouponExpirationReminderReq().mergeFrom(input);
	}

	@Override
	public GetCouponExpirationReminderReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tag 18 is field 2 with wire type 2 (length-delimited). Other tags are skipped until
			// readTag returns 0 at the end of input or skipField returns false.
			if (tag != 18) {
				if (!input.skipField(tag)) {
					return this;
				}
			} else {
				slug = input.readString();
			}
		}
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!slug.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, slug);
		}
		return size;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
		if (!slug.equals("")) {
			output.writeString(2, slug);
		}
		super.writeTo(output);
	}
}
