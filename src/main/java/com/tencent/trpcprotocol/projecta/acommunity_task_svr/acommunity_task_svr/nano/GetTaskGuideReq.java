/*
 * Represents a request message with no fields: parsing skips every field it meets, and since
 * writeTo is not overridden, its serialized form is whatever the base class writes.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetTaskGuideReq extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers of emptyArray.
     */
    private static volatile GetTaskGuideReq[] _emptyArray;

    public static GetTaskGuideReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetTaskGuideReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetTaskGuideReq() {
        this.clear();
    }

    /**
     * With no fields to reset, this only marks the cached size as not yet computed.
     */
    public GetTaskGuideReq clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reads and discards each field until readTag returns 0 at end of input or skipField returns
     * false on an end-group tag.
     */
    @Override
    public GetTaskGuideReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }

    public static GetTaskGuideReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetTaskGuideReq(), data);
    }

    public static GetTaskGuideReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetTaskGuideReq()).mergeFrom(input);
    }
}
