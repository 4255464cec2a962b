/*
 * Defines a protobuf nano message with no declared fields. Parsing reads and throws away every
 * field in the input. Since it does not override writeTo or computeSerializedSize, serialization
 * emits nothing of its own.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MeReq extends MessageNano {

    private static volatile MeReq[] _emptyArray;
    /**
     * Lazily creates one shared zero-length array under the library's init lock. The second null
     * check stops two threads that both passed the first check from each allocating one.
     */
    public static MeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeReq() {
        clear();
    }

    public static MeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MeReq(), data);
    }

    public MeReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public MeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if(input.skipField(tag)) {
                continue;
            } else {
                break;
            }
        }
        return this;
    }

    public static MeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MeReq().mergeFrom(input);
    }

}
