/*
 * Builds a list query from eight fields (two strings, three 64-bit numbers, two ints and a
 * boolean) mapped to protobuf field numbers 2 through 9. Instances start from clear, which the
 * constructor calls, so the strings are empty rather than null and the numbers are zero. mergeFrom
 * walks the input tag by tag and dispatches on the exact tag value. computeSerializedSize and
 * writeTo emit each field, in field-number order, only when it differs from its default.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCouponListReq
        extends MessageNano {

	private static volatile GetCouponListReq[] _emptyArray;
	public String packageName;
	public String slug;
	public long skuId;
	public long pageNo;
	public long pageSize;
	public int status;
	public int extraSort;
	public boolean qimeiHasLogin;

	public GetCouponListReq() {
		clear();
	}

	public static GetCouponListReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GetCouponListReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GetCouponListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return mergeFrom(new GetCouponListReq(), data);
	}

	/**
	 * Every field is reset here, and the constructor relies on this. Callers reusing an instance
	 * must call clear before mergeFrom, or old values survive in any fields the input leaves out.
	 */
	public GetCouponListReq clear() {
		packageName = "";
		slug = "";
		skuId = 0L;
		pageNo = 0L;
		pageSize = 0L;
		status = 0;
		extraSort = 0;
		qimeiHasLogin = false;
		cachedSize = -1;
		return this;
	}

	public static GetCouponListReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
		return new GetCouponListReq().mergeFrom(input);
	}

	@Override
	public GetCouponListReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Expected tags, computed as field << 3 | wire type: 18 and 26 for the strings at
			// fields 2 and 3, then 32, 40, 48, 56, 64 and 72 for the varint fields 4 to 9. A field
			// sent with another wire type produces a different tag and is skipped rather than
			// read.
			if (tag != 18) {
				if (tag != 26) {
					if (tag != 32) {
						if (tag != 40) {
							if (tag != 48) {
								if (tag != 56) {
									if (tag != 64) {
										if (tag != 72) {
											// skipField returns false on an end-group tag, which
											// ends this message's parse without an error.
											if (!input.skipField(tag)) {
												return this;
											}
										} else {
											qimeiHasLogin = input.readBool();
										}
									} else {
										extraSort = input.readInt32();
									}
								} else {
									status = input.readInt32();
								}
							} else {
								pageSize = input.readInt64();
							}
						} else {
							pageNo = input.readInt64();
						}
					} else {
						skuId = input.readInt64();
					}
				} else {
					slug = input.readString();
				}
			} else {
				packageName = input.readString();
			}
		}
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!packageName.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, packageName);
		}
		if (!slug.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, slug);
		}
		// A 64-bit value is sized as a varint. skuId 300 takes two value bytes plus one tag byte,
		// and any negative value takes ten value bytes.
		if (skuId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(4, skuId);
		}
		if (pageNo != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(5, pageNo);
		}
		if (pageSize != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(6, pageSize);
		}
		if (status != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(7, status);
		}
		if (extraSort != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(8, extraSort);
		}
		// A true boolean costs two bytes: one tag byte (72) and one value byte. False is not
		// written at all.
		if (qimeiHasLogin) {
			size += CodedOutputByteBufferNano.computeBoolSize(9, false);
		}
		return size;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
		if (!packageName.equals("")) {
			output.writeString(2, packageName);
		}
		if (!slug.equals("")) {
			output.writeString(3, slug);
		}
		if (skuId != 0L) {
			output.writeInt64(4, skuId);
		}
		if (pageNo != 0L) {
			output.writeInt64(5, pageNo);
		}
		if (pageSize != 0L) {
			output.writeInt64(6, pageSize);
		}
		if (status != 0) {
			output.writeInt32(7, status);
		}
		if (extraSort != 0) {
			output.writeInt32(8, extraSort);
		}
		if (qimeiHasLogin) {
			output.writeBool(9, qimeiHasLogin);
		}
		super.writeTo(output);
	}
}
