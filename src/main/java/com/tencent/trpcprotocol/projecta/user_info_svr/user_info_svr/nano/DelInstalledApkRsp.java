/*
 * Represents an empty response that declares no fields, so clear only resets the cached size and
 * serialization is left to the inherited methods. Its parser reads and drops every field, so input
 * carrying fields it does not know still parses.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DelInstalledApkRsp extends MessageNano {

    private static volatile DelInstalledApkRsp[] _emptyArray;

    public DelInstalledApkRsp() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built on first use under the runtime's lazy-init lock
     * and checked again inside it so concurrent callers never create two.
     */
    public static DelInstalledApkRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final DelInstalledApkRsp[] delInstalledApkRspArr = new DelInstalledApkRsp[0];
                    _emptyArray = delInstalledApkRspArr;
                }
            }
        }
        return _emptyArray;
    }

    public static DelInstalledApkRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelInstalledApkRsp(), data);
    }

    public DelInstalledApkRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    public static DelInstalledApkRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelInstalledApkRsp().mergeFrom(input);
    }

    @Override
    public DelInstalledApkRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int s;
        // Drops each field and stops at tag 0 (end of input) or when skipField reports an
        // end-group tag.
        do {
            s = input.readTag();
            if (s == 0) {
                break;
            }
        } while (input.skipField(s));
        return this;
    }
}
