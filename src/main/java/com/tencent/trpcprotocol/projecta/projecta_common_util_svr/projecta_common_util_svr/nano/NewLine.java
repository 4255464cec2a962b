/*
 * Defines a protobuf-nano message with no fields of its own. Serialising it produces only what the
 * base class contributes, and parsing reads past every field it meets without keeping any.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NewLine extends MessageNano {
    private static volatile NewLine[] _emptyArray;

    public NewLine() {
        clear();
    }

    /**
     * Lazily builds one shared zero-length array under the library lock. The volatile field with a
     * second check inside the lock keeps it to one instance.
     */
    public static NewLine[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new NewLine[0];
                }
            }
        }
        return _emptyArray;
    }

    public static NewLine parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        NewLine newLine = new NewLine();
        return MessageNano.mergeFrom(newLine, data);
    }

    /**
     * There are no fields to reset, so only the cached size is invalidated.
     */
    public NewLine clear() {
        this.cachedSize = -1;
        return this;
    }

    public static NewLine parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewLine().mergeFrom(input);
    }

    @Override
    public NewLine mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
