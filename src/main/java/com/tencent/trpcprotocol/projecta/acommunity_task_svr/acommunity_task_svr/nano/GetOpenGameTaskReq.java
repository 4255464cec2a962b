/*
 * Represents a request message with no fields in protobuf nano form. Parsing skips every field
 * until the input ends, and serialization is inherited from MessageNano since no size or write
 * method is overridden.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetOpenGameTaskReq extends MessageNano {
    /**
     * Shared zero-length array, created once under InternalNano's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile GetOpenGameTaskReq[] _emptyArray;

    /**
     * Calls clear so the cached size starts as unknown.
     */
    public GetOpenGameTaskReq() {
        clear();
    }

    public static GetOpenGameTaskReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            final Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenGameTaskReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses the whole byte array; any field content is discarded, but malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GetOpenGameTaskReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenGameTaskReq(), data);
    }

    public static GetOpenGameTaskReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetOpenGameTaskReq().mergeFrom(input);
    }

    /**
     * With no fields, clearing only sets the cached size to -1 and returns this.
     */
    public GetOpenGameTaskReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public GetOpenGameTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until tag 0 (end of input) or an end-group tag, skipping each field's value;
        // any well-formed input gives the same empty message.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
