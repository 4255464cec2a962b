/*
 * Defines CommentInfo, a protobuf-nano message for one comment: its author, nested replies, rich
 * text, images, referrals and hashtags, along with flags and counters. The constructor runs
 * clear(), so strings start as "" and repeated fields start as shared empty arrays.
 * computeSerializedSize() and writeTo() visit the fields in the same ascending field-number order
 * and both skip default values, so the byte count one reports is exactly what the other emits.
 * mergeFrom() reads tags until the input ends. It overwrites scalars, merges into existing nested
 * messages and appends to repeated fields, and the parseFrom helpers run it on a fresh instance.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CommentInfoProtos {

    /**
     * Fields are public and mutable with no synchronization, and nested messages are held by
     * reference; because children and replyTo are themselves CommentInfo, one instance can carry a
     * whole tree of comments.
     */
    public static final class CommentInfo extends MessageNano {

        /**
         * Zero-length array handed out by emptyArray() to every caller; volatile so that the
         * double-checked initialization publishes it to other threads.
         */
        private static volatile CommentInfo[] _emptyArray;

        public long id;
        public UserInfoProtos.UserInfo author;
        public AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo;
        /**
         * Repeated int64 field 4, written unpacked with one tag per element; mergeFrom accepts
         * both the unpacked and the packed form.
         */
        public long[] parent;
        /**
         * Repeated field 5; null entries are tolerated and skipped when sizing and writing.
         */
        public CommentInfo[] children;
        public CommentInfo replyTo;
        public RichTextInfoProtos.RichTextInfo[] richText;
        /**
         * String fields must be non-null whenever the message is sized or written, because both
         * paths call equals on them; clear() sets each to "".
         */
        public String voteStatus;
        public long supportLen;
        /**
         * Field 10, carried as a fixed eight-byte double rather than a varint.
         */
        public double score;
        public boolean isCollect;
        public String createDate;
        public String title;
        public ComemntImageProtos.CommentImage titleImage;
        public ReferInfoProtos.ReferInfo[] refersInfo;
        public ComemntImageProtos.CommentImage[] images;
        public long total;
        public String type;
        public String userSourceName;
        public boolean textShowMore;
        public boolean isPoster;
        public String topicId;
        public String packageName;
        public String descriptionShort;
        public HashtagDetailInfoProtos.HashtagDetailInfo[] hashtags;
        public boolean isSticky;
        public boolean isSpam;

        /**
         * Double-checked locking on the library's shared lazy-init lock: the outer null check
         * avoids locking once the array exists, and the inner one stops two threads that both saw
         * null from each creating an array. A zero-length array cannot be changed, so all callers
         * can share the one instance.
         */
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

        /**
         * Resets the message in place and returns this for chaining; nested messages are dropped
         * to null rather than cleared, and repeated fields are pointed at shared empty arrays
         * instead of new ones.
         */
        public CommentInfo clear() {
            id = 0L;
            author = null;
            aiHeadlineInfo = null;
            parent = WireFormatNano.EMPTY_LONG_ARRAY;
            children = CommentInfo.emptyArray();
            replyTo = null;
            richText = RichTextInfoProtos.RichTextInfo.emptyArray();
            voteStatus = "";
            supportLen = 0L;
            score = 0.0d;
            isCollect = false;
            createDate = "";
            title = "";
            titleImage = null;
            refersInfo = ReferInfoProtos.ReferInfo.emptyArray();
            images = ComemntImageProtos.CommentImage.emptyArray();
            total = 0L;
            type = "";
            userSourceName = "";
            textShowMore = false;
            isPoster = false;
            topicId = "";
            packageName = "";
            descriptionShort = "";
            hashtags = HashtagDetailInfoProtos.HashtagDetailInfo.emptyArray();
            isSticky = false;
            isSpam = false;
            // -1 marks the cached serialized size as unknown, so the next getSerializedSize()
            // recomputes it rather than returning a size for the old field values.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base-class size, then adds the tag plus payload of each non-default
            // field. Tags for fields 1 to 15 fit in one byte and fields 16 and up need two, so
            // computeBoolSize(11, true) is 2 bytes while computeBoolSize(20, true) is 3.
            int size = super.computeSerializedSize();
            if (id != 0L) {
                // int64 values are varints of up to 10 bytes: id 300 costs 1 tag byte plus 2 data
                // bytes, 3 in all, while any negative id costs 11.
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (author != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, author);
            }
            if (aiHeadlineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, aiHeadlineInfo);
            }
            if (parent != null && parent.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < parent.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(parent[i]);
                }
                // In unpacked encoding each element carries its own one-byte tag, hence one extra
                // byte per element. For parent = {1, 300}, dataSize = 1 + 2 = 3, and the field
                // adds 3 + 2 = 5 bytes.
                size += dataSize + parent.length;
            }
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    CommentInfo element = children[i];
                    if (element != null) {
                        // Each element costs its tag, a length varint and the child's own size,
                        // which recurses into that child's computeSerializedSize.
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (replyTo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, replyTo);
            }
            if (richText != null && richText.length > 0) {
                for (int i = 0; i < richText.length; i++) {
                    RichTextInfoProtos.RichTextInfo element = richText[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (!voteStatus.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, voteStatus);
            }
            if (supportLen != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, supportLen);
            }
            // Compares bit patterns, not values: -0.0 differs from 0.0 in its sign bit and is
            // therefore written, whereas a plain score != 0.0 test would drop it.
            if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(10, score);
            }
            if (isCollect) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, isCollect);
            }
            if (!createDate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, createDate);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, title);
            }
            if (titleImage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, titleImage);
            }
            if (refersInfo != null && refersInfo.length > 0) {
                for (int i = 0; i < refersInfo.length; i++) {
                    ReferInfoProtos.ReferInfo element = refersInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                    }
                }
            }
            if (images != null && images.length > 0) {
                for (int i = 0; i < images.length; i++) {
                    ComemntImageProtos.CommentImage element = images[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (total != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, total);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, type);
            }
            if (!userSourceName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, userSourceName);
            }
            if (textShowMore) {
                size += CodedOutputByteBufferNano.computeBoolSize(20, textShowMore);
            }
            if (isPoster) {
                size += CodedOutputByteBufferNano.computeBoolSize(21, isPoster);
            }
            if (!topicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, topicId);
            }
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, packageName);
            }
            if (!descriptionShort.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, descriptionShort);
            }
            if (hashtags != null && hashtags.length > 0) {
                for (int i = 0; i < hashtags.length; i++) {
                    HashtagDetailInfoProtos.HashtagDetailInfo element = hashtags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(25, element);
                    }
                }
            }
            if (isSticky) {
                size += CodedOutputByteBufferNano.computeBoolSize(26, isSticky);
            }
            if (isSpam) {
                size += CodedOutputByteBufferNano.computeBoolSize(27, isSpam);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Must emit exactly the fields computeSerializedSize counted, under the same
            // conditions and in the same order; writeMessage prefixes each nested message with its
            // computed size, so any mismatch between the two methods breaks the framing of
            // enclosing messages.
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
                    // Writes tag 32 before every element, matching the one extra byte per element
                    // counted in computeSerializedSize.
                    output.writeInt64(4, parent[i]);
                }
            }
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i] != null) {
                        output.writeMessage(5, children[i]);
                    }
                }
            }
            if (replyTo != null) {
                output.writeMessage(6, replyTo);
            }
            if (richText != null && richText.length > 0) {
                for (int i = 0; i < richText.length; i++) {
                    if (richText[i] != null) {
                        output.writeMessage(7, richText[i]);
                    }
                }
            }
            if (!voteStatus.equals("")) {
                output.writeString(8, voteStatus);
            }
            if (supportLen != 0L) {
                output.writeInt64(9, supportLen);
            }
            if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(10, score);
            }
            if (isCollect) {
                output.writeBool(11, isCollect);
            }
            if (!createDate.equals("")) {
                output.writeString(12, createDate);
            }
            if (!title.equals("")) {
                output.writeString(13, title);
            }
            if (titleImage != null) {
                output.writeMessage(14, titleImage);
            }
            if (refersInfo != null && refersInfo.length > 0) {
                for (int i = 0; i < refersInfo.length; i++) {
                    if (refersInfo[i] != null) {
                        output.writeMessage(15, refersInfo[i]);
                    }
                }
            }
            if (images != null && images.length > 0) {
                for (int i = 0; i < images.length; i++) {
                    if (images[i] != null) {
                        output.writeMessage(16, images[i]);
                    }
                }
            }
            if (total != 0L) {
                output.writeInt64(17, total);
            }
            if (!type.equals("")) {
                output.writeString(18, type);
            }
            if (!userSourceName.equals("")) {
                output.writeString(19, userSourceName);
            }
            if (textShowMore) {
                output.writeBool(20, textShowMore);
            }
            if (isPoster) {
                output.writeBool(21, isPoster);
            }
            if (!topicId.equals("")) {
                output.writeString(22, topicId);
            }
            if (!packageName.equals("")) {
                output.writeString(23, packageName);
            }
            if (!descriptionShort.equals("")) {
                output.writeString(24, descriptionShort);
            }
            if (hashtags != null && hashtags.length > 0) {
                for (int i = 0; i < hashtags.length; i++) {
                    if (hashtags[i] != null) {
                        output.writeMessage(25, hashtags[i]);
                    }
                }
            }
            if (isSticky) {
                output.writeBool(26, isSticky);
            }
            if (isSpam) {
                output.writeBool(27, isSpam);
            }
            // The base-class output is appended after all the known fields.
            super.writeTo(output);
        }

        @Override
        public CommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until readTag returns 0, which marks the end of the input or of the current
            // length limit. A tag is the field number shifted left 3 bits OR the wire type, so
            // case 8 is field 1 as a varint and case 18 is field 2 length-delimited. Values merge
            // into the current state, so a caller wanting a pure replace must clear() first.
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Unrecognized tags have their data skipped and are not kept; a false
                        // return, given for an end-group tag, ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 8: {
                        id = input.readInt64();
                        break;
                    }
                    case 18: {
                        // A repeated occurrence of field 2 merges into the existing author instead
                        // of replacing it.
                        if (author == null) {
                            author = new UserInfoProtos.UserInfo();
                        }
                        input.readMessage(author);
                        break;
                    }
                    case 26: {
                        if (aiHeadlineInfo == null) {
                            aiHeadlineInfo = new AIHeadlineInfoProtos.AIHeadlineInfo();
                        }
                        input.readMessage(aiHeadlineInfo);
                        break;
                    }
                    case 32: {
                        // Counts how many tags equal to 32 occur in a row, starting with the one
                        // just read, without consuming them. Existing values are kept and new ones
                        // appended: with 2 stored values and 3 consecutive tags, newArray has 5
                        // slots, 2 copied and 3 read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = parent == null ? 0 : parent.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(parent, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by reading the next tag, which
                        // the count guarantees is another 32; the last element is read alone so
                        // that the outer loop reads whatever tag follows it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        parent = newArray;
                        break;
                    }
                    case 34: {
                        // Packed form of field 4, a length-prefixed block of varints. The block is
                        // scanned once to count values, rewound, then read again into a presized
                        // array, and popLimit restores the outer limit afterward.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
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
                        input.popLimit(limit);
                        break;
                    }
                    case 42: {
                        // Same count-then-append scheme as the unpacked parent case, with a fresh
                        // CommentInfo parsed for each element; readMessage applies the element's
                        // length as a limit, so each child's mergeFrom stops at the end of its own
                        // bytes.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = children == null ? 0 : children.length;
                        CommentInfo[] newArray = new CommentInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(children, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentInfo();
                        input.readMessage(newArray[i]);
                        children = newArray;
                        break;
                    }
                    case 50: {
                        // replyTo is itself a CommentInfo, and repeated occurrences merge into the
                        // same instance.
                        if (replyTo == null) {
                            replyTo = new CommentInfo();
                        }
                        input.readMessage(replyTo);
                        break;
                    }
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = richText == null ? 0 : richText.length;
                        RichTextInfoProtos.RichTextInfo[] newArray = new RichTextInfoProtos.RichTextInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(richText, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RichTextInfoProtos.RichTextInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RichTextInfoProtos.RichTextInfo();
                        input.readMessage(newArray[i]);
                        richText = newArray;
                        break;
                    }
                    case 66: {
                        voteStatus = input.readString();
                        break;
                    }
                    case 72: {
                        supportLen = input.readInt64();
                        break;
                    }
                    // Tag 81 is field 10 with wire type 1, a fixed 64-bit value, matching
                    // computeDoubleSize and writeDouble.
                    case 81: {
                        score = input.readDouble();
                        break;
                    }
                    case 88: {
                        isCollect = input.readBool();
                        break;
                    }
                    case 98: {
                        createDate = input.readString();
                        break;
                    }
                    case 106: {
                        title = input.readString();
                        break;
                    }
                    case 114: {
                        if (titleImage == null) {
                            titleImage = new ComemntImageProtos.CommentImage();
                        }
                        input.readMessage(titleImage);
                        break;
                    }
                    case 122: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                        int i = refersInfo == null ? 0 : refersInfo.length;
                        ReferInfoProtos.ReferInfo[] newArray = new ReferInfoProtos.ReferInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(refersInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ReferInfoProtos.ReferInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ReferInfoProtos.ReferInfo();
                        input.readMessage(newArray[i]);
                        refersInfo = newArray;
                        break;
                    }
                    case 130: {
                        // Field 16's tag is 16 << 3 | 2 = 130, which is over 127 and so takes two
                        // varint bytes.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        int i = images == null ? 0 : images.length;
                        ComemntImageProtos.CommentImage[] newArray = new ComemntImageProtos.CommentImage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(images, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ComemntImageProtos.CommentImage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ComemntImageProtos.CommentImage();
                        input.readMessage(newArray[i]);
                        images = newArray;
                        break;
                    }
                    case 136: {
                        total = input.readInt64();
                        break;
                    }
                    case 146: {
                        type = input.readString();
                        break;
                    }
                    case 154: {
                        userSourceName = input.readString();
                        break;
                    }
                    case 160: {
                        textShowMore = input.readBool();
                        break;
                    }
                    case 168: {
                        isPoster = input.readBool();
                        break;
                    }
                    case 178: {
                        topicId = input.readString();
                        break;
                    }
                    case 186: {
                        packageName = input.readString();
                        break;
                    }
                    case 194: {
                        descriptionShort = input.readString();
                        break;
                    }
                    case 202: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
                        int i = hashtags == null ? 0 : hashtags.length;
                        HashtagDetailInfoProtos.HashtagDetailInfo[] newArray = new HashtagDetailInfoProtos.HashtagDetailInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(hashtags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HashtagDetailInfoProtos.HashtagDetailInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HashtagDetailInfoProtos.HashtagDetailInfo();
                        input.readMessage(newArray[i]);
                        hashtags = newArray;
                        break;
                    }
                    case 208: {
                        isSticky = input.readBool();
                        break;
                    }
                    // Tag 216 is field 27 as a varint; for scalar fields, only the last value read
                    // is kept.
                    case 216: {
                        isSpam = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static CommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentInfo(), data);
        }

        /**
         * Reads from the stream's current position until readTag returns 0 or an end-group tag
         * appears, so any limit marking where this message ends must already be set by the caller.
         */
        public static CommentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentInfo().mergeFrom(input);
        }
    }

}
