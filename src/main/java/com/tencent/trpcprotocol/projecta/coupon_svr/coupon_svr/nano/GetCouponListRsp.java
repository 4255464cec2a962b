/*
 * Returns a page of Coupon messages together with retcode, errmsg and a 64-bit totalCount, on
 * protobuf fields 1 to 4. Field 3 is repeated: mergeFrom grows couponList in batches, appending
 * each run of consecutive field-3 entries to what is already held. computeSerializedSize and
 * writeTo emit one field-3 entry per non-null element. clear sets couponList to the shared array
 * from Coupon.emptyArray, so the list is not null after construction.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCouponListRsp
        extends MessageNano {

	private static volatile GetCouponListRsp[] _emptyArray;
	public int retcode;
	public String errmsg;
	public Coupon[] couponList;
	public long totalCount;

	public GetCouponListRsp() {
		clear();
	}

	public static GetCouponListRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GetCouponListRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GetCouponListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return mergeFrom(new GetCouponListRsp(), data);
	}

	public GetCouponListRsp clear() {
		retcode = 0;
		errmsg = "";
		couponList = Coupon.emptyArray();
		totalCount = 0L;
		cachedSize = -1;
		return this;
	}

	public static GetCouponListRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
		return new GetCouponListRsp().mergeFrom(input);
	}

	@Override
	public GetCouponListRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			if (tag != 8) {
				if (tag != 18) {
					if (tag != 26) {
						if (tag != 32) {
							if (!input.skipField(tag)) {
								return this;
							}
						} else {
							totalCount = input.readInt64();
						}
					} else {
						// getRepeatedFieldArrayLength counts how many field-3 entries follow back
						// to back, starting with the one whose tag was just read. It leaves the
						// stream position where it was.
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
						int i = 0;
						if (couponList != null) {
							i = couponList.length;
						}
						// The new array holds the old elements plus the new run. With two coupons
						// already held and three incoming entries, it has length five, and reading
						// fills indexes 2 to 4.
						Coupon[] newArray = new Coupon[arrayLength + i];
						if (i != 0) {
							System.arraycopy(couponList, 0, newArray, 0, i);
						}
						// Every element except the last is followed by a readTag that consumes the
						// next field-3 tag. The last one is read without it, so the outer loop
						// reads the tag that follows the run.
						while (i < newArray.length - 1) {
							newArray[i] = new Coupon();
							input.readMessage(newArray[i]);
							input.readTag();
							i++;
						}
						newArray[i] = new Coupon();
						input.readMessage(newArray[i]);
						couponList = newArray;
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
		if (!errmsg.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
		}
		// Null elements are skipped, so they are neither counted nor written; writeTo below must
		// skip the same ones.
		if (couponList != null && couponList.length > 0) {
			for (int i = 0; i < couponList.length; i++) {
				Coupon element = couponList[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(3, element);
				}
			}
		}
		if (totalCount != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(4, totalCount);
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
		if (couponList != null && couponList.length > 0) {
			for (int i = 0; i < couponList.length; i++) {
				Coupon element = couponList[i];
				if (element != null) {
					output.writeMessage(3, element);
				}
			}
		}
		if (totalCount != 0L) {
			output.writeInt64(4, totalCount);
		}
		super.writeTo(output);
	}
}
