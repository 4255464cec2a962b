/*
 * Defines a protobuf-nano message class for topic records with nine optional fields, including
 * three nested messages and one 64-bit counter. Reading starts in parseFrom, which creates a fresh
 * cleared instance and hands it to mergeFrom. mergeFrom reads tags until the input ends and
 * assigns each known field. For output, the library first calls computeSerializedSize to get the
 * length and then writeTo to emit the bytes. Both methods skip any field that still holds its
 * default, so the two must stay in step. A field set to its default and a field that is absent
 * encode the same way.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface declares no members of its own and serves only to hold the message class as a
 * nested type.
 */
public interface TopicInfoProtos {

    public static final class TopicInfo extends MessageNano {

        /**
         * Holds a shared zero-length array that is created on first use; volatile lets the
         * unlocked check in emptyArray see a fully published array.
         */
        private static volatile TopicInfo[] _emptyArray;

        public String topicId;
        public String name;
        public BannerImageProtos.BannerImage banner;
        public BannerImageProtos.BannerImage icon;
        public String description;
        public String createDate;
        public long commentTotal;
        public String fontColor;
        public AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo;

        /**
         * Uses double-checked locking on the library's shared lock, so every call returns the same
         * zero-length instance and the array is built at most once even under concurrent first
         * calls.
         */
        public static TopicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TopicInfo() {
            clear();
        }

        /**
         * Resets every field to the default that computeSerializedSize and writeTo treat as
         * absent: empty strings, 0 and null submessages. String fields must stay non-null, because
         * the size and write methods call equals on them.
         */
        public TopicInfo clear() {
            topicId = "";
            name = "";
            banner = null;
            icon = null;
            description = "";
            createDate = "";
            commentTotal = 0L;
            fontColor = "";
            aiHeadlineInfo = null;
            // A value of -1 marks the cached length as not yet computed, so the next size request
            // recomputes it instead of reusing a length taken before the fields were reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!topicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, topicId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (banner != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, banner);
            }
            if (icon != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, icon);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, description);
            }
            if (!createDate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, createDate);
            }
            // A negative commentTotal is still written, and as an int64 varint it takes ten bytes
            // plus the tag.
            if (commentTotal != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, commentTotal);
            }
            if (!fontColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, fontColor);
            }
            if (aiHeadlineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, aiHeadlineInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!topicId.equals("")) {
                output.writeString(1, topicId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (banner != null) {
                output.writeMessage(3, banner);
            }
            if (icon != null) {
                output.writeMessage(4, icon);
            }
            if (!description.equals("")) {
                output.writeString(5, description);
            }
            if (!createDate.equals("")) {
                output.writeString(6, createDate);
            }
            if (commentTotal != 0L) {
                output.writeInt64(7, commentTotal);
            }
            if (!fontColor.equals("")) {
                output.writeString(8, fontColor);
            }
            if (aiHeadlineInfo != null) {
                output.writeMessage(9, aiHeadlineInfo);
            }
            // The base class adds nothing here; input skipped by mergeFrom is stored in no field,
            // so it is not written back.
            super.writeTo(output);
        }

        @Override
        public TopicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    // readTag yields 0 at the end of the input, which ends the message normally.
                    case 0:
                        return this;
                    default:
                        // Tags this class does not know are skipped; the library returns false on
                        // a group-end tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    // Each tag is the field number shifted left by three bits, combined with the
                    // wire type: field 1 with length-delimited type 2 gives 1*8+2 = 10. Field 3
                    // gives 26, and field 9 gives 74.
                    case 10: {
                        topicId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        // The submessage is created only if it is missing, so a second occurrence
                        // of field 3 merges into the existing banner instead of replacing it.
                        if (banner == null) {
                            banner = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(banner);
                        break;
                    }
                    case 34: {
                        if (icon == null) {
                            icon = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(icon);
                        break;
                    }
                    case 42: {
                        description = input.readString();
                        break;
                    }
                    case 50: {
                        createDate = input.readString();
                        break;
                    }
                    // Field 7 uses varint wire type 0, so its tag is 7*8+0 = 56.
                    case 56: {
                        commentTotal = input.readInt64();
                        break;
                    }
                    case 66: {
                        fontColor = input.readString();
                        break;
                    }
                    case 74: {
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
         * Builds a new cleared instance and fills it from the whole byte array; malformed data
         * raises InvalidProtocolBufferNanoException.
         */
        public static TopicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopicInfo(), data);
        }

        /**
         * Reads from the stream's current position until end of input or a group-end tag, so a
         * caller reading a delimited nested message must set the stream limit first.
         */
        public static TopicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicInfo().mergeFrom(input);
        }
    }

}
