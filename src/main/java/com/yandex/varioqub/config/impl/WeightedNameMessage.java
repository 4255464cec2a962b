/*
 * Reads and writes a protobuf-nano message made of a name string (field 1) and a double weight
 * (field 2). An empty name and a weight whose bits equal +0.0 are treated as absent. getDefaults
 * hands out one shared zero-length array. computeSerializedSize, writeTo and mergeFrom use the
 * same field numbers and the same checks for default values.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WeightedNameMessage extends MessageNano {

    public static volatile WeightedNameMessage[] defaults;

    public String name;
    public double weight;

    public WeightedNameMessage() {
        clear();
    }

    public static WeightedNameMessage[] getDefaults() {
        // Double-checked lazy creation under the library's shared lock, so concurrent first calls
        // still build only one array.
        if (defaults == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (defaults == null) {
                    defaults = new WeightedNameMessage[0];
                }
            }
        }
        return defaults;
    }

    public final void clear() {
        name = "";
        weight = 0.0d;
        cachedSize = -1;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        // Comparing raw bits means -0.0 and NaN differ from +0.0 and are written. A nonzero weight
        // adds 9 bytes: 1 byte of tag and 8 bytes of fixed 64-bit data.
        return Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(0.0d) ? size + CodedOutputByteBufferNano.computeDoubleSize(2, this.weight) : size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag != 17) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.weight = input.readDouble();
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // Uses the same bit comparison as computeSerializedSize, so the predicted and written
        // sizes match.
        if (Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(2, this.weight);
        }
        super.writeTo(output);
    }
}
