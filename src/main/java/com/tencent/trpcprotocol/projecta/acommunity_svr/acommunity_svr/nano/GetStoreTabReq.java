/*
 * Protobuf nano message with no declared fields. Serializing it writes nothing of its own, and
 * parsing reads past and discards every field it meets, so it works as an empty request body. The
 * constructor calls clear, each parseFrom builds a fresh instance and merges input into it, and
 * emptyArray hands out one shared zero-length array.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetStoreTabReq extends MessageNano {

    /**
     * Declared volatile so that a thread which sees a non-null value at the unlocked check in
     * emptyArray also sees the fully built array.
     */
    private static volatile GetStoreTabReq[] _emptyArray;
    public static GetStoreTabReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetStoreTabReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetStoreTabReq() {
        clear();
    }

    public static GetStoreTabReq parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetStoreTabReq(), data);
    }

    public GetStoreTabReq clear() {
        // -1 tells MessageNano that any cached serialized size is stale and must be recomputed.
        cachedSize = -1;
        return this;
    }

    public static GetStoreTabReq parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new GetStoreTabReq().mergeFrom(input);
    }

    @Override
    public GetStoreTabReq mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default: {
                    // Every tag ends up here because no field is declared. skipField consumes the
                    // field's payload according to its wire type, and a false result stops parsing
                    // early, returning the instance as it stands.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }
}
