/*
 * Protobuf nano message with one int32 field, source, as field 1. Zero is the default and is left
 * off the wire by both the size and write paths, so parsing empty input also yields source 0.
 * mergeFrom reads the varint back from tag 8 and skips any other field.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetRtbBannerReq extends MessageNano {
    private static volatile GetRtbBannerReq[] _emptyArray;
    /**
     *<pre>
     * @tag(1)
     *</pre>
     */
    public int source;

    public GetRtbBannerReq() {
        clear();
    }

    /**
     * Lazily built shared zero-length array; the inner check under InternalNano.LAZY_INIT_LOCK
     * makes sure only one is ever stored.
     */
    public static GetRtbBannerReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRtbBannerReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRtbBannerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRtbBannerReq(), data);
    }

    public static GetRtbBannerReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRtbBannerReq().mergeFrom(input);
    }

    public GetRtbBannerReq clear() {
        // 0 is both the reset value and the value assumed when field 1 is absent from the input.
        source = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero source is not counted, matching writeTo. A negative int32 is sign-extended to a
        // 10-byte varint, so for example -1 costs 1 tag byte plus 10 value bytes.
        if (source != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, source);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same zero check as in computeSerializedSize, so the written length matches the computed
        // size.
        if (source != 0) {
            output.writeInt32(1, source);
        }
        super.writeTo(output);
    }

    @Override
    public GetRtbBannerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8.
                case 8: {
                    source = input.readInt32();
                    break;
                }
                default: {
                    // Other fields are skipped; a false result from skipField means an end-group
                    // tag was read and parsing ends.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
