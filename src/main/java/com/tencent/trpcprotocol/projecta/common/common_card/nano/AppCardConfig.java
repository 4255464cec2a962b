/*
 * Holds settings for an app card and encodes them as protobuf fields 1 to 17: strings, int32 and
 * int64 numbers, flags, a repeated string list, a string map and a nested NotifyInfo. clear sets
 * every field to its default. computeSerializedSize and writeTo walk the fields in numeric order
 * and skip defaults; they must agree exactly, because the size is computed before writing.
 * mergeFrom dispatches on each tag it reads: scalars and strings keep the last value seen, the
 * list and the map accumulate, and the nested message merges into any instance already present.
 */
package com.tencent.trpcprotocol.projecta.common.common_card.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;
import java.util.Map;

public final class AppCardConfig extends MessageNano {

    /**
     * Shared zero-length array that emptyArray returns to callers needing an empty AppCardConfig
     * list.
     */
    private static volatile AppCardConfig[] _emptyArray;

    public String style;
    public String moduleName;
    public boolean enableInstallSort;
    public int spacing;
    public boolean showRank;
    public int span;
    public long scene;
    public String background;
    public int arrangementDirection;
    public int itemNumPerArrangement;
    public String[] showAdFlagPackages;
    public Map<String, String> expParams;
    public int titleSize;
    public String titleColor;
    public String rtbData;
    public int divider;
    public NotifyInfo notify;

