/*
 * Models a request with no fields of its own. Serializing relies entirely on MessageNano's base
 * methods. Parsing reads and discards every tag until the input ends or skipField refuses one.
 * Both parseFrom overloads build a fresh instance and merge into it.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetAllTabsReq extends MessageNano {
    /**
     * A lazily created shared zero-length array, guarded by double-checked locking on the
     * runtime's lock.
     */
    private static volatile GetAllTabsReq[] _emptyArray;

    public static GetAllTabsReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAllTabsReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAllTabsReq() {
        clear();
    }

    public static GetAllTabsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetAllTabsReq(), data);
    }

    public GetAllTabsReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static GetAllTabsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAllTabsReq().mergeFrom(input);
    }

    @Override
    public GetAllTabsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 signals the end of input. Any other tag is skipped, since this message
            // declares no fields.
            if (tag == 0) {
                return this;
            }
            if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
