/*
 * A protobuf nano message with one repeated field, number 1, of D messages. Its default is the
 * shared empty array from D.b(). mergeFrom appends each run of entries to a new array, and
 * computeSerializedSize and writeTo skip null entries in the same way.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class E extends MessageNano {
    public D[] a;

    public E() {
        a();
    }

    /**
     * Resets the message to defaults; D.b() supplies the shared empty array, and cachedSize -1
     * drops any size computed earlier.
     */
    public final void a() {
        a = D.b();
        cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (a != null && a.length > 0) {
            for (int i = 0; i < a.length; i++) {
                D element = a[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        int currentTag;
        currentTag = input.readTag();
        while (currentTag != 0) {
            switch (currentTag) {
                default:
                    // Fields other than tag 10 are skipped; a false result stops parsing at once.
                    if (!WireFormatNano.parseUnknownField(input, currentTag)) {
                        return this;
                    }
                    break;
                case 10:
                    // Repeated message field 1: grow the array and read the new entries.
                    int arrayLength0 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i0 = a == null ? 0 : a.length;
                    // Example: 3 existing D entries plus a run of 4 gives 7 slots, with slots 3 to
                    // 6 parsed from the input.
                    D[] newArray0 = new D[i0 + arrayLength0];
                    if (i0 != 0) {
                        System.arraycopy(a, 0, newArray0, 0, i0);
                    }
                    // readTag after each non-final entry consumes the tag of the next entry in the
                    // run; the final entry is read outside the loop so the next tag is left for
                    // the outer loop.
                    for (; i0 < newArray0.length - 1; i0++) {
                        newArray0[i0] = new D();
                        input.readMessage(newArray0[i0]);
                        input.readTag();
                    }
                    newArray0[i0] = new D();
                    input.readMessage(newArray0[i0]);
                    a = newArray0;
                    break;
            }
            currentTag = input.readTag();
        }
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (a != null && a.length > 0) {
            for (int i = 0; i < a.length; i++) {
                D element = a[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
}
