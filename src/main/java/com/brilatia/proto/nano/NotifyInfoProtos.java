/*
 * Holds one message record made of plain strings, user, app and topic sub-messages, an image list,
 * two lists of parent ids and a string-to-string map, and converts it to and from the protobuf
 * nano wire format. The constructor runs clear, so a fresh instance has empty strings, empty
 * arrays and null sub-messages and map. writeTo and computeSerializedSize walk the same fields and
 * skip the same defaults, so the size they report matches the bytes written. mergeFrom reads
 * fields back by tag, merging into existing sub-messages and appending to repeated fields, and
 * both parseFrom methods start from a new instance and hand it to mergeFrom.
 */
package com.brilatia.proto.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Declares no members of its own and only groups the nested message class.
 */
public interface NotifyInfoProtos {

    /**
     * 消息公共消息类：记录消息基本信息
     */
    public static final class NotifyInfo extends MessageNano {
        /**
         * Shared zero-length array built on the first emptyArray call; it is volatile so the
         * unlocked first check in emptyArray sees a fully built array.
         */
        private static volatile NotifyInfo[] _emptyArray;
        /**
         * Field 15; null means absent, and mergeFrom creates it the first time tag 122 arrives.
         */
        public AppDetailInfoProtos.AppDetailInfo appInfo;
        // 发表留言的用户信息
        public UserInfoProtos.UserInfo fromUserInfo;
        // 留言文本
        public String fromMessage;
        // 留言的图片信息
        public ComemntImageProtos.CommentImage[] fromImages;
        // 留言发送的时间
        public String fromTime;
        // 留言ID
        public String fromCommentId;
        /**
         * Field 2; null means absent and nothing is written for it.
         */
        public UserInfoProtos.UserInfo toUserInfo;
        /**
         * Field 22, written last in writeTo, after the map; an empty string is not written.
         */
        public String toTitle;
        public String toMessage;
        /**
         * Field 17, repeated; null entries are skipped on write, and mergeFrom appends to the
         * array instead of replacing it.
         */
        public String[] toParent;
        /**
         * Field 18, kept under the same rules as toParent.
         */
        public String[] fromParent;
        public String toCommentId;
        /**
         * Field 1, the first field written.
         */
        public String id;
        // 消息的来源id
        public String fromId;
        // 消息的状态
        public String statusCode;
        // 消息的类型
        public String type;
        // 消息的组类型
        public String groupType;
        /**
         * Field 11; an empty string is not written.
         */
        public String ref;
        /**
         * Field 12; an empty string is not written.
         */
        public String invitId;
        // 应用版本
        public String versionCode;

        /**
         * Field 20; null means absent.
         */
        public TopicInfoProtos.TopicInfo topicInfo;

        /**
         * Field 21; unlike the arrays, its default after clear is null, so it exists only if the
         * caller sets it or mergeFrom meets a map entry.
         */
        public Map<String, String> arguments;

        public NotifyInfo() {
            clear();
        }

