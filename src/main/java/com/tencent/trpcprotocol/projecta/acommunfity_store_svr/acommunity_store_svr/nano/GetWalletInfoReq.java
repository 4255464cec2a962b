/*
 * Request message for the nano protobuf runtime that declares no fields. mergeFrom discards every
 * field it meets, and the message contributes no field bytes when written.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * <pre>
 * 获取钱包信息
 * </pre>
 */
public final class GetWalletInfoReq extends MessageNano {

    private static volatile GetWalletInfoReq[] _emptyArray;

    public GetWalletInfoReq() {
        clear();
    }

    public static GetWalletInfoReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWalletInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWalletInfoReq clear() {
        // There are no fields to reset, only the cached size to invalidate.
        cachedSize = -1;
        return this;
    }

    public static GetWalletInfoReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetWalletInfoReq(), data);
    }

    public static GetWalletInfoReq parseFrom(
        CodedInputByteBufferNano input) throws IOException {
        return new GetWalletInfoReq()
            .mergeFrom(input);
    }

    @Override
    public GetWalletInfoReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Skips every tag until end of input (tag 0) or an end-group tag stops skipField.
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
