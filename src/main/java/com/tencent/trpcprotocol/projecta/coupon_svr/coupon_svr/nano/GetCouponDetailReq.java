/*
 * Holds a single 64-bit coupon id and converts it to and from the protobuf nano wire format as
 * field 2. Both parseFrom entry points build a fresh instance and hand it to mergeFrom. Writing
 * depends on computeSerializedSize and writeTo testing the same condition, so the reported size
 * matches the bytes written.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCouponDetailReq
        extends MessageNano {

	/**
	 * Zero-length array created lazily and shared by every caller of emptyArray. It is volatile so
	 * that a thread seeing it non-null also sees the fully built array under the double-checked
	 * lock below.
	 */
	private static volatile GetCouponDetailReq[] _emptyArray;
	public long couponId;

	public GetCouponDetailReq() {
		clear();
	}

	public static GetCouponDetailReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GetCouponDetailReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GetCouponDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return mergeFrom(new GetCouponDetailReq(), data);
	}

	public GetCouponDetailReq clear() {
		couponId = 0L;
		cachedSize = -1;
		return this;
	}

	public static GetCouponDetailReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
		return new GetCouponDetailReq().mergeFrom(input);
	}

	@Override
	public GetCouponDetailReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tag 16 is field 2 with wire type 0 (varint), that is 2 << 3 | 0. Any other tag is
			// skipped, and a false result from skipField ends the parse early.
			if (tag != 16) {
				if (!input.skipField(tag)) {
					return this;
				}
			} else {
				couponId = input.readInt64();
			}
		}
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// A zero id is left off the wire, so after a round trip zero and absent look the same. For
		// couponId 5 this adds two bytes: one tag byte and one varint byte.
		if (couponId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(2, couponId);
		}
		return size;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
		if (couponId != 0L) {
			output.writeInt64(2, couponId);
		}
		super.writeTo(output);
	}
}
