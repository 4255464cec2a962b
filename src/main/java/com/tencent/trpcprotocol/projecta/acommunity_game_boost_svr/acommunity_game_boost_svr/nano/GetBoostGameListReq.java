/*
 * Empty request message with no fields of its own. Construction clears the cached size, and
 * parseFrom feeds bytes or a coded stream into mergeFrom. mergeFrom consumes and discards every
 * field it meets, so any well-formed payload parses to the same empty object.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetBoostGameListReq extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; volatile so that a thread seeing it
     * non-null also sees the finished array.
     */
    private static volatile GetBoostGameListReq[] _emptyArray;

    public GetBoostGameListReq() {
        clear();
    }

    public static GetBoostGameListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBoostGameListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetBoostGameListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBoostGameListReq(), data);
    }

    public GetBoostGameListReq clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public GetBoostGameListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // No fields: skip everything up to the end of the input.
        int tag;
        do {
            // The loop stops on tag 0, the end of input, or when skipField returns false at an
            // end-group tag.
            tag = input.readTag();
        } while (tag != 0 && input.skipField(tag));
        return this;
    }

    public static GetBoostGameListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBoostGameListReq().mergeFrom(input);
    }
}
