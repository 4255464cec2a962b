/*
 * Defines a request message with no fields. Reading skips every tag until end of input or an
 * end-group tag, and because it overrides neither writeTo nor computeSerializedSize, the
 * MessageNano defaults make it serialize to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class GetApkPureVersionsReq extends MessageNano {

    private static volatile GetApkPureVersionsReq[] _emptyArray;

    public static GetApkPureVersionsReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetApkPureVersionsReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetApkPureVersionsReq() {
        clear();
    }

    /**
     * Only invalidates the cached size, since there are no fields to reset.
     */
    public GetApkPureVersionsReq clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public GetApkPureVersionsReq mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Every tag is treated as unknown and skipped, so any bytes present are accepted and
        // discarded.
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

    /**
     * Parses a byte array into a new empty request; malformed data still raises
     * InvalidProtocolBufferNanoException.
     */
    public static GetApkPureVersionsReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetApkPureVersionsReq(), data);
    }

    public static GetApkPureVersionsReq parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new GetApkPureVersionsReq().mergeFrom(input);
    }
}
