/*
 * Reads and writes a protobuf-nano message made of two strings, key (field 1) and value (field 2).
 * An empty string is treated as absent, so it adds no bytes and is not written. mergeFrom loops
 * over tags until the end of input, skipping unknown ones. The size calculation and writeTo check
 * the fields in the same order.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringPairMessage extends MessageNano {

    public static volatile StringPairMessage[] defaults;

    public String key;
    public String value;

    public StringPairMessage() {
        clear();
    }

    public final void clear() {
        key = "";
        value = "";
        cachedSize = -1;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        // The value field adds its encoded size only when it is non-empty. For example, value "ab"
        // adds 1 byte of tag, 1 byte of length and 2 bytes of data.
        return !this.value.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.value) : size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 marks the end of the stream. Tag 10 is field 1 and tag 18 is field 2, both
            // length-delimited.
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.key = input.readString();
            } else if (tag != 18) {
                // Any other tag is skipped as an unknown field, and a false return ends the parse
                // early.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.value = input.readString();
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }
}
