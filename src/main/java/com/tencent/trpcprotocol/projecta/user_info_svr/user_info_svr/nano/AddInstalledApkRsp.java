/*
 * Represents a response message with no fields, so clear only resets the cached size. Neither the
 * size computation nor writeTo is overridden, so it serializes to whatever the base class writes.
 * Parsing consumes and discards every field until end of input or an end-group tag.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AddInstalledApkRsp extends MessageNano {

    private static volatile AddInstalledApkRsp[] _emptyArray;

    public AddInstalledApkRsp() {
        clear();
    }

    public static AddInstalledApkRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final AddInstalledApkRsp[] addInstalledApkRspArr = new AddInstalledApkRsp[0];
                    _emptyArray = addInstalledApkRspArr;
                }
            }
        }
        return _emptyArray;
    }

    public static AddInstalledApkRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddInstalledApkRsp(), data);
    }

    public AddInstalledApkRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    public static AddInstalledApkRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddInstalledApkRsp().mergeFrom(input);
    }

    @Override
    public AddInstalledApkRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops reading tags and keeps nothing: tag 0 means end of input, and skipField returning
        // false means an end-group tag, and either one ends the parse.
        int s;
        do {
            s = input.readTag();
            if (s == 0) {
                break;
            }
        } while (input.skipField(s));
        return this;
    }
}
