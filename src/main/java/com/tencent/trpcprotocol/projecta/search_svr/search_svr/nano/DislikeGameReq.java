/*
 * Request message carrying one string field (field 1, pkgName), with its protobuf nano
 * serialization. The string is written only when it is non-empty, and mergeFrom reads it back
 * while skipping unknown fields. parseFrom builds a fresh instance and merges the given bytes or
 * stream into it.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class DislikeGameReq extends MessageNano {

    private static volatile DislikeGameReq[] _emptyArray;

    /**
     * Must stay non-null, because computeSerializedSize and writeTo both call equals on it. An
     * empty string counts as absent and is not written.
     */
    public String pkgName;

    public static DislikeGameReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DislikeGameReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DislikeGameReq() {
        clear();
    }

    public DislikeGameReq clear() {
        pkgName = "";
        // Resetting to -1 forces the next size query to recompute instead of reusing a stale
        // value.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!pkgName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, pkgName);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!pkgName.equals("")) {
            output.writeString(1, pkgName);
        }
        super.writeTo(output);
    }

    @Override
    public DislikeGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Skips fields this message does not know. A false result ends parsing and
                    // returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // Tag 10 is field 1, length-delimited. A repeated occurrence overwrites the
                    // earlier value rather than appending to it.
                    pkgName = input.readString();
                    break;
                }
            }
        }
    }

    public static DislikeGameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DislikeGameReq(), data);
    }

    public static DislikeGameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DislikeGameReq().mergeFrom(input);
    }
}
