/*
 * Holds a request of nine fields and converts it to and from the protobuf nano wire format: eight
 * are strings or a nested message, and gameIds is a repeated int64. clear() resets every field to
 * its default and is run by the constructor. computeSerializedSize and writeTo both skip any field
 * still at its default, so they must keep the same tests in the same order, or the cached size
 * will not match the bytes written. mergeFrom reads tags until the input ends. It overwrites
 * strings, merges into an existing sdkAds and appends to gameIds, so parsing into a used object
 * adds to it rather than replacing it.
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

public final class CommonCardRequest extends MessageNano {

    /**
     * Shared zero-length array, built once on first use under the library's lazy-init lock. The
     * volatile lets the double-checked null test in emptyArray see a fully built array.
     */
    private static volatile CommonCardRequest[] _emptyArray;

    public String packageName;
    public PageSdkAdInfo sdkAds;
    public String sdkAdsStr;
    public String tagName;
    public String pkgName;
    public String appId;
    public String appSign;
    public String requestId;
    /**
     * Written as one unpacked field-9 varint per element; mergeFrom accepts both that form and the
     * packed form.
     */
    public long[] gameIds;

    public static CommonCardRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonCardRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonCardRequest() {
        clear();
    }

    public CommonCardRequest clear() {
        packageName = "";
        sdkAds = null;
        sdkAdsStr = "";
        tagName = "";
        pkgName = "";
        appId = "";
        appSign = "";
        requestId = "";
        gameIds = WireFormatNano.EMPTY_LONG_ARRAY;
        // Marks the cached serialized size as unknown, so the next size request recomputes it from
        // the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty string counts as unset and costs no bytes, so a field set to "" is absent after
        // a round trip and reads back as the same default.
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (sdkAds != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, sdkAds);
        }
        if (!sdkAdsStr.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, sdkAdsStr);
        }
        if (!tagName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, tagName);
        }
        if (!pkgName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, pkgName);
        }
        if (!appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, appId);
        }
        if (!appSign.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, appSign);
        }
        if (!requestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, requestId);
        }
        // Each element is sized with its own tag, matching the unpacked loop in writeTo. For
        // example, ids 5 and 300 cost (1+1)+(1+2) = 5 bytes, and a negative id needs a ten-byte
        // varint.
        if (gameIds != null && gameIds.length > 0) {
            for (int i = 0; i < gameIds.length; i++) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, gameIds[i]);
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (sdkAds != null) {
            output.writeMessage(2, sdkAds);
        }
        if (!sdkAdsStr.equals("")) {
            output.writeString(3, sdkAdsStr);
        }
        if (!tagName.equals("")) {
            output.writeString(4, tagName);
        }
        if (!pkgName.equals("")) {
            output.writeString(5, pkgName);
        }
        if (!appId.equals("")) {
            output.writeString(6, appId);
        }
        if (!appSign.equals("")) {
            output.writeString(7, appSign);
        }
        if (!requestId.equals("")) {
            output.writeString(8, requestId);
        }
        if (gameIds != null && gameIds.length > 0) {
            for (int i = 0; i < gameIds.length; i++) {
                output.writeInt64(9, gameIds[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    public CommonCardRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is fieldNumber << 3 | wireType. So 10 is field 1 length-delimited, 72 is field
            // 9 as a lone varint and 74 is field 9 packed; 0 means the input is exhausted.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unrecognised fields are skipped and not stored on this object.
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 18: {
                    // Reuses an existing sdkAds, so a second field-2 occurrence merges into it
                    // instead of replacing it.
                    if (sdkAds == null) {
                        sdkAds = new PageSdkAdInfo();
                    }
                    input.readMessage(sdkAds);
                    break;
                }
                case 26: {
                    sdkAdsStr = input.readString();
                    break;
                }
                case 34: {
                    tagName = input.readString();
                    break;
                }
                case 42: {
                    pkgName = input.readString();
                    break;
                }
                case 50: {
                    appId = input.readString();
                    break;
                }
                case 58: {
                    appSign = input.readString();
                    break;
                }
                case 66: {
                    requestId = input.readString();
                    break;
                }
                case 72: {
                    // Counts the run of consecutive tag-72 entries starting here, the current one
                    // included, without moving the read position, so the result is at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                    int i = gameIds == null ? 0 : gameIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(gameIds, 0, newArray, 0, i);
                    }
                    // Each value but the last is followed by a readTag that consumes the next tag,
                    // which the count guarantees is another 72. The last value leaves the tag
                    // after the run for the outer loop. With 2 existing ids and 3 entries, the
                    // loop fills indices 2 and 3, and index 4 is filled below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readInt64();
                    gameIds = newArray;
                    break;
                }
                case 74: {
                    // Packed form: a byte length, then varints back to back. The limit confines
                    // reads to that block, the first pass only counts values, and the rewind lets
                    // the second pass store them. Ids 1 and 300 give length 3 and arrayLength 2.
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = gameIds == null ? 0 : gameIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(gameIds, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    gameIds = newArray;
                    // Restores the enclosing limit so the outer loop can read past the packed
                    // block.
                    input.popLimit(limit);
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static CommonCardRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonCardRequest(), data);
    }

    public static CommonCardRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonCardRequest().mergeFrom(input);
    }
}
