/*
 * Defines a protobuf nano message for one notification entry, made of eight string fields, two
 * enum-like ints and a long expiry value. clear() sets all strings to "" and all numbers to 0, and
 * those defaults are never written. A field left at its default and a field missing from the input
 * therefore read back the same. computeSerializedSize() and writeTo() walk the same fields in the
 * same order with the same conditions. mergeFrom() overwrites scalar fields as tags arrive and
 * discards enum values outside their accepted ranges.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NotificationV1Item extends MessageNano {

    /**
     * Lazily created shared zero-length array, used as the default for NotificationV1Data.items.
     */
    private static volatile NotificationV1Item[] _emptyArray;
    public String name;
    public int style;
    public String jumpLink;
    public String backLink;
    public String redDesc;
    public String iconUrl;
    public String mainTitle;
    public String subTitle;
    public long expireTime;
    public int type;

    public NotificationV1Item() {
        clear();
    }

    /**
     * Same double-checked lazy initialisation as the other nano messages, guarded by the library's
     * shared lock.
     */
    public static NotificationV1Item[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NotificationV1Item[0];
                }
            }
        }
        return _emptyArray;
    }

    public static NotificationV1Item parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotificationV1Item(), data);
    }

    /**
     * Strings are reset to "", not null, which the serialisation methods rely on because they call
     * equals() on each string field.
     */
    public NotificationV1Item clear() {
        name = "";
        style = 0;
        jumpLink = "";
        backLink = "";
        redDesc = "";
        iconUrl = "";
        mainTitle = "";
        subTitle = "";
        expireTime = 0;
        type = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Every string field must be non-null here, since each is tested with equals(""); field
     * numbers start at 2 and skip 10, and each field's tag cost is counted along with its data.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (style != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, style);
        }
        if (!jumpLink.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, jumpLink);
        }
        if (!backLink.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, backLink);
        }
        if (!redDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, redDesc);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, iconUrl);
        }
        if (!mainTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, mainTitle);
        }
        if (!subTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, subTitle);
        }
        // expireTime is a signed 64-bit varint, so a negative value would cost the full ten bytes.
        if (expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, expireTime);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, type);
        }
        return size;
    }

    /**
     * The fields go out in ascending field-number order under the same conditions used by
     * computeSerializedSize(), so the precomputed size matches the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (style != 0) {
            output.writeInt32(3, style);
        }
        if (!jumpLink.equals("")) {
            output.writeString(4, jumpLink);
        }
        if (!backLink.equals("")) {
            output.writeString(5, backLink);
        }
        if (!redDesc.equals("")) {
            output.writeString(6, redDesc);
        }
        if (!iconUrl.equals("")) {
            output.writeString(7, iconUrl);
        }
        if (!mainTitle.equals("")) {
            output.writeString(8, mainTitle);
        }
        if (!subTitle.equals("")) {
            output.writeString(9, subTitle);
        }
        if (expireTime != 0L) {
            output.writeInt64(11, expireTime);
        }
        if (type != 0) {
            output.writeInt32(12, type);
        }
        super.writeTo(output);
    }

    public static NotificationV1Item parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new NotificationV1Item().mergeFrom(input);
    }

    @Override
    public NotificationV1Item mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Later occurrences of a field overwrite earlier ones, so the last value in the input
        // wins.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 18: {
                    name = input.readString();
                    break;
                }
                // Tag 24 is field 3 as a varint; only 0 to 3 are accepted, e.g. a value of 7 is
                // read and thrown away.
                case 24: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            style = value;
                            break;
                        default:
                            // continue resumes the outer while loop, skipping the break below, so
                            // an out-of-range style leaves the current value untouched.
                            continue;
                    }
                    break;
                }
                case 34: {
                    jumpLink = input.readString();
                    break;
                }
                case 42: {
                    backLink = input.readString();
                    break;
                }
                case 50: {
                    redDesc = input.readString();
                    break;
                }
                case 58: {
                    iconUrl = input.readString();
                    break;
                }
                case 66: {
                    mainTitle = input.readString();
                    break;
                }
                case 74: {
                    subTitle = input.readString();
                    break;
                }
                // Tag 88 is field 11, varint: 11 shifted left by 3 with wire type 0.
                case 88: {
                    expireTime = input.readInt64();
                    break;
                }
                // Tag 96 is field 12; type accepts 0 to 10, and values outside that range are
                // dropped through the same continue path used for style.
                case 96: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            type = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                }
                // Unknown tags, including any for fields 1 and 10, are skipped; skipField returns
                // false on an end-group tag, which ends parsing here.
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

}
