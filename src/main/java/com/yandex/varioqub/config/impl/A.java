/*
 * A protobuf nano message with a single repeated message field, number 1, whose elements are y_2
 * instances. The constructor resets the message to its defaults, and mergeFrom appends parsed
 * elements. computeSerializedSize and writeTo both skip null elements, so the size they report
 * matches the bytes they write.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class A extends MessageNano {
    /**
     * This array is never changed in place: it starts as a shared zero-length array, and mergeFrom
     * swaps in a new, larger copy.
     */
    public y_2[] a;

    public A() {
        a();
    }

    /**
     * Resets the message to defaults; the shared empty array in y_2.c is created once, under the
     * library-wide lazy-init lock, and cachedSize -1 marks the size as not computed.
     */
    public final void a() {
        if (y_2.c == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (y_2.c == null) {
                    y_2.c = new y_2[0];
                }
            }
        }
        a = y_2.c;
        cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (a != null && a.length > 0) {
            for (int i = 0; i < a.length; i++) {
                y_2 element = a[i];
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
                    // Unknown tags are skipped; if parseUnknownField returns false, parsing stops
                    // and the message is returned as read so far.
                    if (!WireFormatNano.parseUnknownField(input, currentTag)) {
                        return this;
                    }
                    break;
                case 10:
                    // Repeated message field 1: grow the array and read the new entries.
                    int arrayLength0 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i0 = a == null ? 0 : a.length;
                    // Example: with 2 elements already held and a run of 3 incoming, the new array
                    // has 5 slots; slots 0 and 1 are copied and slots 2 to 4 are parsed.
                    y_2[] newArray0 = new y_2[i0 + arrayLength0];
                    if (i0 != 0) {
                        System.arraycopy(a, 0, newArray0, 0, i0);
                    }
                    // Each entry except the last is followed by readTag, which consumes the
                    // repeated tag of the next entry; the last entry is read after the loop, so
                    // the outer loop reads the tag that follows the run.
                    for (; i0 < newArray0.length - 1; i0++) {
                        newArray0[i0] = new y_2();
                        input.readMessage(newArray0[i0]);
                        input.readTag();
                    }
                    newArray0[i0] = new y_2();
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
                y_2 element = a[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
}
