/*
 * Holds one string field, vi, as a protobuf nano message. clear sets it to the empty default, and
 * computeSerializedSize and writeTo emit field 1 only when vi is non-empty. mergeFrom reads vi
 * back from tag 10. The parseFrom helpers build a fresh instance and merge input into it, so an
 * empty input yields a message whose vi is an empty string.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponInfo extends MessageNano {

    /**
     * Shared zero-length array created lazily under the library's lock. The double null check lets
     * later calls skip locking, and volatile makes the published array visible to other threads.
     */
    private static volatile CouponInfo[] _emptyArray;

    public String vi;

    public static CouponInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public CouponInfo() {
        clear();
    }

    public CouponInfo clear() {
        vi = "";
        // -1 marks the cached size as not yet computed, so the next size request recomputes it
        // after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // vi must not be null, since equals is called on it here and in writeTo.
        if (!vi.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, vi);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!vi.equals("")) {
            output.writeString(1, vi);
        }
        super.writeTo(output);
    }

    @Override
    public CouponInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                // readTag gives 0 at the end of input, so parsing stops there with the fields read
                // so far.
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    vi = input.readString();
                    break;
                }
            }
        }
    }

    public static CouponInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponInfo(), data);
    }

    public static CouponInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponInfo().mergeFrom(input);
    }
}
