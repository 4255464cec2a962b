/*
 * Wraps a single text string as a protobuf nano message. It writes the string as field 1 only when
 * it is non-empty and reads it back from tag 10, so an empty string and an absent field decode the
 * same way.
 */
package com.tencent.trpcprotocol.projecta.common.cmsresponse.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TextInfo extends MessageNano {

    /**
     * Zero-length array created once on first use and shared between callers of emptyArray().
     */
    private static volatile TextInfo[] _emptyArray;

    public String text;

    public static TextInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TextInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TextInfo() {
        clear();
    }

    public TextInfo clear() {
        text = "";
        // -1 forces the next size query to recompute, since the text may have changed.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, a text of "hi" adds 1 tag byte + 1 length byte + 2 = 4 bytes.
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!text.equals("")) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }

    @Override
    public TextInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Tags other than 10 are skipped and dropped. A false result stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    text = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a new cleared instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static TextInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TextInfo(), data);
    }

    public static TextInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TextInfo().mergeFrom(input);
    }
}
