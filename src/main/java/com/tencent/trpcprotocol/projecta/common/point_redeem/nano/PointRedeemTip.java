/*
 * Holds a title and a repeated list of strings and converts them to and from the protocol buffer
 * wire format. The title is field 1, written only when non-empty. Each non-null list entry is its
 * own field-2 record, and mergeFrom appends such records to the existing list in runs.
 */
package com.tencent.trpcprotocol.projecta.common.point_redeem.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PointRedeemTip extends MessageNano {

    private static volatile PointRedeemTip[] _emptyArray;

    public String title;
    public String[] item;

    public static PointRedeemTip[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PointRedeemTip[0];
                }
            }
        }
        return _emptyArray;
    }

    public PointRedeemTip() {
        clear();
    }

    public PointRedeemTip clear() {
        title = "";
        // Shared empty String array from the library, so a cleared tip has no entries without
        // allocating one.
        item = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        // Unlike the title, empty strings in the list are still counted and written, since only
        // null elements are skipped; each costs 2 bytes, one tag and one zero length.
        if (item != null && item.length > 0) {
            for (int i = 0; i < item.length; i++) {
                String element = item[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (item != null && item.length > 0) {
            for (int i = 0; i < item.length; i++) {
                if (item[i] != null) {
                    output.writeString(2, item[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public PointRedeemTip mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    title = input.readString();
                    break;
                }
                case 18: {
                    // Counts consecutive tag-18 records and grows the array once per run, keeping
                    // the strings already held. Example: with 1 string held and 2 records
                    // arriving, the array has 3 slots; slot 1 is read and then the next tag
                    // consumed, and slot 2 is read last so the outer loop reads the following tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = item == null ? 0 : item.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(item, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        // Discards the next tag, which the count already showed to be 18.
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    item = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh tip, reporting malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static PointRedeemTip parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PointRedeemTip(), data);
    }

    public static PointRedeemTip parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PointRedeemTip().mergeFrom(input);
    }
}
