/*
 * Represents a protobuf nano message with no fields. clear only resets the cached size, and
 * parsing consumes and discards whatever fields the input holds.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetGamePopupReq extends MessageNano {
    /**
     * A zero-length array is built once on the first call and then shared. It is published through
     * a volatile field with double-checked locking.
     */
    private static volatile GetGamePopupReq[] _emptyArray;

    public GetGamePopupReq() {
        clear();
    }

    public static GetGamePopupReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGamePopupReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetGamePopupReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGamePopupReq(), data);
    }

    public GetGamePopupReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static GetGamePopupReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGamePopupReq().mergeFrom(input);
    }

    @Override
    public GetGamePopupReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Reads and skips each field until readTag returns 0 at the end of input, or skipField
        // returns false on an end-group tag. The returned message is therefore always empty.
        do {
            tag = input.readTag();
        } while (tag != 0 && input.skipField(tag));
        return this;
    }
}
