/*
 * Carries a single userId string as field 1 of a protobuf nano message. The tag loop in mergeFrom
 * parses it, and computeSerializedSize and writeTo both leave it out when it is empty.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearReq extends MessageNano {
    /**
     * Zero-length array built once and reused by every emptyArray call.
     */
    private static volatile ClearReq[] _emptyArray;
    public String userId;

    public ClearReq() {
        clear();
    }

    public static ClearReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClearReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ClearReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearReq(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ClearReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 (1 << 3 | 2) is the only field read, and tag 0 means end of input. Any other
            // tag is skipped, and the parse ends early only if skipField returns false.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.userId = input.readString();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * An empty userId is the default and is never written, so a request with no id serializes to
     * zero bytes. userId must be non-null when serializing, because both writers call equals on
     * it.
     */
    public ClearReq clear() {
        this.userId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return !this.userId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.userId) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.userId.equals("")) {
            output.writeString(1, this.userId);
        }
        super.writeTo(output);
    }

    public static ClearReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClearReq().mergeFrom(input);
    }
}
