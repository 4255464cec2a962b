/*
 * Models a request with no fields. Serialization falls back to MessageNano's base methods, and
 * mergeFrom reads and drops each tag until the input ends or a tag cannot be skipped. Both
 * parseFrom variants start from a fresh instance.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetThirdTabReq extends MessageNano {
    /**
     * A single shared empty array, made lazily under the runtime lock and published through the
     * volatile field.
     */
    private static volatile GetThirdTabReq[] _emptyArray;

    public static GetThirdTabReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetThirdTabReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetThirdTabReq() {
        clear();
    }

    public static GetThirdTabReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetThirdTabReq(), data);
    }

    /**
     * Only the cached size needs resetting, since the message has no fields.
     */
    public GetThirdTabReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static GetThirdTabReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetThirdTabReq().mergeFrom(input);
    }

    @Override
    public GetThirdTabReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Zero from readTag marks the end of input. Anything else is foreign to this message
            // and is skipped.
            if (tag == 0) {
                return this;
            }
            if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
