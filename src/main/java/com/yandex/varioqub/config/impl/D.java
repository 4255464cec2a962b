/*
 * A protobuf nano message with a string in field 1 and a repeated H message field in field 2. The
 * static c holds a shared empty D array that b() returns, and E uses it as its default. Fields
 * that hold their default are not written and are not counted in the size, so the output carries
 * only fields that were set.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class D extends MessageNano {
    /**
     * The shared zero-length D array, created lazily by b(); it must never be given elements,
     * because every default-valued E refers to it.
     */
    public static volatile D[] c;
    public String a;
    public H[] b;

    public D() {
        a();
    }

    /**
     * Returns the shared empty array, creating it on first use with double-checked locking on the
     * volatile field.
     */
    public static D[] b() {
        if (c == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (c == null) {
                    c = new D[0];
                }
            }
        }
        return c;
    }

    /**
     * Resets both fields to defaults: the string to empty, and the repeated field to the shared
     * empty array in H.f, which is created once under the lock; cachedSize -1 forces the size to
     * be computed again.
     */
    public final void a() {
        a = "";
        if (H.f == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (H.f == null) {
                    H.f = new H[0];
                }
            }
        }
        b = H.f;
        cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty string is the default and adds no bytes, so this check must match the one in
        // writeTo.
        if (!a.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, a);
        }
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                H element = b[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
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
                    if (!WireFormatNano.parseUnknownField(input, currentTag)) {
                        return this;
                    }
                    break;
                case 10:
                    // A later occurrence of field 1 overwrites an earlier one; the last value
                    // wins.
                    a = input.readString();
                    break;
                // Tag 18 is field 2 with the length-delimited wire type: (2 << 3) | 2 = 18.
                case 18:
                    // Repeated message field 2: grow the array and read the new entries.
                    int arrayLength1 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i1 = b == null ? 0 : b.length;
                    // Example: with 1 H already held and a run of 2, the array grows to 3; slot 0
                    // is copied, slot 1 is read in the loop and slot 2 after it.
                    H[] newArray1 = new H[i1 + arrayLength1];
                    if (i1 != 0) {
                        System.arraycopy(b, 0, newArray1, 0, i1);
                    }
                    for (; i1 < newArray1.length - 1; i1++) {
                        newArray1[i1] = new H();
                        input.readMessage(newArray1[i1]);
                        input.readTag();
                    }
                    newArray1[i1] = new H();
                    input.readMessage(newArray1[i1]);
                    b = newArray1;
                    break;
            }
            currentTag = input.readTag();
        }
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!a.equals("")) {
            output.writeString(1, a);
        }
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                H element = b[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }
}