    public static AppCardConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Re-checked under the lock so two racing threads do not both build the array.
                if (_emptyArray == null) {
                    _emptyArray = new AppCardConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppCardConfig() {
        clear();
    }

    public AppCardConfig clear() {
        // String fields must stay non-null, since the size and write paths call equals on them.
        style = "";
        moduleName = "";
        enableInstallSort = false;
        spacing = 0;
        showRank = false;
        span = 0;
        scene = 0L;
        background = "";
        arrangementDirection = 0;
        itemNumPerArrangement = 0;
        // The list defaults to an empty array and the map and message to null. The writers also
        // accept a null array and skip null elements.
        showAdFlagPackages = WireFormatNano.EMPTY_STRING_ARRAY;
        expParams = null;
        titleSize = 0;
        titleColor = "";
        rtbData = "";
        divider = 0;
        notify = null;
        // -1 marks the cached size as stale after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!style.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, style);
        }
        if (!moduleName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, moduleName);
        }
        // A true flag costs one tag byte plus one value byte. False is omitted, so false and
        // absent read back alike.
        if (enableInstallSort) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, enableInstallSort);
        }
        // int32 values are written as varints, and a negative one is sign-extended to ten bytes,
        // so spacing = -1 costs 11 bytes including its tag.
        if (spacing != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, spacing);
        }
        if (showRank) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, showRank);
        }
        if (span != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, span);
        }
        if (scene != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, scene);
        }
        if (!background.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, background);
        }
        if (arrangementDirection != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, arrangementDirection);
        }
        if (itemNumPerArrangement != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, itemNumPerArrangement);
        }
        // Each non-null element counts as its own field-11 record. Null elements are dropped here
        // and in writeTo alike, so the size matches the bytes written.
        if (showAdFlagPackages != null && showAdFlagPackages.length > 0) {
            for (int i = 0; i < showAdFlagPackages.length; i++) {
                String element = showAdFlagPackages[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(11, element);
                }
            }
        }
        if (expParams != null) {
            size += InternalNano.computeMapFieldSize(expParams, 12, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        if (titleSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, titleSize);
        }
        if (!titleColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, titleColor);
        }
        if (!rtbData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, rtbData);
        }
        // Field 16 needs a two-byte tag, because 16 << 3 = 128 no longer fits in one varint byte.
        if (divider != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, divider);
        }
        if (notify != null) {
            // This computes and caches notify's size; writeMessage in writeTo then relies on that
            // cached value.
            size += CodedOutputByteBufferNano.computeMessageSize(17, notify);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields in the same order, and under the same tests, as computeSerializedSize.
        if (!style.equals("")) {
            output.writeString(1, style);
        }
        if (!moduleName.equals("")) {
            output.writeString(2, moduleName);
        }
        if (enableInstallSort) {
            output.writeBool(3, enableInstallSort);
        }
        if (spacing != 0) {
            output.writeInt32(4, spacing);
        }
        if (showRank) {
            output.writeBool(5, showRank);
        }
        if (span != 0) {
            output.writeInt32(6, span);
        }
        if (scene != 0L) {
            output.writeInt64(7, scene);
        }
        if (!background.equals("")) {
            output.writeString(8, background);
        }
        if (arrangementDirection != 0) {
            output.writeInt32(9, arrangementDirection);
        }
        if (itemNumPerArrangement != 0) {
            output.writeInt32(10, itemNumPerArrangement);
        }
        if (showAdFlagPackages != null && showAdFlagPackages.length > 0) {
            for (int i = 0; i < showAdFlagPackages.length; i++) {
                if (showAdFlagPackages[i] != null) {
                    output.writeString(11, showAdFlagPackages[i]);
                }
            }
        }
        if (expParams != null) {
            InternalNano.serializeMapField(output, expParams, 12, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        if (titleSize != 0) {
            output.writeInt32(13, titleSize);
        }
        if (!titleColor.equals("")) {
            output.writeString(14, titleColor);
        }
        if (!rtbData.equals("")) {
            output.writeString(15, rtbData);
        }
        if (divider != 0) {
            output.writeInt32(16, divider);
        }
        if (notify != null) {
            output.writeMessage(17, notify);
        }
        super.writeTo(output);
    }

    @Override
    public AppCardConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are the field number shifted left three bits plus the wire type: 24 is field 3
            // as a varint, and 66 is field 8, length-delimited.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped. A false result stops parsing and returns what
                    // has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    style = input.readString();
                    break;
                }
                case 18: {
                    moduleName = input.readString();
                    break;
                }
                case 24: {
                    enableInstallSort = input.readBool();
                    break;
                }
                case 32: {
                    spacing = input.readInt32();
                    break;
                }
                case 40: {
                    showRank = input.readBool();
                    break;
                }
                case 48: {
                    span = input.readInt32();
                    break;
                }
                case 56: {
                    scene = input.readInt64();
                    break;
                }
                case 66: {
                    background = input.readString();
                    break;
                }
                case 72: {
                    arrangementDirection = input.readInt32();
                    break;
                }
                case 80: {
                    itemNumPerArrangement = input.readInt32();
                    break;
                }
                case 90: {
                    // Counts how many field-11 records follow back to back without consuming them,
                    // so the array grows once per run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    // New strings are appended after those read by earlier runs instead of
                    // replacing them.
                    int i = showAdFlagPackages == null ? 0 : showAdFlagPackages.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(showAdFlagPackages, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag, which consumes the
                    // repeated tag in front of the next element; the last element's following tag
                    // is left for the outer loop. Example: 2 existing strings and a run of 3 give
                    // length 5, with indices 2 and 3 read in the loop and index 4 after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    showAdFlagPackages = newArray;
                    break;
                }
                case 98: {
                    // Each field-12 record adds one key/value pair to expParams, creating the map
                    // if needed. A later duplicate key overwrites the earlier value.
                    expParams = InternalNano.mergeMapEntry(input, expParams, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
                case 104: {
                    titleSize = input.readInt32();
                    break;
                }
                case 114: {
                    titleColor = input.readString();
                    break;
                }
                case 122: {
                    rtbData = input.readString();
                    break;
                }
                case 128: {
                    // Tag 128 is field 16 as a varint, the first tag here that takes two bytes.
                    divider = input.readInt32();
                    break;
                }
                case 138: {
                    // A second field-17 record merges into the existing NotifyInfo instead of
                    // replacing it.
                    if (notify == null) {
                        notify = new NotifyInfo();
                    }
                    input.readMessage(notify);
                    break;
                }
            }
        }
    }

    /**
     * Starts from a fresh instance, so nothing from earlier content is appended to.
     */
    public static AppCardConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppCardConfig(), data);
    }

    public static AppCardConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AppCardConfig().mergeFrom(input);
    }
}
