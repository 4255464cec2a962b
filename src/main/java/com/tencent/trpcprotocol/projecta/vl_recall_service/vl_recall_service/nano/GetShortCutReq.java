/*
 * An empty protobuf nano request message with no declared fields, so parsing discards every field
 * it meets. Instances start cleared, and the static helpers build a fresh message from a byte
 * array or a stream.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetShortCutReq extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lazy-init lock; the volatile
     * field and the second null check inside the lock form double-checked locking for concurrent
     * first callers.
     */
    private static volatile GetShortCutReq[] _emptyArray;

    public GetShortCutReq() {
        clear();
    }

    public static GetShortCutReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetShortCutReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetShortCutReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetShortCutReq(), data);
    }

    public GetShortCutReq clear() {
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetShortCutReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Reads tags until 0, the end of input, or until skipField returns false on an end-group
        // tag; every other field is skipped and dropped.
        do {
            tag = input.readTag();
        } while (tag != 0 && input.skipField(tag));
        return this;
    }

    public static GetShortCutReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetShortCutReq().mergeFrom(input);
    }
}
