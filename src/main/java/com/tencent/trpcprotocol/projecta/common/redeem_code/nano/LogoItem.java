/*
 * Carries two strings, a name and a logo, as protobuf fields 1 and 2, and moves them between
 * objects and wire bytes through the nano runtime. Serializing counts and then writes only
 * non-empty strings. Parsing starts from empty strings and overwrites each field with the last
 * occurrence seen on the wire. LogoModule keeps a repeated list of these.
 */
package com.tencent.trpcprotocol.projecta.common.redeem_code.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LogoItem extends MessageNano {

    /**
     * Lazily created shared zero-length array that LogoModule.clear uses as the default for its
     * logos list.
     */
    private static volatile LogoItem[] _emptyArray;

    public String name;
    public String logo;

    public static LogoItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LogoItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public LogoItem() {
        clear();
    }

    public LogoItem clear() {
        name = "";
        logo = "";
        // Resetting to -1 forces the runtime to recompute the size rather than reuse a stale
        // cached one.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Both strings must be non-null. An empty string is the default and adds no bytes; the
        // same test guards writeTo so the size and the output agree.
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, logo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!logo.equals("")) {
            output.writeString(2, logo);
        }
        super.writeTo(output);
    }

    @Override
    public LogoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 10 is field 1 and 18 is field 2, each with wire type 2 (length-delimited). Tag 0
            // ends the loop at end of input.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Skips fields this class does not know and stops at an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    logo = input.readString();
                    break;
                }
            }
        }
    }

    public static LogoItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LogoItem(), data);
    }

    public static LogoItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LogoItem().mergeFrom(input);
    }
}
