/*
 * Represents a request message with no fields in protobuf nano form. mergeFrom reads and discards
 * every field until the input ends. Sizing and writing are inherited from MessageNano, since
 * nothing here overrides them.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCoinPointDialogReq extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile GetCoinPointDialogReq[] _emptyArray;

    /**
     * Calls clear so the cached size starts as unknown.
     */
    public GetCoinPointDialogReq() {
        clear();
    }

    public static GetCoinPointDialogReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            final Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCoinPointDialogReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses the whole byte array, ignoring any field content, and raises
     * InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static GetCoinPointDialogReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCoinPointDialogReq(), data);
    }

    public static GetCoinPointDialogReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetCoinPointDialogReq().mergeFrom(input);
    }

    /**
     * With no fields to reset, only the cached size is marked unknown with -1.
     */
    public GetCoinPointDialogReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public GetCoinPointDialogReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until tag 0 or an end-group tag, skipping each field's value; any well-formed
        // input therefore yields the same empty message.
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
