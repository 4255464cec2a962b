/*
 * Label record with id, name, a selected flag, icon and category as fields 1 to 5, plus its
 * protobuf nano encoding. The strings and the flag are written only when they differ from the
 * empty or false default, in field order. mergeFrom reads them back by tag and skips unknown ones.
 * The size and write paths test the same conditions, which keeps the size cached by MessageNano
 * consistent with the output.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LabelInfo extends MessageNano {

    private static volatile LabelInfo[] _emptyArray;

    public String id;
    public String name;
    /**
     * false is the default and is never written, so only true reaches the wire.
     */
    public boolean isSelected;
    public String icon;
    public String category;

    /**
     * Double-checked lazy init. The volatile read avoids locking after the first call, and the
     * second check stops two threads from each creating an array.
     */
    public static LabelInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LabelInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public LabelInfo() {
        clear();
    }

    public LabelInfo clear() {
        id = "";
        name = "";
        isSelected = false;
        icon = "";
        category = "";
        cachedSize = -1;
        // -1 invalidates any cached size, so it is recomputed for the cleared fields.
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (isSelected) {
            // A true bool costs one tag byte plus one value byte.
            size += CodedOutputByteBufferNano.computeBoolSize(3, isSelected);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, icon);
        }
        if (!category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, category);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (isSelected) {
            output.writeBool(3, isSelected);
        }
        if (!icon.equals("")) {
            output.writeString(4, icon);
        }
        if (!category.equals("")) {
            output.writeString(5, category);
        }
        super.writeTo(output);
    }

    @Override
    public LabelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped. A false result ends parsing and returns the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    id = input.readString();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                // Tag 24 is field 3 with the varint wire type (3 << 3 | 0). The other cases are
                // length-delimited strings; for example, 42 = 5 << 3 | 2 is category.
                case 24: {
                    isSelected = input.readBool();
                    break;
                }
                case 34: {
                    icon = input.readString();
                    break;
                }
                case 42: {
                    category = input.readString();
                    break;
                }
            }
        }
    }

    public static LabelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LabelInfo(), data);
    }

    public static LabelInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LabelInfo().mergeFrom(input);
    }
}
