/*
 * Reads and writes a protobuf-nano message: a key string, an int64 timestamp, an enabled flag, a
 * value string and an optional nested ValueList payload. Any field left at its default (empty
 * string, 0, false, null) adds no bytes and is not written. mergeFrom fills fields from the stream
 * until the end. computeSerializedSize and writeTo follow the same field order and checks, so they
 * stay consistent.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ConfigValue extends MessageNano {

    public static volatile ConfigValue[] defaults;

    public String key;
    public long timestamp;
    public boolean enabled;
    public String value;
    public ValueList payload;

    public ConfigValue() {
        clear();
    }

    public final void clear() {
        key = "";
        timestamp = 0L;
        enabled = false;
        value = "";
        // Payload is null rather than an empty instance, so nothing is written for field 5 until
        // one is set or parsed.
        payload = null;
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.value);
        }
        if (this.payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.payload);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // The tags decode as 10 = field 1 length-delimited, 16 = field 2 varint, 24 = field 3
            // varint, 34 = field 4 length-delimited and 42 = field 5 length-delimited.
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    this.key = input.readString();
                    break;
                case 16:
                    // Because a zero timestamp is never written, a zero read back cannot be told
                    // apart from an absent field.
                    this.timestamp = input.readInt64();
                    break;
                case 24:
                    this.enabled = input.readBool();
                    break;
                case 34:
                    this.value = input.readString();
                    break;
                case 42:
                    // A repeated field-5 entry merges into the existing payload instead of
                    // replacing it, which follows protobuf rules for merging embedded messages.
                    if (this.payload == null) {
                        this.payload = new ValueList();
                    }
                    input.readMessage(this.payload);
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (this.timestamp != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if (this.enabled) {
            output.writeBool(3, this.enabled);
        }
        if (!this.value.equals("")) {
            output.writeString(4, this.value);
        }
        if (this.payload != null) {
            output.writeMessage(5, this.payload);
        }
        super.writeTo(output);
    }
}
