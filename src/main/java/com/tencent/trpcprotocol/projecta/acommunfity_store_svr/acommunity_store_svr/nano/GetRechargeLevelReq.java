/*
 * Request message for the nano protobuf runtime that declares no fields. Parsing only skips
 * whatever fields the input holds, and serializing adds nothing beyond the base message output.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * <pre>
 * 获取充值档位
 * </pre>
 */
public final class GetRechargeLevelReq extends MessageNano {

    private static volatile GetRechargeLevelReq[] _emptyArray;

    public GetRechargeLevelReq() {
        clear();
    }

    public static GetRechargeLevelReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRechargeLevelReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRechargeLevelReq clear() {
        // With no fields to reset, clear() only invalidates the cached size.
        cachedSize = -1;
        return this;
    }

    public static GetRechargeLevelReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRechargeLevelReq(), data);
    }

    public static GetRechargeLevelReq parseFrom(
        CodedInputByteBufferNano input) throws IOException {
        return new GetRechargeLevelReq()
            .mergeFrom(input);
    }

    @Override
    public GetRechargeLevelReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Every tag is skipped because none belongs to this message. The loop ends on tag 0, which
        // is end of input, or when skipField reports an end-group tag.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }

            if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
