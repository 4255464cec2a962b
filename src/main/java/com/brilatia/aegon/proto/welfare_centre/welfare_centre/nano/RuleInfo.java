/*
 * Wraps one text field as protobuf field 1 for the nano runtime. Construction clears it to an
 * empty string. Serialization omits it when empty, and parsing reads it from tag 10, skipping
 * unknown fields until the end of input or an end-group tag. Keep content non-null, because the
 * size and write paths call equals on it.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RuleInfo extends MessageNano {
    private static volatile RuleInfo[] _emptyArray;
    public String content;

    public RuleInfo() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built lazily with double-checked locking, for callers
     * that need an empty RuleInfo[] without allocating.
     */
    public static RuleInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RuleInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static RuleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RuleInfo(), data);
    }

    public RuleInfo clear() {
        this.content = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a 20-character ASCII content adds 1 tag byte, 1 length byte and 20 data bytes;
        // UTF-8 lengths of 128 bytes or more need a two-byte length prefix.
        if (!this.content.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.content);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.content.equals("")) {
            output.writeString(1, this.content);
        }
        super.writeTo(output);
    }

    public static RuleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RuleInfo().mergeFrom(input);
    }

    @Override
    public RuleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!input.skipField(tag)) {
                        break;
                    }
                } else {
                    // A repeated field 1 overwrites the earlier value, so the last one read wins.
                    this.content = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
