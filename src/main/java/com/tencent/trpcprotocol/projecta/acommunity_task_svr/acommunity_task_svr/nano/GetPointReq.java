/*
 * Represents a protobuf-nano request with no fields: it adds nothing of its own to the encoding,
 * and decoding only steps over whatever fields the input holds.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetPointReq extends MessageNano {

    private static volatile GetPointReq[] _emptyArray;

    public GetPointReq() {
        clear();
    }

    public static GetPointReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPointReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetPointReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPointReq(), input);
    }

    public static GetPointReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPointReq().mergeFrom(input);
    }

    public GetPointReq clear() {
        // With no fields to reset, clearing the cached size is all this method does.
        cachedSize = -1;
        return this;
    }

    @Override
    public GetPointReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int readTag;
        // Skips each tag until the input ends (tag 0) or skipField reports false; both outcomes
        // return the same empty message.
        do {
            readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
        } while (input.skipField(readTag));
        return this;
    }
}
