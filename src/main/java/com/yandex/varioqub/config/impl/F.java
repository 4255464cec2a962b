/*
 * A protobuf nano message with three string fields, numbers 1 to 3. mergeFrom parses them by tag,
 * and the other two methods count or write only those strings that are not empty.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class F extends MessageNano {
    public static volatile F[] d;
    public String a;
    public String b;
    public String c;

    public F() {
        a();
    }

    /**
     * Resets all three strings to empty, the default that sizing and writing leave out, and
     * invalidates the cached size with -1.
     */
    public final void a() {
        a = "";
        b = "";
        c = "";
        cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!a.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, a);
        }
        if (!b.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, b);
        }
        if (!c.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, c);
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
                // String field tags are (number << 3) | 2: field 1 is 10, field 2 is 18 and field
                // 3 is 26. A repeated occurrence replaces the earlier value.
                case 10:
                    a = input.readString();
                    break;
                case 18:
                    b = input.readString();
                    break;
                case 26:
                    c = input.readString();
                    break;
            }
            currentTag = input.readTag();
        }
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The order of fields written here, 1 then 2 then 3, follows the field numbers; an empty
        // string writes nothing.
        if (!a.equals("")) {
            output.writeString(1, a);
        }
        if (!b.equals("")) {
            output.writeString(2, b);
        }
        if (!c.equals("")) {
            output.writeString(3, c);
        }
        super.writeTo(output);
    }
}
