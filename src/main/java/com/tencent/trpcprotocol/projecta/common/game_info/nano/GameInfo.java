/*
 * Holds one game's description and converts it to and from protobuf nano wire format. It has
 * fields 1 to 14: two int64 values, nine single strings, a repeated string list and two int32
 * values. Any scalar at its default ("" or 0) is left out of both the size and the output. The
 * null-element skip for categories appears in both computeSerializedSize and writeTo, so the
 * cached size matches the bytes. mergeFrom overwrites scalars, so the last occurrence wins, and
 * appends to categories, so a reused object needs clear() first to avoid mixing two messages.
 */
package com.tencent.trpcprotocol.projecta.common.game_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GameInfo extends MessageNano {

    /**
     * Zero-length GameInfo array, created once under the library's lazy-init lock and then shared.
     */
    private static volatile GameInfo[] _emptyArray;

    public long gameId;
    public String name;
    public String appType;
    public String targetUrl;
    public String gifUrl;
    public String iconUrl;
    public String bannerUrl;
    public String provider;
    public String backgroundColor;
    public long clickPv;
    public String pvContent;
    public String[] categories;
    public int enable;
    public int isTurn;

    public static GameInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GameInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public GameInfo() {
        clear();
    }

    public GameInfo clear() {
        gameId = 0L;
        name = "";
        appType = "";
        targetUrl = "";
        gifUrl = "";
        iconUrl = "";
        bannerUrl = "";
        provider = "";
        backgroundColor = "";
        clickPv = 0L;
        pvContent = "";
        // Starts from the library's shared empty string array. Parsing replaces this reference
        // with a new array rather than writing into it.
        categories = WireFormatNano.EMPTY_STRING_ARRAY;
        enable = 0;
        isTurn = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero is omitted; a gameId of 300 costs 3 bytes, one for tag 8 and two for the varint.
        if (gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, gameId);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!appType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, appType);
        }
        if (!targetUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, targetUrl);
        }
        if (!gifUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, gifUrl);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, iconUrl);
        }
        if (!bannerUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, bannerUrl);
        }
        if (!provider.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, provider);
        }
        if (!backgroundColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, backgroundColor);
        }
        if (clickPv != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, clickPv);
        }
        if (!pvContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, pvContent);
        }
        // One length-delimited entry per non-null string, each with tag 98. An empty string
        // element is still written, unlike the empty single strings above.
        if (categories != null && categories.length > 0) {
            for (int i = 0; i < categories.length; i++) {
                String element = categories[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(12, element);
                }
            }
        }
        // A negative int32 is sign-extended on the wire and costs ten bytes plus the tag.
        if (enable != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, enable);
        }
        if (isTurn != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, isTurn);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (gameId != 0L) {
            output.writeInt64(1, gameId);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!appType.equals("")) {
            output.writeString(3, appType);
        }
        if (!targetUrl.equals("")) {
            output.writeString(4, targetUrl);
        }
        if (!gifUrl.equals("")) {
            output.writeString(5, gifUrl);
        }
        if (!iconUrl.equals("")) {
            output.writeString(6, iconUrl);
        }
        if (!bannerUrl.equals("")) {
            output.writeString(7, bannerUrl);
        }
        if (!provider.equals("")) {
            output.writeString(8, provider);
        }
        if (!backgroundColor.equals("")) {
            output.writeString(9, backgroundColor);
        }
        if (clickPv != 0L) {
            output.writeInt64(10, clickPv);
        }
        if (!pvContent.equals("")) {
            output.writeString(11, pvContent);
        }
        // Null entries are dropped here exactly as in computeSerializedSize; dropping them in only
        // one place would break the agreement between size and output.
        if (categories != null && categories.length > 0) {
            for (int i = 0; i < categories.length; i++) {
                if (categories[i] != null) {
                    output.writeString(12, categories[i]);
                }
            }
        }
        if (enable != 0) {
            output.writeInt32(13, enable);
        }
        if (isTurn != 0) {
            output.writeInt32(14, isTurn);
        }
        super.writeTo(output);
    }

    @Override
    public GameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // Tags are fieldNumber << 3 | wireType. 80, 104 and 112 are varint fields 10, 13 and
            // 14, while 90 and 98 are length-delimited fields 11 and 12.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    gameId = input.readInt64();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 26: {
                    appType = input.readString();
                    break;
                }
                case 34: {
                    targetUrl = input.readString();
                    break;
                }
                case 42: {
                    gifUrl = input.readString();
                    break;
                }
                case 50: {
                    iconUrl = input.readString();
                    break;
                }
                case 58: {
                    bannerUrl = input.readString();
                    break;
                }
                case 66: {
                    provider = input.readString();
                    break;
                }
                case 74: {
                    backgroundColor = input.readString();
                    break;
                }
                case 80: {
                    clickPv = input.readInt64();
                    break;
                }
                case 90: {
                    pvContent = input.readString();
                    break;
                }
                case 98: {
                    // Counts the run of consecutive tag-98 entries starting here (at least 1), so
                    // the whole run is appended with one allocation.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = categories == null ? 0 : categories.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(categories, 0, newArray, 0, i);
                    }
                    // Reads each string and then the next identical tag. The last string is read
                    // after the loop, so the tag following the run is left for the outer loop.
                    // With 1 existing category and 2 incoming, the loop fills index 1 and the
                    // final read fills index 2.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    categories = newArray;
                    break;
                }
                case 104: {
                    enable = input.readInt32();
                    break;
                }
                case 112: {
                    isTurn = input.readInt32();
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static GameInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GameInfo(), data);
    }

    public static GameInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GameInfo().mergeFrom(input);
    }
}
