/*
 * Request message holding a user ID as string field 1. computeSerializedSize and writeTo include
 * it only when it is non-empty. mergeFrom reads tag 10 into it and skips other fields until tag 0
 * or an end-group tag.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VerifyReq extends MessageNano {
    private static volatile VerifyReq[] _emptyArray;
    /**
     * userId is never null after construction or clear, which matters because the size and write
     * paths call equals on it.
     */
    public String userId;

    public VerifyReq() {
        clear();
    }

    public static VerifyReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VerifyReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VerifyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VerifyReq(), data);
    }

    public VerifyReq clear() {
        this.userId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty userId is not written at all, so it costs no bytes and parses back as the empty
        // default.
        if (!this.userId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.userId.equals("")) {
            output.writeString(1, this.userId);
        }
        super.writeTo(output);
    }

    @Override
    public VerifyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type; if field 1 repeats, the last
            // value is kept.
            if (tag == 10) {
                this.userId = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static VerifyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VerifyReq().mergeFrom(input);
    }
}
