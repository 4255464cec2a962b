/*
 * Models a request that declares no fields. It adds nothing to serialization beyond MessageNano's
 * defaults. mergeFrom consumes the input tag by tag and discards each field until it reaches the
 * end or a tag that skipField will not pass over.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetEntranceConfigReq extends MessageNano {
    /**
     * Holds one zero-length array shared by all callers; it is built on first use under
     * InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile GetEntranceConfigReq[] _emptyArray;

    public static GetEntranceConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetEntranceConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetEntranceConfigReq() {
        clear();
    }

    public static GetEntranceConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetEntranceConfigReq(), data);
    }

    /**
     * No fields to reset, so only the cached size is invalidated.
     */
    public GetEntranceConfigReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static GetEntranceConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetEntranceConfigReq().mergeFrom(input);
    }

    @Override
    public GetEntranceConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A zero tag means the input is exhausted; every other tag is dropped via skipField.
            if (tag == 0) {
                return this;
            }
            if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
