/*
 * Carries string fields, several int32 counters and a status, repeated PointRedeemItem messages
 * and an optional PointRedeemTip, and converts them to and from the protocol buffer wire format.
 * clear sets defaults that computeSerializedSize and writeTo treat as absent: empty strings, zero
 * ints, an empty items array and a null tip are never emitted. mergeFrom maps each tag back to its
 * field, appending items and merging repeated tips into one. The nested types size, write and
 * parse themselves through the same methods.
 */
package com.tencent.trpcprotocol.projecta.common.point_redeem.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PointRedeem extends MessageNano {

    private static volatile PointRedeem[] _emptyArray;

    public String id;
    public String type;
    public String name;
    public String url;
    public String tag;
    public String value;
    /**
     * Repeated field 7; never null after clear, though the size and write passes also accept null.
     */
    public PointRedeemItem[] items;
    /**
     * The int32 fields are written as varints only when non-zero, so 0 cannot be told apart from
     * absent; a negative value takes 10 bytes because it is sign-extended to 64 bits.
     */
    public int exchangedCount;
    public int exchangeCount;
    public int status;
    public String statusText;
    public int point;
    public int userPoint;
    public PointRedeemTip tip;

    public static PointRedeem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PointRedeem[0];
                }
            }
        }
        return _emptyArray;
    }

    public PointRedeem() {
        clear();
    }

    public PointRedeem clear() {
        id = "";
        type = "";
        name = "";
        url = "";
        tag = "";
        value = "";
        // Shared zero-length array from PointRedeemItem, so every cleared message holds the same
        // instance rather than its own.
        items = PointRedeemItem.emptyArray();
        exchangedCount = 0;
        exchangeCount = 0;
        status = 0;
        statusText = "";
        point = 0;
        userPoint = 0;
        tip = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Size pass over fields 1 to 14 in writeTo's order; an int costs one tag byte plus its
        // varint. Example: a point value of 300 takes 1 + 2 = 3 bytes, since 300 needs two 7-bit
        // groups.
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, type);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, name);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, url);
        }
        if (!tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, tag);
        }
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, value);
        }
        // Null elements are skipped in both passes, which keeps the size consistent with what
        // writeTo emits.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                PointRedeemItem element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (exchangedCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, exchangedCount);
        }
        if (exchangeCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, exchangeCount);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, status);
        }
        if (!statusText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, statusText);
        }
        if (point != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, point);
        }
        if (userPoint != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, userPoint);
        }
        if (tip != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, tip);
        }
        return size;
    }

    /**
     * Emits fields in ascending number order with the same skip tests as the size pass; items and
     * tip are prefixed by their cached sizes, so the size pass must refresh those first.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!type.equals("")) {
            output.writeString(2, type);
        }
        if (!name.equals("")) {
            output.writeString(3, name);
        }
        if (!url.equals("")) {
            output.writeString(4, url);
        }
        if (!tag.equals("")) {
            output.writeString(5, tag);
        }
        if (!value.equals("")) {
            output.writeString(6, value);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    output.writeMessage(7, items[i]);
                }
            }
        }
        if (exchangedCount != 0) {
            output.writeInt32(8, exchangedCount);
        }
        if (exchangeCount != 0) {
            output.writeInt32(9, exchangeCount);
        }
        if (status != 0) {
            output.writeInt32(10, status);
        }
        if (!statusText.equals("")) {
            output.writeString(11, statusText);
        }
        if (point != 0) {
            output.writeInt32(12, point);
        }
        if (userPoint != 0) {
            output.writeInt32(13, userPoint);
        }
        if (tip != null) {
            output.writeMessage(14, tip);
        }
        super.writeTo(output);
    }

    @Override
    public PointRedeem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags are the field number times 8 plus the wire type: 58 is items, 64, 72, 80, 96 and
        // 104 are varint ints, 90 is the status text and 114 is the tip. Tag 0 ends the input.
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
                    id = input.readString();
                    break;
                }
                case 18: {
                    type = input.readString();
                    break;
                }
                case 26: {
                    name = input.readString();
                    break;
                }
                case 34: {
                    url = input.readString();
                    break;
                }
                case 42: {
                    tag = input.readString();
                    break;
                }
                case 50: {
                    value = input.readString();
                    break;
                }
                case 58: {
                    // Grows items once per run of consecutive tag-58 records and appends them
                    // after those already held. Example: with items empty and 1 record, the array
                    // has 1 slot, the loop body does not run, and the single item is read by the
                    // final step.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = items == null ? 0 : items.length;
                    PointRedeemItem[] newArray = new PointRedeemItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new PointRedeemItem();
                        input.readMessage(newArray[i]);
                        // Consumes the next element's tag, which the count already showed to be
                        // 58.
                        input.readTag();
                    }
                    newArray[i] = new PointRedeemItem();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                case 64: {
                    // readInt32 keeps the varint's low 32 bits, so values written as 10-byte
                    // negatives come back negative.
                    exchangedCount = input.readInt32();
                    break;
                }
                case 72: {
                    exchangeCount = input.readInt32();
                    break;
                }
                case 80: {
                    status = input.readInt32();
                    break;
                }
                case 90: {
                    statusText = input.readString();
                    break;
                }
                case 96: {
                    point = input.readInt32();
                    break;
                }
                case 104: {
                    userPoint = input.readInt32();
                    break;
                }
                case 114: {
                    // Repeated tip fields merge into one PointRedeemTip, so item strings from
                    // every occurrence accumulate.
                    if (tip == null) {
                        tip = new PointRedeemTip();
                    }
                    input.readMessage(tip);
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh message, reporting malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static PointRedeem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PointRedeem(), data);
    }

    public static PointRedeem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PointRedeem().mergeFrom(input);
    }
}
