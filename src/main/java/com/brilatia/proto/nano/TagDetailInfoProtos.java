/*
 * Describes a tag with id, name and type strings, a nested OpenConfig, two boolean flags and a
 * nested AIHeadlineInfo, and maps them to and from the protobuf wire format. The defaults set by
 * clear (empty strings, false, null) are never written, so computeSerializedSize and writeTo must
 * apply the same tests in the same field order 1 to 7. mergeFrom takes the reverse path.
 * TagListResponseProtos embeds this message as the tagInfo of TagDetailWithApps.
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
 * Serves only as a namespace for TagDetailInfo; member types of an interface are implicitly public
 * and static.
 */
public interface TagDetailInfoProtos {

    public static final class TagDetailInfo extends MessageNano {

        /**
         * Built at most once by emptyArray under InternalNano.LAZY_INIT_LOCK; being volatile lets
         * the unsynchronized first null check see a fully built array.
         */
        private static volatile TagDetailInfo[] _emptyArray;

        public String id;
        public String name;
        public String type;
        public OpenConfigProtos.OpenConfig tagOpenConfig;
        public boolean isUserUse;
        public boolean isAppTag;
        public AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo;

        public static TagDetailInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagDetailInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagDetailInfo() {
            clear();
        }

        public TagDetailInfo clear() {
            id = "";
            name = "";
            type = "";
            tagOpenConfig = null;
            isUserUse = false;
            isAppTag = false;
            aiHeadlineInfo = null;
            // -1 discards any size MessageNano cached before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, type);
            }
            if (tagOpenConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, tagOpenConfig);
            }
            // isUserUse and isAppTag each add two bytes (one tag byte, one value byte) when true
            // and nothing when false, so a reader cannot tell a false flag from an absent one.
            if (isUserUse) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, isUserUse);
            }
            if (isAppTag) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, isAppTag);
            }
            if (aiHeadlineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, aiHeadlineInfo);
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
            if (!type.equals("")) {
                output.writeString(3, type);
            }
            if (tagOpenConfig != null) {
                output.writeMessage(4, tagOpenConfig);
            }
            if (isUserUse) {
                output.writeBool(5, isUserUse);
            }
            if (isAppTag) {
                output.writeBool(6, isAppTag);
            }
            if (aiHeadlineInfo != null) {
                output.writeMessage(7, aiHeadlineInfo);
            }
            super.writeTo(output);
        }

        @Override
        public TagDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // 40 and 48 are fields 5 and 6 as varints (5*8+0 and 6*8+0); 10, 18, 26, 34 and 58 are
            // the length-delimited fields 1, 2, 3, 4 and 7. readTag returns 0 once the input is
            // exhausted, which ends the loop.
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Tags not listed are skipped over; a false result stops parsing and
                        // returns the fields read so far.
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
                        type = input.readString();
                        break;
                    }
                    case 34: {
                        // Nested messages are created the first time they appear and then reused,
                        // so input holding field 4 twice yields one OpenConfig merged from both
                        // payloads.
                        if (tagOpenConfig == null) {
                            tagOpenConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(tagOpenConfig);
                        break;
                    }
                    case 40: {
                        isUserUse = input.readBool();
                        break;
                    }
                    case 48: {
                        isAppTag = input.readBool();
                        break;
                    }
                    case 58: {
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
         * Parses a complete byte array into a new TagDetailInfo; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static TagDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagDetailInfo(), data);
        }

        public static TagDetailInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagDetailInfo().mergeFrom(input);
        }
    }

}
