/*
 * Response with no fields: this class adds nothing when it serializes, and parsing discards every
 * field it meets. The constructor's clear resets only the cached size, and emptyArray returns one
 * shared zero-length array, built lazily under the library lock.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MultiAddInstalledApkReqRsp extends MessageNano {
    private static volatile MultiAddInstalledApkReqRsp[] _emptyArray;

    public MultiAddInstalledApkReqRsp() {
        clear();
    }

    /**
     * Double-checked lazy init; the volatile field means any thread that sees the array non-null
     * sees it fully built.
     */
    public static MultiAddInstalledApkReqRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MultiAddInstalledApkReqRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MultiAddInstalledApkReqRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiAddInstalledApkReqRsp(), data);
    }

    public MultiAddInstalledApkReqRsp clear() {
        // -1 marks the cached size as unknown, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public static MultiAddInstalledApkReqRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiAddInstalledApkReqRsp().mergeFrom(input);
    }

    @Override
    public MultiAddInstalledApkReqRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int s;
        do {
            // Every tag is skipped. The loop ends at tag 0, which marks the end of input, or when
            // skipField returns false on an end-group tag.
            s = input.readTag();
            if (s == 0) {
                break;
            }
        } while (input.skipField(s));
        return this;
    }
}