        /**
         * Returns the same zero-length array on every call; the lock is only taken while the array
         * is still unset. NotifyListResponse.clear uses it as its default list.
         */
        public static NotifyInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets every field to its default and returns this for chaining; setting cachedSize to
         * -1 marks any stored size as stale, so the next size query recomputes it.
         */
        public NotifyInfo clear() {
            id = "";
            toUserInfo = null;
            fromUserInfo = null;
            toCommentId = "";
            fromId = "";
            toMessage = "";
            fromMessage = "";
            statusCode = "";
            type = "";
            groupType = "";
            ref = "";
            invitId = "";
            fromTime = "";
            versionCode = "";
            appInfo = null;
            fromImages =  ComemntImageProtos.CommentImage.emptyArray();
            toParent = WireFormatNano.EMPTY_STRING_ARRAY;
            fromParent = WireFormatNano.EMPTY_STRING_ARRAY;
            fromCommentId = "";
            topicInfo = null;
            // The map default is null rather than an empty map, which is why writeTo and
            // computeSerializedSize test it for null before use.
            arguments = null;
            toTitle = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-default field under its field number; string fields must be non-null
         * here because equals is called on them, and clear and mergeFrom only ever assign non-null
         * strings.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (this.toUserInfo != null) {
                output.writeMessage(2, this.toUserInfo);
            }
            if (this.fromUserInfo != null) {
                output.writeMessage(3, this.fromUserInfo);
            }
            if (!this.toCommentId.equals("")) {
                output.writeString(4, this.toCommentId);
            }
            if (!this.fromId.equals("")) {
                output.writeString(5, this.fromId);
            }
            if (!this.toMessage.equals("")) {
                output.writeString(6, this.toMessage);
            }
            if (!this.fromMessage.equals("")) {
                output.writeString(7, this.fromMessage);
            }
            if (!this.statusCode.equals("")) {
                output.writeString(8, this.statusCode);
            }
            if (!this.type.equals("")) {
                output.writeString(9, this.type);
            }
            if (!this.groupType.equals("")) {
                output.writeString(10, this.groupType);
            }
            if (!this.ref.equals("")) {
                output.writeString(11, this.ref);
            }
            if (!this.invitId.equals("")) {
                output.writeString(12, this.invitId);
            }
            if (!this.fromTime.equals("")) {
                output.writeString(13, this.fromTime);
            }
            if (!this.versionCode.equals("")) {
                output.writeString(14, this.versionCode);
            }
            if (this.appInfo != null) {
                output.writeMessage(15, this.appInfo);
            }
            // Each image is written as its own length-delimited field 16 entry; null slots are
            // skipped and an empty array writes nothing.
            if (this.fromImages != null && this.fromImages.length > 0) {
                for (int i = 0; i < this.fromImages.length; i++) {
                    ComemntImageProtos.CommentImage element = this.fromImages[i];
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            if (this.toParent != null && this.toParent.length > 0) {
                for (int i = 0; i < this.toParent.length; i++) {
                    String element = this.toParent[i];
                    if (element != null) {
                        output.writeString(17, element);
                    }
                }
            }
            if (this.fromParent != null && this.fromParent.length > 0) {
                for (int i = 0; i < this.fromParent.length; i++) {
                    String element = this.fromParent[i];
                    if (element != null) {
                        output.writeString(18, element);
                    }
                }
            }
            if (!this.fromCommentId.equals("")) {
                output.writeString(19, this.fromCommentId);
            }
            if (this.topicInfo != null) {
                output.writeMessage(20, this.topicInfo);
            }
            if (this.arguments != null) {
                // Writes one entry per map pair under field 21; both key and value use type code
                // 9, the string type in InternalNano's type constants.
                InternalNano.serializeMapField(output, this.arguments, 21, 9, 9);
            }
            if (!this.toTitle.equals("")) {
                output.writeString(22, this.toTitle);
            }
            super.writeTo(output);
        }

        /**
         * Must skip the same defaults and null elements as writeTo, field for field, or the length
         * prefix computed for this message would not match the bytes actually written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (this.toUserInfo != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(2, this.toUserInfo);
            }
            if (this.fromUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.fromUserInfo);
            }
            if (!this.toCommentId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.toCommentId);
            }
            if (!this.fromId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.fromId);
            }
            if (!this.toMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.toMessage);
            }
            if (!this.fromMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.fromMessage);
            }
            if (!this.statusCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.statusCode);
            }
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.type);
            }
            if (!this.groupType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.groupType);
            }

            if (!this.ref.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.ref);
            }
            if (!this.invitId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.invitId);
            }
            if (!this.fromTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.fromTime);
            }
            if (!this.versionCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.versionCode);
            }
            if (this.appInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.appInfo);
            }
            if (this.fromImages != null && this.fromImages.length > 0) {
                for (int i = 0; i < this.fromImages.length; i++) {
                    ComemntImageProtos.CommentImage element = this.fromImages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (this.toParent != null && this.toParent.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.toParent.length; i++) {
                    String element = this.toParent[i];
                    if (element != null) {
                        dataCount++;
                        // Counts UTF-8 bytes, not characters: a three-letter ASCII id gives 3,
                        // while a single CJK character also gives 3.
                        int elementSize = InternalNano.copyFromUtf8(element).length;
                        // The running total is replaced by whatever CardFactory.sumSizes returns
                        // for this element size and the previous total.
                        dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
                    }
                }
                size += dataSize;
                // each element carries a two-byte tag
                size += dataCount * 2;
            }
            if (this.fromParent != null && this.fromParent.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.fromParent.length; i++) {
                    String element = this.fromParent[i];
                    if (element != null) {
                        dataCount++;
                        int elementSize = InternalNano.copyFromUtf8(element).length;
                        dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
                    }
                }
                size += dataSize;
                // The field 18 tag is 18*8+2 = 146, which is above 127 and so also takes two
                // varint bytes, just as the field 17 tag, 138, does.
                size += dataCount * 2;
            }
            if (!this.fromCommentId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.fromCommentId);
            }
            if (this.topicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.topicInfo);
            }
            if (this.arguments != null) {
                // Adds the size of every map entry under field 21, with the same string key and
                // value types that writeTo uses.
                size += InternalNano.computeMapFieldSize(this.arguments, 21, 9, 9);
            }
            if (!this.toTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.toTitle);
            }
            return size;
        }

        /**
         * Reads tags until tag 0 marks the end of input; each length-delimited case is field
         * number*8+2, so field 1 is 10 and field 22 is 178. Strings overwrite earlier values,
         * while sub-messages merge into an instance that already exists.
         */
        @Override
        public NotifyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Only the map case uses this factory, to create the map when arguments is still null.
            MapFactories.MapFactory registry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        // Reusing an existing sub-message means a second field 2 in the input
                        // merges into the first one instead of replacing it.
                        if (this.toUserInfo == null) {
                            this.toUserInfo = new UserInfoProtos.UserInfo();
                        }
                        input.readMessage(this.toUserInfo);
                        break;
                    case 26:
                        if (this.fromUserInfo == null) {
                            this.fromUserInfo = new UserInfoProtos.UserInfo();
                        }
                        input.readMessage(this.fromUserInfo);
                        break;
                    case 34:
                        this.toCommentId = input.readString();
                        break;
                    case 42:
                        this.fromId = input.readString();
                        break;
                    case 50:
                        this.toMessage = input.readString();
                        break;
                    case 58:
                        this.fromMessage = input.readString();
                        break;
                    case 66:
                        this.statusCode = input.readString();
                        break;
                    case 74:
                        this.type = input.readString();
                        break;
                    case 82:
                        this.groupType = input.readString();
                        break;
                    case 90:
                        this.ref = input.readString();
                        break;
                    case 98:
                        this.invitId = input.readString();
                        break;
                    case 106:
                        this.fromTime = input.readString();
                        break;
                    case 114:
                        this.versionCode = input.readString();
                        break;
                    case 122:
                        if (this.appInfo == null) {
                            this.appInfo = new AppDetailInfoProtos.AppDetailInfo();
                        }
                        input.readMessage(this.appInfo);
                        break;
                    case 130: {
                        // Counts how many field 16 entries follow in a row, starting with the
                        // current one, so the array is grown once per run rather than once per
                        // element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        int i;
                        if (this.fromImages == null) {
                            i = 0;
                        } else {
                            i = this.fromImages.length;
                        }
                        // Existing images are kept and the new ones appended: with 2 already held
                        // and 3 arriving, newLength is 5 and slots 2 to 4 are filled.
                        int newLength = i + arrayLength;
                        ComemntImageProtos.CommentImage[] newArray = new  ComemntImageProtos.CommentImage[newLength];
                        if (i != 0) {
                            System.arraycopy(this.fromImages, 0, newArray, 0, i);
                        }
                        for (; i < newLength - 1; i++) {
                            newArray[i] = new  ComemntImageProtos.CommentImage();
                            input.readMessage(newArray[i]);
                            // Consumes the repeated tag that sits between elements; the last
                            // element is read without this so the outer loop can read the tag that
                            // follows the run.
                            input.readTag();
                        }
                        newArray[i] = new  ComemntImageProtos.CommentImage();
                        input.readMessage(newArray[i]);
                        this.fromImages = newArray;
                        break;
                    }
                    case 138: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i;
                        if (this.toParent == null) {
                            i = 0;
                        } else {
                            i = this.toParent.length;
                        }
                        int newLength = i + arrayLength;
                        String[] newArray = new String[newLength];
                        if (i != 0) {
                            System.arraycopy(this.toParent, 0, newArray, 0, i);
                        }
                        // The same append pattern as the image case, but each element is read with
                        // readString.
                        for (; i < newLength - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.toParent = newArray;
                        break;
                    }
                    case 146: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 146);
                        int i;
                        if (this.fromParent == null) {
                            i = 0;
                        } else {
                            i = this.fromParent.length;
                        }
                        int newLength = i + arrayLength;
                        String[] newArray = new String[newLength];
                        if (i != 0) {
                            System.arraycopy(this.fromParent, 0, newArray, 0, i);
                        }
                        for (; i < newLength - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.fromParent = newArray;
                        break;
                    }
                    case 154:
                        this.fromCommentId = input.readString();
                        break;
                    case 162:
                        if (this.topicInfo == null) {
                            this.topicInfo = new TopicInfoProtos.TopicInfo();
                        }
                        input.readMessage(this.topicInfo);
                        break;
                    case 170:
                        // Each tag 170 carries one map entry; inside it, 10 and 18 are the key and
                        // value tags, both of string type 9, and null is passed as the value
                        // default.
                        this.arguments = InternalNano.mergeMapEntry(input, this.arguments, registry, 9, 9, null, 10, 18);
                        break;
                    case 178:
                        this.toTitle = input.readString();
                        break;
                    default: {
                        // Unknown fields are skipped; skipField returns false on an end-group tag,
                        // which ends this message.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance and reports malformed bytes as
         * InvalidProtocolBufferNanoException.
         */
        public static NotifyInfo parseFrom(byte[] input)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotifyInfo(), input);
        }

        /**
         * Reads from an open input until end of input or an end-group tag, letting any IOException
         * propagate.
         */
        public static NotifyInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new NotifyInfo().mergeFrom(input);
        }
    }

}
