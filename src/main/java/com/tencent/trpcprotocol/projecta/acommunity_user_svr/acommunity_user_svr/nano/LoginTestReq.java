/*
 * Protobuf nano message with no fields: clear only resets the cached size, and mergeFrom skips
 * every field it finds. Nothing of its own is written, because it relies on the base class's size
 * and write behaviour.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class LoginTestReq extends MessageNano {
    private static volatile LoginTestReq[] _emptyArray;

    public static LoginTestReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoginTestReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static LoginTestReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoginTestReq(), data);
    }

    public LoginTestReq() {
        clear();
    }

    public LoginTestReq clear() {
        // -1 marks the cached size as stale; there are no fields to reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public LoginTestReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is skipped because the message defines no fields; the loop ends at end of
            // input (tag 0) or when skipField returns false.
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }

    public static LoginTestReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LoginTestReq().mergeFrom(input);
    }
}
