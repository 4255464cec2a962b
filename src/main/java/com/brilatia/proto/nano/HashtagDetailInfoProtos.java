/*
 * Describes a hashtag as a protobuf nano message with ten fields: five strings, a boolean follow
 * flag, two 64-bit counts and two nested messages. computeSerializedSize and writeTo walk the
 * fields in number order under the same tests, skipping empty strings, null messages, false and
 * zero. mergeFrom maps each tag back to its field.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface HashtagDetailInfoProtos {

    public static final class HashtagDetailInfo extends MessageNano {

        /**
         * Shared zero-length array, created lazily by emptyArray.
         */
        private static volatile HashtagDetailInfo[] _emptyArray;

        public String id;
        public String name;
        public BannerImageProtos.BannerImage icon;
        public String color;
        public String description;
        public String customDescription;
        public boolean isFollow;
        public long followCount;
        public long postCount;
        public AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo;

        public static HashtagDetailInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HashtagDetailInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HashtagDetailInfo() {
            clear();
        }

        /**
         * Restores all ten defaults and marks the cached size stale; the constructor depends on
         * this, so a new instance is ready to merge into.
         */
        public HashtagDetailInfo clear() {
            id = "";
            name = "";
            icon = null;
            color = "";
            description = "";
            customDescription = "";
            isFollow = false;
            followCount = 0L;
            postCount = 0L;
            aiHeadlineInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // String fields must be non-null here, because equals is called on each one.
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (icon != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, icon);
            }
            if (!color.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, color);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, description);
            }
            if (!customDescription.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, customDescription);
            }
            // false is never written, so false and absent parse the same.
            if (isFollow) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, isFollow);
            }
            // Counts are skipped at 0. An int64 varint takes 1 byte for 0 to 127 and 10 bytes for
            // any negative value, so a count of 300 costs 1 tag byte plus 2 value bytes.
            if (followCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, followCount);
            }
            if (postCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, postCount);
            }
            if (aiHeadlineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, aiHeadlineInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (icon != null) {
                output.writeMessage(3, icon);
            }
            if (!color.equals("")) {
                output.writeString(4, color);
            }
            if (!description.equals("")) {
                output.writeString(5, description);
            }
            if (!customDescription.equals("")) {
                output.writeString(6, customDescription);
            }
            if (isFollow) {
                output.writeBool(7, isFollow);
            }
            if (followCount != 0L) {
                output.writeInt64(8, followCount);
            }
            if (postCount != 0L) {
                output.writeInt64(9, postCount);
            }
            if (aiHeadlineInfo != null) {
                output.writeMessage(10, aiHeadlineInfo);
            }
            // Base-class bytes go after all known fields.
            super.writeTo(output);
        }

        /**
         * Each case equals the field number times 8 plus the wire type: 56, 64 and 72 are fields 7
         * to 9 as varints, and 82 is field 10, length-delimited.
         */
        @Override
        public HashtagDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        // Nested messages are made on first sight and merged into after that,
                        // unlike strings and numbers, where the last value overwrites.
                        if (icon == null) {
                            icon = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(icon);
                        break;
                    }
                    case 34: {
                        color = input.readString();
                        break;
                    }
                    case 42: {
                        description = input.readString();
                        break;
                    }
                    case 50: {
                        customDescription = input.readString();
                        break;
                    }
                    case 56: {
                        isFollow = input.readBool();
                        break;
                    }
                    case 64: {
                        followCount = input.readInt64();
                        break;
                    }
                    case 72: {
                        postCount = input.readInt64();
                        break;
                    }
                    case 82: {
                        if (aiHeadlineInfo == null) {
                            aiHeadlineInfo = new AIHeadlineInfoProtos.AIHeadlineInfo();
                        }
                        input.readMessage(aiHeadlineInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Parses one full byte array; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static HashtagDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HashtagDetailInfo(), data);
        }

        /**
         * Stops only at end of input or an end-group tag, so all bytes left in the stream are read
         * as one message.
         */
        public static HashtagDetailInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HashtagDetailInfo().mergeFrom(input);
        }
    }

}
