/*
 * Carries a list of card items, a list of articles, a string map, two strings, a URL string and a
 * boolean, encoded as protobuf fields 1 to 7. clear sets the defaults. computeSerializedSize and
 * writeTo emit each non-default field in field order, under identical tests, because the size is
 * fixed before writing. mergeFrom rebuilds the fields from tags, appending to the two lists and
 * the map across repeated runs, while strings and the flag keep the last value read.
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

public final class CommonCardData extends MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray, created lazily under the library's lock.
     */
    private static volatile CommonCardData[] _emptyArray;

    public CommonCardItem[] data;
    public String sessionData;
    public Map<String, String> config;
    public String type;
    public ArticleInfo[] articleList;
    public String nextUrl;
    public boolean hasNextPage;

    public static CommonCardData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonCardData[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonCardData() {
        clear();
    }

    public CommonCardData clear() {
        // The lists start as shared empty arrays rather than null. The map starts as null and is
        // built when its first entry is read.
        data = CommonCardItem.emptyArray();
        // String fields must stay non-null, because both the size and write paths call equals on
        // them.
        sessionData = "";
        config = null;
        type = "";
        articleList = ArticleInfo.emptyArray();
        nextUrl = "";
        hasNextPage = false;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null item counts as a separate field-1 record with its own length prefix. Null
        // slots are skipped here and in writeTo, so the two stay consistent.
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                CommonCardItem element = data[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (!sessionData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, sessionData);
        }
        // Each map entry becomes its own field-3 record, so an empty non-null map adds no bytes.
        if (config != null) {
            size += InternalNano.computeMapFieldSize(config, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, type);
        }
        if (articleList != null && articleList.length > 0) {
            for (int i = 0; i < articleList.length; i++) {
                ArticleInfo element = articleList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (!nextUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, nextUrl);
        }
        // False is omitted, so after a round trip false and unset cannot be told apart.
        if (hasNextPage) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, hasNextPage);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Nested messages are written with the sizes cached by computeSerializedSize, so that
        // method must run first, as the library's serializing entry points do.
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] != null) {
                    output.writeMessage(1, data[i]);
                }
            }
        }
        if (!sessionData.equals("")) {
            output.writeString(2, sessionData);
        }
        if (config != null) {
            InternalNano.serializeMapField(output, config, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        if (!type.equals("")) {
            output.writeString(4, type);
        }
        if (articleList != null && articleList.length > 0) {
            for (int i = 0; i < articleList.length; i++) {
                if (articleList[i] != null) {
                    output.writeMessage(5, articleList[i]);
                }
            }
        }
        if (!nextUrl.equals("")) {
            output.writeString(6, nextUrl);
        }
        if (hasNextPage) {
            output.writeBool(7, hasNextPage);
        }
        super.writeTo(output);
    }

    @Override
    public CommonCardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // Tag 10 is field 1 length-delimited, 26 is field 3 and 56 is field 7 as a varint. A
            // value of 0 means the input has ended.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // Counts the run of consecutive field-1 records without consuming them, so the
                    // array is resized once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = data == null ? 0 : data.length;
                    CommonCardItem[] newArray = new CommonCardItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(data, 0, newArray, 0, i);
                    }
                    // Every item but the last is followed by readTag, which eats the tag of the
                    // next item in the run. Example: 1 existing item and a run of 2 give length 3,
                    // with index 1 read in the loop and index 2 after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CommonCardItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CommonCardItem();
                    // The last item is read without consuming a trailing tag, leaving the next tag
                    // for the outer loop.
                    input.readMessage(newArray[i]);
                    data = newArray;
                    break;
                }
                case 18: {
                    sessionData = input.readString();
                    break;
                }
                case 26: {
                    // Adds one entry to config per field-3 record. A duplicate key keeps the later
                    // value.
                    config = InternalNano.mergeMapEntry(input, config, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
                case 34: {
                    type = input.readString();
                    break;
                }
                case 42: {
                    // Same run-and-append scheme for field-5 articles; earlier articles stay at
                    // the front.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = articleList == null ? 0 : articleList.length;
                    ArticleInfo[] newArray = new ArticleInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(articleList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ArticleInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ArticleInfo();
                    input.readMessage(newArray[i]);
                    articleList = newArray;
                    break;
                }
                case 50: {
                    nextUrl = input.readString();
                    break;
                }
                case 56: {
                    hasNextPage = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Uses a new instance, because mergeFrom on an existing one would append to its lists and map.
     */
    public static CommonCardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonCardData(), data);
    }

    public static CommonCardData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonCardData().mergeFrom(input);
    }
}
