/*
 * Represents a request message with no fields of its own: clear() only resets the cached size, and
 * mergeFrom() discards every tag until end of input. Writing and sizing come from the inherited
 * MessageNano methods, so an instance serializes to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryTaskReq extends MessageNano {

    /**
     * Shared empty array, built once under the runtime's lazy-init lock; volatile plus the double
     * null check keep callers from seeing it half-set.
     */
    private static volatile QueryTaskReq[] _emptyArray;

    public QueryTaskReq() {
        clear();
    }

    public static QueryTaskReq[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryTaskReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new QueryTaskReq(), data);
    }

    public QueryTaskReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static QueryTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryTaskReq().mergeFrom(input);
    }

    @Override
    public QueryTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // No field is known, so each tag is skipped. Reading stops at tag 0 (end of input) or when
        // skipField returns false on an end-group tag.
        do {
            tag = input.readTag();
            if (tag == 0) {
                break;
            }
        } while (input.skipField(tag));
        return this;
    }
}
