/*
 * Groups a repeated list of LogoItem messages (field 1) with a code string (field 2) for protobuf
 * nano encoding. Size computation and writing walk the list in order and skip null entries, so
 * nulls vanish on a round trip. Parsing appends every logos entry found to whatever the list
 * already holds, reading each run of consecutive field-1 entries in one batch. The code string is
 * overwritten by its last occurrence.
 */
package com.tencent.trpcprotocol.projecta.common.redeem_code.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LogoModule extends MessageNano {

    private static volatile LogoModule[] _emptyArray;

    public LogoItem[] logos;
    public String code;

    public static LogoModule[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LogoModule[0];
                }
            }
        }
        return _emptyArray;
    }

    public LogoModule() {
        clear();
    }

    public LogoModule clear() {
        // The default list is the shared empty array, not null, so the loops below simply see
        // length 0.
        logos = LogoItem.emptyArray();
        code = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null element costs its own tag, length prefix and body. The null check must
        // match writeTo.
        if (logos != null && logos.length > 0) {
            for (int i = 0; i < logos.length; i++) {
                LogoItem element = logos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (!code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (logos != null && logos.length > 0) {
            for (int i = 0; i < logos.length; i++) {
                if (logos[i] != null) {
                    output.writeMessage(1, logos[i]);
                }
            }
        }
        if (!code.equals("")) {
            output.writeString(2, code);
        }
        super.writeTo(output);
    }

    @Override
    public LogoModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // Counts how many consecutive field-1 tags follow, starting with the one just
                    // read, without consuming them. Example: with 2 logos already held and 3 in a
                    // row on the wire, arrayLength is 3 and the new array has length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = logos == null ? 0 : logos.length;
                    LogoItem[] newArray = new LogoItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(logos, 0, newArray, 0, i);
                    }
                    // Reads all but the last new element. After each one, readTag consumes the
                    // next field-1 tag, leaving the stream positioned on the following message. In
                    // the example, indices 2 and 3 are read in this loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new LogoItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element (index 4 in the example) is read without reading a further
                    // tag, because the outer loop's readTag fetches whatever comes next.
                    newArray[i] = new LogoItem();
                    input.readMessage(newArray[i]);
                    logos = newArray;
                    break;
                }
                case 18: {
                    code = input.readString();
                    break;
                }
            }
        }
    }

    public static LogoModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LogoModule(), data);
    }

    public static LogoModule parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LogoModule().mergeFrom(input);
    }
}
