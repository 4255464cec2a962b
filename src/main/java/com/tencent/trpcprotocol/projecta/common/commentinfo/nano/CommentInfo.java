/*
 * Holds one comment record as a protobuf nano message: a numeric id, a CommentAuthor, an
 * AIHeadlineInfo, a repeated long field named parent, a type string, a BannerImage, two flags and
 * a double score. Fields equal to their clear() defaults are omitted on output, and
 * computeSerializedSize mirrors writeTo field by field. parent is written unpacked, one tag per
 * value. mergeFrom accepts both the unpacked tag 32 and the packed tag 34, and appends either form
 * to the existing array. Sub-messages are created on first sight and merged into on later
 * occurrences.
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

public final class CommentInfo extends MessageNano {

    private static volatile CommentInfo[] _emptyArray;

    public long id;
    public CommentAuthor author;
    public AIHeadlineInfo aiHeadlineInfo;
    /**
     * Reset to the library's shared empty long array by clear(). Parsed values are appended to it
     * rather than replacing it.
     */
    public long[] parent;
    public String type;
    public BannerImage titleImage;
    public boolean textShowMore;
    public double score;
    public boolean isCollect;

    public static CommentInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommentInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommentInfo() {
        clear();
    }

    public CommentInfo clear() {
        id = 0L;
        author = null;
        aiHeadlineInfo = null;
        parent = WireFormatNano.EMPTY_LONG_ARRAY;
        type = "";
        titleImage = null;
        textShowMore = false;
        score = 0.0d;
        isCollect = false;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, id);
        }
        if (author != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, author);
        }
        if (aiHeadlineInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, aiHeadlineInfo);
        }
        // Each value costs its own tag byte plus a varint. For example, [1, 300] takes (1 + 1) +
        // (1 + 2) = 5 bytes.
        if (parent != null && parent.length > 0) {
            for (int i = 0; i < parent.length; i++) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, parent[i]);
            }
        }
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, type);
        }
        if (titleImage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, titleImage);
        }
        // Only true is written, because false is the default and is omitted.
        if (textShowMore) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, textShowMore);
        }
        // Comparing bit patterns means -0.0, whose bits differ from those of 0.0, is still
        // written. Only +0.0 is omitted.
        if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0d)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(8, score);
        }
        if (isCollect) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, isCollect);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0L) {
            output.writeInt64(1, id);
        }
        if (author != null) {
            output.writeMessage(2, author);
        }
        if (aiHeadlineInfo != null) {
            output.writeMessage(3, aiHeadlineInfo);
        }
        if (parent != null && parent.length > 0) {
            for (int i = 0; i < parent.length; i++) {
                output.writeInt64(4, parent[i]);
            }
        }
        if (!type.equals("")) {
            output.writeString(5, type);
        }
        if (titleImage != null) {
            output.writeMessage(6, titleImage);
        }
        if (textShowMore) {
            output.writeBool(7, textShowMore);
        }
        if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(8, score);
        }
        if (isCollect) {
            output.writeBool(9, isCollect);
        }
        super.writeTo(output);
    }

    @Override
    public CommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
                case 8: {
                    id = input.readInt64();
                    break;
                }
                case 18: {
                    // An existing author is merged into rather than replaced, so several field-2
                    // entries combine into one CommentAuthor.
                    if (author == null) {
                        author = new CommentAuthor();
                    }
                    input.readMessage(author);
                    break;
                }
                case 26: {
                    if (aiHeadlineInfo == null) {
                        aiHeadlineInfo = new AIHeadlineInfo();
                    }
                    input.readMessage(aiHeadlineInfo);
                    break;
                }
                // Unpacked form: each value carries its own tag 32. The run of consecutive tag-32
                // entries is counted first. Values are then read with readTag consuming the tag
                // between them. The last value is read without it, so the outer loop reads the
                // next tag.
                case 32: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    int i = parent == null ? 0 : parent.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(parent, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readInt64();
                    parent = newArray;
                    break;
                }
                // Packed form: tag 34 is field 4 length-delimited, one length prefix followed by
                // back-to-back varints. Values are counted by reading up to the pushed limit; the
                // input is then rewound and read again into an array grown by that count. For
                // example, 2 existing values plus a 3-value payload yield 5 values.
                case 34: {
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = parent == null ? 0 : parent.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(parent, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    parent = newArray;
                    // popLimit restores the enclosing limit, so fields after the packed block are
                    // still read.
                    input.popLimit(limit);
                    break;
                }
                case 42: {
                    type = input.readString();
                    break;
                }
                case 50: {
                    if (titleImage == null) {
                        titleImage = new BannerImage();
                    }
                    input.readMessage(titleImage);
                    break;
                }
                case 56: {
                    textShowMore = input.readBool();
                    break;
                }
                // Tag 65 is field 8 with the 64-bit fixed wire type (8 << 3 | 1), the encoding
                // writeDouble uses. It takes 8 bytes after the tag.
                case 65: {
                    score = input.readDouble();
                    break;
                }
                case 72: {
                    isCollect = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new cleared instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static CommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommentInfo(), data);
    }

    public static CommentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommentInfo().mergeFrom(input);
    }
}
