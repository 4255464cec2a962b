/*
 * Pairs one optional LogoModule (field 1) with a repeated list of NameModule entries (field 2),
 * encoded through protobuf nano. Writing emits the logo first, then every non-null name in order.
 * computeSerializedSize follows the same rules so the declared sizes match. Parsing reuses an
 * existing LogoModule and merges into it, and it appends names to the current list, so calling
 * mergeFrom twice accumulates names rather than replacing them.
 */
package com.tencent.trpcprotocol.projecta.common.redeem_code.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RedeemCode extends MessageNano {

    private static volatile RedeemCode[] _emptyArray;

    public LogoModule logo;
    public NameModule[] names;

    public static RedeemCode[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RedeemCode[0];
                }
            }
        }
        return _emptyArray;
    }

    public RedeemCode() {
        clear();
    }

    public RedeemCode clear() {
        // null means no logo and leaves field 1 out entirely. An empty but non-null LogoModule is
        // still written as a zero-length field 1.
        logo = null;
        // The default list is the shared empty array, not null.
        names = NameModule.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (logo != null) {
            // Adds the nested message's tag, length prefix and body. The body size comes from
            // LogoModule's own size computation.
            size += CodedOutputByteBufferNano.computeMessageSize(1, logo);
        }
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                NameModule element = names[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (logo != null) {
            output.writeMessage(1, logo);
        }
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                if (names[i] != null) {
                    output.writeMessage(2, names[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public RedeemCode mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // A second field-1 occurrence merges into the same LogoModule, which in turn
                    // appends to its logos list.
                    if (logo == null) {
                        logo = new LogoModule();
                    }
                    input.readMessage(logo);
                    break;
                }
                case 18: {
                    // Counts the consecutive field-2 tags ahead, including the current one,
                    // without moving past them. Example: with 1 name held and 2 names in a row on
                    // the wire, the new array has length 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = names == null ? 0 : names.length;
                    NameModule[] newArray = new NameModule[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(names, 0, newArray, 0, i);
                    }
                    // Reads every new element except the last, consuming the field-2 tag that
                    // precedes the next one. In the example this reads only index 1.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new NameModule();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element (index 2 in the example) is read without a trailing
                    // readTag, leaving the next tag for the outer loop.
                    newArray[i] = new NameModule();
                    input.readMessage(newArray[i]);
                    names = newArray;
                    break;
                }
            }
        }
    }

    public static RedeemCode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RedeemCode(), data);
    }

    public static RedeemCode parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RedeemCode().mergeFrom(input);
    }
}
