/*
 * Defines request messages for the nano protocol buffer runtime. Each one is a mutable holder of
 * public fields that converts to and from the wire format. Every class follows the same cycle. The
 * constructor calls clear() to set defaults. computeSerializedSize() and writeTo() walk the same
 * fields in the same order with the same skip tests, so the predicted size matches the bytes
 * written. mergeFrom() reads tags until the input ends, sends each known tag to its field and
 * skips the rest. The parseFrom overloads create a fresh instance and merge into it; empty
 * strings, null nested messages and a null map produce no output.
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
 * Classes nested in an interface are implicitly public and static, so each request type is created
 * as new UserRequestProtos.X() and needs no enclosing instance.
 */
public interface UserRequestProtos {

    /**
     * Carries a single map field, number 1, from string keys to double values. A null map stands
     * for no entries and writes nothing.
     */
    final class uplaodHeadlineTagRequest extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * seeing it non-null also sees the finished array created under the lock.
         */
        private static volatile uplaodHeadlineTagRequest[] _emptyArray;
        public Map<String, Double> tags;

        /**
         * Double-checked lazy creation: the unlocked null test keeps later calls cheap, and the
         * second test inside the lock stops two racing threads from each storing a different
         * array, so callers receive the same instance.
         */
        public static uplaodHeadlineTagRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new uplaodHeadlineTagRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets to defaults and returns this, so a reset can be chained before reuse, for example
         * before a second mergeFrom into the same object.
         */
        public uplaodHeadlineTagRequest clear() {
            this.tags = null;
            // -1 tells MessageNano the size is unknown and must be recomputed; keeping an old
            // value would let a reused message report the size of its earlier content.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize;
            // The base class's share is taken first and this class's fields are added on top.
            int baseSize = super.computeSerializedSize();
            Map<String, Double> map = this.tags;
            if (map == null) {
                computeSerializedSize = baseSize + 0;
            } else {
                // The arguments are field number 1, key type 9 and value type 1, the nano codes
                // for string and double. They must match the ones passed to serializeMapField and
                // mergeMapEntry, or the computed size will not fit the written bytes.
                computeSerializedSize = baseSize + InternalNano.computeMapFieldSize(map, 1, 9, 1);
            }
            return computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Map<String, Double> map = this.tags;
            if (map != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, map, 1, 9, 1);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Runs clear() so a new message starts in the same state as a reset one.
         */
        public uplaodHeadlineTagRequest() {
            clear();
        }

        /**
         * Builds a fresh message and fills it from a complete byte array; malformed input surfaces
         * as InvalidProtocolBufferNanoException rather than a plain IOException.
         */
        public static uplaodHeadlineTagRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new uplaodHeadlineTagRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public uplaodHeadlineTagRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call so every entry in this stream goes through the same factory,
            // which supplies the map when this.tags is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // A tag packs field number and wire type as (field << 3) | wireType; readTag
                // returns 0 once the input is exhausted, which ends the loop normally.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 with wire type 2 (length-delimited), the form each map entry takes
                // on the wire.
                if (tag == 10) {
                    // Each entry is a small embedded message with the key under tag 10 (field 1,
                    // string) and the value under tag 17 (field 2, wire type 1, a 64-bit double).
                    // The result is stored back because a null map is replaced by a new one.
                    this.tags = InternalNano.mergeMapEntry(input, this.tags, mapFactory, 9, 1, null, 10, 17);
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }

        /**
         * Reads from an existing stream until it ends or an end-group tag appears, consuming input
         * from the stream's current position.
         */
        public static uplaodHeadlineTagRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new uplaodHeadlineTagRequest().mergeFrom(input);
        }
    }

    /**
     * Pairs an UploadFileInfo message at field 1 with the string held in k at field 2.
     */
    final class EditUserAvatarRequest extends MessageNano {
        private static volatile EditUserAvatarRequest[] _emptyArray;
        public String k;
        /**
         * Null means absent: nothing is written for field 1, and a parse that never sees tag 10
         * leaves it null.
         */
        public UploadFileInfoProtos.UploadFileInfo uploadFileInfo;

        /**
         * Same lazy single-instance pattern as uplaodHeadlineTagRequest.emptyArray(); the array
         * has length 0, so no caller can store into it.
         */
        public static EditUserAvatarRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditUserAvatarRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EditUserAvatarRequest clear() {
            this.uploadFileInfo = null;
            // Strings start as "" rather than null because computeSerializedSize and writeTo call
            // equals on them; a caller who sets one to null will get a NullPointerException from
            // those calls.
            this.k = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Field 1 contributes its tag, its length prefix and the nested message's own size
            // through computeMessageSize; field 2 counts only when non-empty, matching the skip in
            // writeTo.
            int computeSerializedSize = super.computeSerializedSize();
            UploadFileInfoProtos.UploadFileInfo uploadFileInfo = this.uploadFileInfo;
            if (uploadFileInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, uploadFileInfo);
            }
            return !this.k.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.k) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            UploadFileInfoProtos.UploadFileInfo uploadFileInfo = this.uploadFileInfo;
            if (uploadFileInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, uploadFileInfo);
            }
            if (!this.k.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.k);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public EditUserAvatarRequest() {
            clear();
        }

        public static EditUserAvatarRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditUserAvatarRequest(), data);
        }

        /**
         * Dispatches on the full tag value, so a field arriving with an unexpected wire type
         * matches neither 10 nor 18 and is skipped instead of misread.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public EditUserAvatarRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        // 18 is field 2, length-delimited; a later occurrence in the same input
                        // replaces an earlier one.
                        this.k = input.readString();
                    }
                } else {
                    // An existing nested message is reused, so a second field-1 entry in the
                    // stream merges into the first instead of replacing it, the usual protobuf
                    // rule for embedded messages.
                    if (this.uploadFileInfo == null) {
                        this.uploadFileInfo = new UploadFileInfoProtos.UploadFileInfo();
                    }
                    // readMessage reads the length prefix and limits the nested parse to that many
                    // bytes before returning to this loop.
                    input.readMessage(this.uploadFileInfo);
                }
            }
        }

        /**
         * Same as the byte-array overload but reads from a stream the caller positions; errors are
         * declared as IOException.
         */
        public static EditUserAvatarRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EditUserAvatarRequest().mergeFrom(input);
        }
    }

    /**
     * Field 1 holds the user info message; field 2 holds the string extraInfo.
     */
    final class EditUserInfoRequest extends MessageNano {
        private static volatile EditUserInfoRequest[] _emptyArray;
        public String extraInfo;
        public UserInfoProtos.UserInfo userInfo;

        public static EditUserInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditUserInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets both fields; extraInfo gets "" so the equals calls in computeSerializedSize and
         * writeTo have an object to work on.
         */
        public EditUserInfoRequest clear() {
            this.userInfo = null;
            this.extraInfo = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Same shape as EditUserAvatarRequest: the nested message is counted when non-null and
            // the string when non-empty.
            int computeSerializedSize = super.computeSerializedSize();
            UserInfoProtos.UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, userInfo);
            }
            return !this.extraInfo.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.extraInfo) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            UserInfoProtos.UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, userInfo);
            }
            if (!this.extraInfo.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.extraInfo);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public EditUserInfoRequest() {
            clear();
        }

        public static EditUserInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditUserInfoRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public EditUserInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        this.extraInfo = input.readString();
                    }
                } else {
                    // Creating the nested object only when absent lets several field-1 entries
                    // merge into one UserInfo.
                    if (this.userInfo == null) {
                        this.userInfo = new UserInfoProtos.UserInfo();
                    }
                    input.readMessage(this.userInfo);
                }
            }
        }

        public static EditUserInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EditUserInfoRequest().mergeFrom(input);
        }
    }

    /**
     * Three string fields: password (1), newPassword (2) and confirmPassword (3). An empty value in any of them
     * is omitted from the output.
     */
    final class EditPasswordRequest extends MessageNano {
        private static volatile EditPasswordRequest[] _emptyArray;
        public String confirmPassword;
        public String newPassword;
        public String password;

        public static EditPasswordRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditPasswordRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Blanks all three strings. Empty strings are never written, so a parsed message cannot
         * tell an empty password from one that was never sent.
         */
        public EditPasswordRequest clear() {
            this.password = "";
            this.newPassword = "";
            this.confirmPassword = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Example: password "ab" with the other two empty costs 1 tag byte + 1 length byte + 2
            // data bytes = 4 bytes, plus whatever the base class adds.
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.password.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.password);
            }
            if (!this.newPassword.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.newPassword);
            }
            return !this.confirmPassword.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.confirmPassword) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields go out in ascending order 1, 2, 3, though mergeFrom here accepts them in any
            // order.
            if (!this.password.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.password);
            }
            if (!this.newPassword.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.newPassword);
            }
            if (!this.confirmPassword.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.confirmPassword);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public EditPasswordRequest() {
            clear();
        }

        public static EditPasswordRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditPasswordRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public EditPasswordRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.confirmPassword = input.readString();
                        }
                    } else {
                        this.newPassword = input.readString();
                    }
                } else {
                    this.password = input.readString();
                }
            }
        }

        public static EditPasswordRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EditPasswordRequest().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated string field ids at field 1 plus two single strings, type at field 2 and
     * notifyGroupType at field 3.
     */
    final class NotifyModifyRequest extends MessageNano {
        private static volatile NotifyModifyRequest[] _emptyArray;
        /**
         * Null entries inside the array are tolerated: both the size pass and the write pass step
         * over them.
         */
        public String[] ids;
        public String notifyGroupType;
        public String type;

        public static NotifyModifyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyModifyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotifyModifyRequest clear() {
            // A zero-length array means no ids. Null and empty arrays both leave field 1 out when
            // sizing and writing, and mergeFrom appends to either.
            this.ids = WireFormatNano.EMPTY_STRING_ARRAY;
            this.type = "";
            this.notifyGroupType = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            String[] ids;
            int computeSerializedSize = super.computeSerializedSize();
            // The whole block is skipped when the array is null or empty; the second assignment
            // only copies the field into a local.
            if (!(this.ids == null || (ids = this.ids) == null || ids.length <= 0)) {
                int i = 0;
                String[] values = this.ids;
                int length = values.length;
                int dataSize = 0;
                int count = 0;
                // Counts the non-null entries and sums their encoded sizes separately, because
                // each present entry also costs one tag byte.
                while (i < length) {
                    String value = values[i];
                    if (value != null) {
                        count++;
                        // copyFromUtf8 yields the UTF-8 bytes, so the length is in bytes, not
                        // chars; for example "é" is one char but two bytes.
                        int size = InternalNano.copyFromUtf8(value).length;
                        // The running total is passed through CardFactory.addSizes together with
                        // the byte length, given twice, and the return value replaces the total.
                        dataSize = CardFactory.addSizes(size, size, dataSize);
                    }
                    i++;
                }
                // One extra byte per present entry pays for tag 10, which fits in a single byte
                // for field 1. Example: ids {"a", null, "bc"} gives count 2, so 2 tag bytes are
                // added to dataSize.
                computeSerializedSize += dataSize + count;
            }
            if (!this.type.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.type);
            }
            return !this.notifyGroupType.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.notifyGroupType) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            String[] ids;
            if (!(this.ids == null || (ids = this.ids) == null || ids.length <= 0)) {
                int i = 0;
                while (true) {
                    String[] values = this.ids;
                    if (i >= values.length) {
                        break;
                    }
                    String value = values[i];
                    if (value != null) {
                        codedOutputByteBufferNano.writeString(1, value);
                    }
                    i++;
                }
            }
            if (!this.type.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.type);
            }
            if (!this.notifyGroupType.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.notifyGroupType);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public NotifyModifyRequest() {
            clear();
        }

        public static NotifyModifyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotifyModifyRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public NotifyModifyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.notifyGroupType = input.readString();
                        }
                    } else {
                        this.type = input.readString();
                    }
                } else {
                    // Counts how many tag-10 entries follow in a row, counting the current one,
                    // then rewinds the input, so the strings can be read into an array sized once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    String[] oldIds = this.ids;
                    int length = oldIds == null ? 0 : oldIds.length;
                    // Example: ids already holds 1 entry and the input has 3 field-1 strings in a
                    // row, so arrayLength is 3 and newIds gets 4 slots. The old entry takes slot 0
                    // and the new strings fill slots 1 to 3.
                    String[] newIds = new String[(arrayLength + length)];
                    // Existing ids are kept ahead of the new ones, so merging two inputs
                    // concatenates their lists in arrival order.
                    if (length != 0) {
                        System.arraycopy(oldIds, 0, newIds, 0, length);
                    }
                    // Every slot except the last is followed by a call to input.readTag() before the
                    // next string is read. The last slot is read on its own, so the outer loop
                    // takes over with whatever follows the run.
                    while (length < newIds.length - 1) {
                        newIds[length] = input.readString();
                        input.readTag();
                        length++;
                    }
                    newIds[length] = input.readString();
                    // The field is replaced only after every string in the run has been read; if a
                    // read throws, this.ids still holds the old array.
                    this.ids = newIds;
                }
            }
        }

        public static NotifyModifyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NotifyModifyRequest().mergeFrom(input);
        }
    }

    /**
     * Holds two nested messages, deviceInfo at field 1 and profile at field 2, and five strings at
     * fields 3 to 7: k, currentToken, oldToken, tokenSecret and provider.
     */
    final class LoginSocialRequest extends MessageNano {
        private static volatile LoginSocialRequest[] _emptyArray;
        public String currentToken;
        public DeviceInfoProtos.DeviceInfo deviceInfo;
        public String k;
        public String oldToken;
        public UserInfoProtos.UserInfo profile;
        public String provider;
        public String tokenSecret;

        public static LoginSocialRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginSocialRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested messages go to null and the five strings to "". A message returned by parseFrom
         * keeps exactly these values for any field absent from the input.
         */
        public LoginSocialRequest clear() {
            this.deviceInfo = null;
            this.profile = null;
            this.k = "";
            this.currentToken = "";
            this.oldToken = "";
            this.tokenSecret = "";
            this.provider = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, deviceInfo);
            }
            UserInfoProtos.UserInfo userInfo = this.profile;
            if (userInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
            }
            if (!this.k.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.k);
            }
            if (!this.currentToken.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.currentToken);
            }
            if (!this.oldToken.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.oldToken);
            }
            if (!this.tokenSecret.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.tokenSecret);
            }
            return !this.provider.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(7, this.provider) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, deviceInfo);
            }
            UserInfoProtos.UserInfo userInfo = this.profile;
            if (userInfo != null) {
                codedOutputByteBufferNano.writeMessage(2, userInfo);
            }
            if (!this.k.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.k);
            }
            if (!this.currentToken.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.currentToken);
            }
            if (!this.oldToken.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.oldToken);
            }
            if (!this.tokenSecret.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.tokenSecret);
            }
            if (!this.provider.equals("")) {
                codedOutputByteBufferNano.writeString(7, this.provider);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public LoginSocialRequest() {
            clear();
        }

        public static LoginSocialRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginSocialRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LoginSocialRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        if (tag != 58) {
                                            if (!input.skipField(tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.provider = input.readString();
                                        }
                                    } else {
                                        this.tokenSecret = input.readString();
                                    }
                                } else {
                                    this.oldToken = input.readString();
                                }
                            } else {
                                this.currentToken = input.readString();
                            }
                        } else {
                            this.k = input.readString();
                        }
                    } else {
                        // Field 2 is parsed as a UserInfoProtos.UserInfo into profile, reusing an
                        // existing instance so repeated entries merge.
                        if (this.profile == null) {
                            this.profile = new UserInfoProtos.UserInfo();
                        }
                        input.readMessage(this.profile);
                    }
                } else {
                    // deviceInfo is created on first sight of tag 10, so a message without field 1
                    // keeps it null.
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceInfoProtos.DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                }
            }
        }

        public static LoginSocialRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginSocialRequest().mergeFrom(input);
        }
    }

    /**
     * Has three fields: deviceInfo at 1, userInfo at 2 and the string k at 3. RegisterRequest uses
     * the same numbers and types, so bytes written by one parse as the other.
     */
    final class LoginRequest extends MessageNano {
        private static volatile LoginRequest[] _emptyArray;
        public DeviceInfoProtos.DeviceInfo deviceInfo;
        public String k;
        public UserInfoProtos.UserInfo userInfo;

        public static LoginRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets nested messages to null and k to "", the state in which this class writes no
         * field bytes of its own.
         */
        public LoginRequest clear() {
            this.deviceInfo = null;
            this.userInfo = null;
            this.k = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, deviceInfo);
            }
            UserInfoProtos.UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
            }
            return !this.k.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.k) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, deviceInfo);
            }
            UserInfoProtos.UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                codedOutputByteBufferNano.writeMessage(2, userInfo);
            }
            if (!this.k.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.k);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public LoginRequest() {
            clear();
        }

        public static LoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LoginRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.k = input.readString();
                        }
                    } else {
                        // A userInfo that already exists absorbs further field-2 entries instead
                        // of being replaced.
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfoProtos.UserInfo();
                        }
                        input.readMessage(this.userInfo);
                    }
                } else {
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceInfoProtos.DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                }
            }
        }

        public static LoginRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginRequest().mergeFrom(input);
        }
    }

    /**
     * Field layout identical to LoginRequest: deviceInfo at 1, userInfo at 2, k at 3.
     */
    final class RegisterRequest extends MessageNano {
        private static volatile RegisterRequest[] _emptyArray;
        public DeviceInfoProtos.DeviceInfo deviceInfo;
        public String k;
        public UserInfoProtos.UserInfo userInfo;

        public static RegisterRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RegisterRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Called by the constructor, so a fresh RegisterRequest and a cleared one cannot be told
         * apart.
         */
        public RegisterRequest clear() {
            this.deviceInfo = null;
            this.userInfo = null;
            this.k = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, deviceInfo);
            }
            UserInfoProtos.UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
            }
            return !this.k.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.k) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, deviceInfo);
            }
            UserInfoProtos.UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                codedOutputByteBufferNano.writeMessage(2, userInfo);
            }
            if (!this.k.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.k);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public RegisterRequest() {
            clear();
        }

        public static RegisterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RegisterRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RegisterRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.k = input.readString();
                        }
                    } else {
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfoProtos.UserInfo();
                        }
                        input.readMessage(this.userInfo);
                    }
                } else {
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceInfoProtos.DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                }
            }
        }

        public static RegisterRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RegisterRequest().mergeFrom(input);
        }
    }

    /**
     * The field order differs from the login requests: the strings token (1) and timeZone (2) come
     * first and deviceInfo is field 3.
     */
    final class SubscribeTopicRequest extends MessageNano {
        private static volatile SubscribeTopicRequest[] _emptyArray;
        public DeviceInfoProtos.DeviceInfo deviceInfo;
        public String timeZone;
        public String token;

        public static SubscribeTopicRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeTopicRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The strings are reset to "" before any size or write pass can call equals on them.
         */
        public SubscribeTopicRequest clear() {
            this.token = "";
            this.timeZone = "";
            this.deviceInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.token.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            if (!this.timeZone.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.timeZone);
            }
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            return deviceInfo != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, deviceInfo) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.token.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.token);
            }
            if (!this.timeZone.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.timeZone);
            }
            DeviceInfoProtos.DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                codedOutputByteBufferNano.writeMessage(3, deviceInfo);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public SubscribeTopicRequest() {
            clear();
        }

        public static SubscribeTopicRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubscribeTopicRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SubscribeTopicRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            if (this.deviceInfo == null) {
                                this.deviceInfo = new DeviceInfoProtos.DeviceInfo();
                            }
                            input.readMessage(this.deviceInfo);
                        }
                    } else {
                        this.timeZone = input.readString();
                    }
                } else {
                    this.token = input.readString();
                }
            }
        }

        public static SubscribeTopicRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubscribeTopicRequest().mergeFrom(input);
        }
    }

    /**
     * Four strings: email (1), captcha (2), k (3) and newPassword (4); this class has no nested
     * messages.
     */
    final class VerifyEmailRequest extends MessageNano {
        private static volatile VerifyEmailRequest[] _emptyArray;
        public String captcha;
        public String email;
        public String k;
        public String newPassword;

        public static VerifyEmailRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VerifyEmailRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All four strings become "", so a fresh instance serializes to no field bytes.
         */
        public VerifyEmailRequest clear() {
            this.email = "";
            this.captcha = "";
            this.k = "";
            this.newPassword = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.email.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.email);
            }
            if (!this.captcha.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.captcha);
            }
            if (!this.k.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.k);
            }
            return !this.newPassword.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.newPassword) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.email.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.email);
            }
            if (!this.captcha.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.captcha);
            }
            if (!this.k.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.k);
            }
            if (!this.newPassword.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.newPassword);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public VerifyEmailRequest() {
            clear();
        }

        public static VerifyEmailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VerifyEmailRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public VerifyEmailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (!input.skipField(tag)) {
                                    return this;
                                }
                            } else {
                                this.newPassword = input.readString();
                            }
                        } else {
                            this.k = input.readString();
                        }
                    } else {
                        this.captcha = input.readString();
                    }
                } else {
                    this.email = input.readString();
                }
            }
        }

        public static VerifyEmailRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VerifyEmailRequest().mergeFrom(input);
        }
    }

    /**
     * Two strings, token (1) and type (2), each left out of the output when empty.
     */
    final class PushTokenRequest extends MessageNano {
        private static volatile PushTokenRequest[] _emptyArray;
        public String token;
        public String type;

        public static PushTokenRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushTokenRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushTokenRequest clear() {
            this.token = "";
            this.type = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.token.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            return !this.type.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.type) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.token.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.token);
            }
            if (!this.type.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.type);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public PushTokenRequest() {
            clear();
        }

        public static PushTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushTokenRequest(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public PushTokenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        this.type = input.readString();
                    }
                } else {
                    this.token = input.readString();
                }
            }
        }

        public static PushTokenRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PushTokenRequest().mergeFrom(input);
        }
    }

    /**
     * Three strings: name (1), email (2) and message (3).
     */
    final class CancellationAccount extends MessageNano {
        private static volatile CancellationAccount[] _emptyArray;
        public String email;
        public String message;
        public String name;

        public static CancellationAccount[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancellationAccount[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Setting every string to "" keeps the equals tests in the size and write passes from
         * meeting null.
         */
        public CancellationAccount clear() {
            this.name = "";
            this.email = "";
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.email.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.email);
            }
            return !this.message.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.message) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.name.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.name);
            }
            if (!this.email.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.email);
            }
            if (!this.message.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.message);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public CancellationAccount() {
            clear();
        }

        public static CancellationAccount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancellationAccount(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CancellationAccount mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.message = input.readString();
                        }
                    } else {
                        this.email = input.readString();
                    }
                } else {
                    this.name = input.readString();
                }
            }
        }

        /**
         * Parses from a stream positioned at the start of the message; unlike the byte-array
         * overload, errors are declared as IOException.
         */
        public static CancellationAccount parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancellationAccount().mergeFrom(input);
        }
    }
}
