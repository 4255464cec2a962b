/*
 * Models a request with no declared fields. Nothing beyond MessageNano's base behavior is written,
 * and parsing discards each field it meets until the input ends or skipField declines a tag.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UserGuidanceReq extends MessageNano {
    /**
     * A zero-length array created on first call and then shared, using double-checked locking on
     * the runtime's lock.
     */
    private static volatile UserGuidanceReq[] _emptyArray;

    public static UserGuidanceReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserGuidanceReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserGuidanceReq() {
        clear();
    }

    public static UserGuidanceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new UserGuidanceReq(), data);
    }

    /**
     * Clearing only invalidates the cached size, as there are no fields.
     */
    public UserGuidanceReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public static UserGuidanceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserGuidanceReq().mergeFrom(input);
    }

    @Override
    public UserGuidanceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag of zero means no input is left; each other tag is skipped unread.
            if (tag == 0) {
                return this;
            }
            if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
