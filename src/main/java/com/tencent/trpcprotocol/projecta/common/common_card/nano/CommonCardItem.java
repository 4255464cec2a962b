/*
 * Describes one card as protobuf fields 1 to 12: several strings, a list of CardData, optional
 * OpenConfig, AppCardConfig and two BannerImage messages, two string lists, an int32, and a list
 * of child CommonCardItem instances, which makes nested items form a tree. computeSerializedSize
 * and writeTo must match field for field, and writeTo emits field 11 before field 7. mergeFrom
 * dispatches on each tag, so field order in the input does not matter. Lists grow across repeated
 * runs, and message fields merge into instances already present.
 */
package com.tencent.trpcprotocol.projecta.common.common_card.nano;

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

public final class CommonCardItem extends MessageNano {

    /**
     * Shared zero-length array, also used by clear as the default for the child list.
     */
    private static volatile CommonCardItem[] _emptyArray;

    public String type;
    public CardData[] data;
    public OpenConfig openConfig;
    public AppCardConfig appCardConfig;
    public String title;
    public BannerImage icon;
    public BannerImage banner;
    public String cmsStyle;
    public String[] unionSlugs;

    public static CommonCardItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonCardItem[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Repeated string field 7. It is written after field 11, and both are counted by the same
     * per-string scheme.
     */
    public String[] tag;

    public int dataType;

    /**
     * Child items are parsed through readMessage, so how deep they can nest is bounded by the
     * input's recursion limit.
     */
    public CommonCardItem[] item;

    public CommonCardItem() {
        clear();
    }

    public CommonCardItem clear() {
        // String fields must stay non-null, since the size and write paths call equals on them.
        type = "";
        data = CardData.emptyArray();
        openConfig = null;
        appCardConfig = null;
        title = "";
        icon = null;
        banner = null;
        cmsStyle = "";
        unionSlugs = WireFormatNano.EMPTY_STRING_ARRAY;
        tag = WireFormatNano.EMPTY_STRING_ARRAY;
        dataType = 0;
        // A fresh item has no children, and it points at the shared empty array rather than null.
        item = CommonCardItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, type);
        }
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                CardData element = data[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, openConfig);
        }
        if (appCardConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, appCardConfig);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, title);
        }
        if (icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, icon);
        }
        // Banner uses field 8; field number 7 belongs to the tag strings, not to a message.
        if (banner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, banner);
        }
        if (!cmsStyle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, cmsStyle);
        }
        if (unionSlugs != null && unionSlugs.length > 0) {
            // Sums each string's length-prefixed size, then adds one field-11 tag per non-null
            // string. Two strings of 3 and 5 bytes give (1+3)+(1+5) = 10, plus 2 tag bytes = 12.
            int count = 0;
            int dataSize = 0;
            for (String element : unionSlugs) {
                if (element != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize + count * CodedOutputByteBufferNano.computeTagSize(11);
        }
        if (tag != null && tag.length > 0) {
            int count = 0;
            int dataSize = 0;
            for (String element : tag) {
                if (element != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Same scheme with field-7 tags. The count skips null entries, matching writeTo.
            size += dataSize + count * CodedOutputByteBufferNano.computeTagSize(7);
        }
        if (dataType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, dataType);
        }
        // Recomputes each child's size recursively, so a deep tree is walked in full whenever its
        // size is recomputed.
        if (item != null && item.length > 0) {
            for (CommonCardItem element : item) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!type.equals("")) {
            output.writeString(1, type);
        }
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] != null) {
                    output.writeMessage(2, data[i]);
                }
            }
        }
        if (openConfig != null) {
            output.writeMessage(3, openConfig);
        }
        if (appCardConfig != null) {
            output.writeMessage(4, appCardConfig);
        }
        if (!title.equals("")) {
            output.writeString(5, title);
        }
        if (icon != null) {
            output.writeMessage(6, icon);
        }
        if (banner != null) {
            output.writeMessage(8, banner);
        }
        if (!cmsStyle.equals("")) {
            output.writeString(9, cmsStyle);
        }
        // Field 11 is written before field 7. Protobuf readers accept fields in any order, and
        // mergeFrom here matches on the tag, not the position.
        if (unionSlugs != null && unionSlugs.length > 0) {
            for (String element : unionSlugs) {
                if (element != null) {
                    output.writeString(11, element);
                }
            }
        }
        if (tag != null && tag.length > 0) {
            for (String element : tag) {
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }
        if (dataType != 0) {
            output.writeInt32(10, dataType);
        }
        if (item != null && item.length > 0) {
            for (CommonCardItem element : item) {
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public CommonCardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // The order of cases in the switch does not affect which one matches: 58, 80 and 98
            // are fields 7, 10 and 12.
            switch (tagValue) {
                case 58: {
                    // Counts the run of consecutive field-7 records, then appends them after any
                    // strings already held.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = tag == null ? 0 : tag.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tag, 0, newArray, 0, i);
                    }
                    // readTag after each string but the last consumes the repeated tag of the next
                    // one. Example: an empty list and a run of 2 read index 0 in the loop and
                    // index 1 after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    tag = newArray;
                    break;
                }
                case 80: {
                    dataType = input.readInt32();
                    break;
                }
                case 98: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = item == null ? 0 : item.length;
                    // Grows the child list once per run, copying existing children to the front.
                    CommonCardItem[] newArray = new CommonCardItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(item, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CommonCardItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last child is read without consuming a trailing tag, so the outer loop
                    // sees the next field.
                    newArray[i] = new CommonCardItem();
                    input.readMessage(newArray[i]);
                    item = newArray;
                    break;
                }
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped. A false result ends parsing and returns the item
                    // as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    type = input.readString();
                    break;
                }
                case 18: {
                    // Same run-and-append scheme for the field-2 CardData list.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = data == null ? 0 : data.length;
                    CardData[] newArray = new CardData[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(data, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CardData();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CardData();
                    input.readMessage(newArray[i]);
                    data = newArray;
                    break;
                }
                case 26: {
                    // Repeated field-3 records merge into one OpenConfig instance instead of
                    // replacing it.
                    if (openConfig == null) {
                        openConfig = new OpenConfig();
                    }
                    input.readMessage(openConfig);
                    break;
                }
                case 34: {
                    // The same merge-into-existing rule applies to the nested AppCardConfig.
                    if (appCardConfig == null) {
                        appCardConfig = new AppCardConfig();
                    }
                    input.readMessage(appCardConfig);
                    break;
                }
                case 42: {
                    title = input.readString();
                    break;
                }
                case 50: {
                    if (icon == null) {
                        icon = new BannerImage();
                    }
                    input.readMessage(icon);
                    break;
                }
                case 66: {
                    // Tag 66 is field 8, the banner; tag 50 above is field 6, the icon. Both are
                    // BannerImage messages.
                    if (banner == null) {
                        banner = new BannerImage();
                    }
                    input.readMessage(banner);
                    break;
                }
                case 74: {
                    cmsStyle = input.readString();
                    break;
                }
                case 90: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    // unionSlugs runs (tag 90, field 11) are appended after strings read earlier,
                    // the same way as tag.
                    int i = unionSlugs == null ? 0 : unionSlugs.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(unionSlugs, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    unionSlugs = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Starts from a new instance, because merging into an existing one would append to its lists.
     */
    public static CommonCardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonCardItem(), data);
    }

    public static CommonCardItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonCardItem().mergeFrom(input);
    }
}
