/*
 * Encodes and decodes a protobuf nano message holding two strings, key as field 1 and value as
 * field 2. Empty strings are treated as unset: computeSerializedSize and writeTo both skip them,
 * which keeps the computed size equal to the bytes written. mergeFrom assigns each field from its
 * tag until the input ends.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class V1Condition extends MessageNano {

    /**
     * Lazily built shared empty array; the volatile field plus the lock on
     * InternalNano.LAZY_INIT_LOCK mean concurrent first calls create it once.
     */
    private static volatile V1Condition[] _emptyArray;

    public String key;
    public String value;

    public static V1Condition[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new V1Condition[0];
                }
            }
        }
        return _emptyArray;
    }

    public V1Condition() {
        clear();
    }

    public V1Condition clear() {
        key = "";
        value = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a key of "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
        if (!key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!key.equals("")) {
            output.writeString(1, key);
        }
        if (!value.equals("")) {
            output.writeString(2, value);
        }
        super.writeTo(output);
    }

    @Override
    public V1Condition mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // If field 1 appears twice, the later readString overwrites the earlier one, so the
            // last key wins. mergeFrom on an object that was not cleared keeps any fields the
            // input does not mention.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    key = input.readString();
                    break;
                }
                case 18: {
                    value = input.readString();
                    break;
                }
            }
        }
    }

    public static V1Condition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new V1Condition(), data);
    }

    /**
     * Reads from the current position until a 0 tag, so the given input must be bounded to this
     * message.
     */
    public static V1Condition parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new V1Condition().mergeFrom(input);
    }
}
