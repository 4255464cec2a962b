/*
 * Defines a nano protobuf message for one recommendation record: an int64 id, an optional author
 * user message and six string fields numbered 3 to 8. clear sets the id to zero, the author to
 * null and every string to empty. computeSerializedSize and writeTo then skip each field still at
 * that default, in field-number order, so the computed size matches what writeTo emits. mergeFrom
 * dispatches on each tag, overwrites scalars and strings, merges into an existing author, and
 * stops at end of input or an end-group tag.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface AppRecommendInfoProtos {

    public static final class AppRecommendInfo extends MessageNano {

        /**
         * Shared zero-length array handed out by emptyArray, for example as the default of a
         * repeated field of this type.
         */
        private static volatile AppRecommendInfo[] _emptyArray;
        public long id;
        public UserInfoProtos.UserInfo author;
        public String packageName;
        public String apkName;
        public String updateDate;
        public String createDate;
        public String statusCode;
        public String language;

        public static AppRecommendInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRecommendInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRecommendInfo() {
            clear();
        }

        /**
         * cachedSize of -1 invalidates any size computed before the reset.
         */
        public AppRecommendInfo clear() {
            id = 0L;
            author = null;
            packageName = "";
            apkName = "";
            updateDate = "";
            createDate = "";
            statusCode = "";
            language = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Field 1 is an int64 varint; a negative id takes ten bytes, while small positive ids
            // take one or two.
            if (id != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (author != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, author);
            }
            // A string equal to the empty default is left out; computeStringSize counts the tag, a
            // length prefix and the UTF-8 bytes.
            if (!packageName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, packageName);
            }
            if (!apkName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, apkName);
            }
            if (!updateDate.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, updateDate);
            }
            if (!createDate.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, createDate);
            }
            if (!statusCode.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, statusCode);
            }
            if (!language.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, language);
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano)
                throws IOException {
            // Writes in the same order and under the same conditions as computeSerializedSize, so
            // the two must be changed together.
            if (id != 0L) {
                codedOutputByteBufferNano.writeInt64(1, id);
            }
            if (author != null) {
                codedOutputByteBufferNano.writeMessage(2, author);
            }
            if (!packageName.equals("")) {
                codedOutputByteBufferNano.writeString(3, packageName);
            }
            if (!apkName.equals("")) {
                codedOutputByteBufferNano.writeString(4, apkName);
            }
            if (!updateDate.equals("")) {
                codedOutputByteBufferNano.writeString(5, updateDate);
            }
            if (!createDate.equals("")) {
                codedOutputByteBufferNano.writeString(6, createDate);
            }
            if (!statusCode.equals("")) {
                codedOutputByteBufferNano.writeString(7, statusCode);
            }
            if (!language.equals("")) {
                codedOutputByteBufferNano.writeString(8, language);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public AppRecommendInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            do {
                // A tag of 0 signals end of input.
                int i = input.readTag();
                if (i == 0) {
                    break;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                if (i == 8) {
                    id = input.readInt64();
                    continue;
                }
                // Tag 18 is field 2, length-delimited; the author is created on first sight and
                // later occurrences merge into it.
                if (i == 18) {
                    if (author == null) {
                        author = new UserInfoProtos.UserInfo();
                    }
                    input.readMessage(author);
                    continue;
                }
                // Tags 26 to 66 step by 8, one for each string field 3 to 8, each with wire type
                // 2; a repeated string field keeps its last value.
                if (i == 26) {
                    packageName = input.readString();
                    continue;
                }
                if (i == 34) {
                    apkName = input.readString();
                    continue;
                }
                if (i == 42) {
                    updateDate = input.readString();
                    continue;
                }
                if (i == 50) {
                    createDate = input.readString();
                    continue;
                }
                if (i == 58) {
                    statusCode = input.readString();
                    continue;
                }
                if (i == 66) {
                    language = input.readString();
                    continue;
                }
                // Unknown tags are skipped; false from skipField marks an end-group tag and ends
                // the message.
                if (!input.skipField(i)) {
                    break;
                }
            } while (true);
            return this;
        }

        public static AppRecommendInfo parseFrom(
                byte[] bytes)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRecommendInfo(), bytes);
        }

        /**
         * Reads from the stream's current position until a zero tag or an end-group tag.
         */
        public static AppRecommendInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return (new AppRecommendInfo()).mergeFrom(input);
        }

    }

}
