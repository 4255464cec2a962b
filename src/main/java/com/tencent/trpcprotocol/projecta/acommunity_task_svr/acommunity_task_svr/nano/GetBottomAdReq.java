/*
 * Defines a protobuf nano request with no fields. Parsing only consumes and discards whatever the
 * input holds. With no size or write override of its own, it serializes to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetBottomAdReq extends MessageNano {
    private static volatile GetBottomAdReq[] _emptyArray;

    public GetBottomAdReq() {
        clear();
    }

    public static GetBottomAdReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBottomAdReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetBottomAdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBottomAdReq(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetBottomAdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Skips every field until tag 0 arrives or skipField returns false at an end-group tag. In
        // both cases the message itself is unchanged.
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (input.skipField(tag));
        return this;
    }

    /**
     * Only the cached size needs resetting, because the message has no fields.
     */
    public GetBottomAdReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static GetBottomAdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBottomAdReq().mergeFrom(input);
    }
}
