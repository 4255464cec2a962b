/*
 * Request message with no fields: this class adds nothing when it serializes, and parsing only
 * skips whatever fields arrive. clear resets just the cached size, and emptyArray hands out one
 * shared zero-length array, built lazily under the library lock.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetUserExpInfoV2Req extends MessageNano {
    private static volatile GetUserExpInfoV2Req[] _emptyArray;

    public GetUserExpInfoV2Req() {
        clear();
    }

    public static GetUserExpInfoV2Req[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserExpInfoV2Req[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetUserExpInfoV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserExpInfoV2Req(), data);
    }

    public GetUserExpInfoV2Req clear() {
        // -1 marks the cached size as unknown, so it is recomputed the next time it is requested.
        this.cachedSize = -1;
        return this;
    }

    public static GetUserExpInfoV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserExpInfoV2Req().mergeFrom(input);
    }

    @Override
    public GetUserExpInfoV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int s;
        do {
            // Reads and skips every tag. It stops on tag 0, which marks the end of input, or when
            // skipField returns false at an end-group tag.
            s = input.readTag();
            if (s == 0) {
                break;
            }
        } while (input.skipField(s));
        return this;
    }
}
