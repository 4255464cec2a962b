/*
 * Represents a request message with no fields of its own. clear() only marks the cached size as
 * stale, and mergeFrom() reads the input to its end, skipping every tag it meets. Serialization is
 * left to the inherited MessageNano methods, so an instance encodes as no bytes.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryRolesReq extends MessageNano {

    /**
     * Shared zero-length array, created once under the runtime's lazy-init lock with a double null
     * check; volatile publishes it to other threads.
     */
    private static volatile QueryRolesReq[] _emptyArray;

    public QueryRolesReq() {
        clear();
    }

    public static QueryRolesReq[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryRolesReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryRolesReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new QueryRolesReq(), data);
    }

    public QueryRolesReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static QueryRolesReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryRolesReq().mergeFrom(input);
    }

    @Override
    public QueryRolesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Every tag is unknown here and is skipped. The loop stops at end of input (tag 0) or when
        // skipField returns false for an end-group tag.
        do {
            tag = input.readTag();
            if (tag == 0) {
                break;
            }
        } while (input.skipField(tag));
        return this;
    }
}
