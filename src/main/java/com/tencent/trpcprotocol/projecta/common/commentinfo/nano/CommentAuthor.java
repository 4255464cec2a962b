/*
 * Encodes and decodes three string fields, id, nickName and avatar, as a protobuf nano message.
 * clear() sets all three to empty. computeSerializedSize and writeTo both skip empty strings and
 * use field order 1, 2, 3, so the computed size matches what is written. mergeFrom overwrites a
 * string when its tag arrives and skips any other tag.
 */
package com.tencent.trpcprotocol.projecta.common.commentinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AIHeadlineInfo;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;

import java.io.IOException;

public final class CommentAuthor extends MessageNano {

    private static volatile CommentAuthor[] _emptyArray;

    /**
     * A string here, unlike the numeric id of CommentInfo. It is sent as field 1 only when
     * non-empty.
     */
    public String id;
    public String nickName;
    public String avatar;

    public static CommentAuthor[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommentAuthor[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommentAuthor() {
        clear();
    }

    /**
     * Restores the all-empty defaults, so a cleared instance serializes to zero bytes.
     */
    public CommentAuthor clear() {
        id = "";
        nickName = "";
        avatar = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-empty string adds tag, varint length and UTF-8 bytes. For example, id "42" adds
        // 1 + 1 + 2 = 4 bytes.
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
        }
        if (!avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!nickName.equals("")) {
            output.writeString(2, nickName);
        }
        if (!avatar.equals("")) {
            output.writeString(3, avatar);
        }
        super.writeTo(output);
    }

    @Override
    public CommentAuthor mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and their data is discarded. A false result ends
                    // parsing with what was read.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type.
                // The last occurrence of a repeated tag wins.
                case 10: {
                    id = input.readString();
                    break;
                }
                case 18: {
                    nickName = input.readString();
                    break;
                }
                case 26: {
                    avatar = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new cleared instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static CommentAuthor parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommentAuthor(), data);
    }

    public static CommentAuthor parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommentAuthor().mergeFrom(input);
    }
}
