/*
 * Defines a protobuf-nano message class for a user record with twenty-eight fields. These are
 * strings, booleans, 64-bit counters, two nested messages and one repeated string list. parseFrom
 * creates a cleared instance, and mergeFrom assigns fields as their tags arrive; it appends to the
 * repeated list instead of replacing it. computeSerializedSize and writeTo skip every default
 * value: empty strings, false, 0, null submessages and null array elements. They must agree on
 * those conditions so that the size they report matches the bytes written. Field numbers 16 and
 * above have tags that encode in two bytes, which both methods account for through the library
 * helpers.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface UserInfoProtos {

    public static final class UserInfo extends MessageNano {

        /**
         * Lazily created zero-length array shared by all emptyArray callers; volatile publishes it
         * safely for the unlocked check.
         */
        private static volatile UserInfo[] _emptyArray;

        public String id;
        public String nickName;
        public String avatar;
        public String regType;
        public String language;
        public boolean isFocus;
        public boolean isFocusOnEachOther;
        public AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo;
        public String intro;
        public String account;
        public String gender;
        public String countryCode;
        public String token;
        public long collectionCount;
        public long focusCount;
        public long fansCount;
        public long wonPraiseCount;
        public boolean isDeveloper;
        public DeveloperInfoProtos.DeveloperInfo developerInfo;
        public long replyUnReadCount;
        public long userAtUnReadCount;
        public long voteUnReadCount;
        public long innerMessageUnReadCount;
        /**
         * Repeated string field 24; each non-null element becomes its own tagged entry on the
         * wire, and parsing appends to whatever the array already holds.
         */
        public String[] privacySetting;
        public String userId;
        public String qimei;
        public String email;
        public String birthday;

        /**
         * Double-checked locking ensures that only one zero-length array is ever stored, even if
         * several threads call this method at once.
         */
        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInfo() {
            clear();
        }

        /**
         * Sets every field back to the default that the write path treats as absent. String fields
         * must remain non-null, since the size and write methods call equals on them.
         */
        public UserInfo clear() {
            id = "";
            nickName = "";
            avatar = "";
            regType = "";
            language = "";
            isFocus = false;
            isFocusOnEachOther = false;
            aiHeadlineInfo = null;
            intro = "";
            account = "";
            gender = "";
            countryCode = "";
            token = "";
            collectionCount = 0L;
            focusCount = 0L;
            fansCount = 0L;
            wonPraiseCount = 0L;
            isDeveloper = false;
            developerInfo = null;
            replyUnReadCount = 0L;
            userAtUnReadCount = 0L;
            voteUnReadCount = 0L;
            innerMessageUnReadCount = 0L;
            // Uses the library's shared empty array instead of null, so the first parse of field
            // 24 finds length 0 and copies nothing.
            privacySetting = WireFormatNano.EMPTY_STRING_ARRAY;
            userId = "";
            qimei = "";
            email = "";
            birthday = "";
            // -1 marks the cached serialized length as stale so the next size request recomputes
            // it.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the tag and payload size of each non-default field, in the same order and under
            // the same tests as writeTo. Any mismatch corrupts the length prefix when this message
            // is nested in another.
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
            }
            if (!regType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, regType);
            }
            if (!language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, language);
            }
            // Booleans are written only when true, so false and absent decode identically.
            if (isFocus) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, isFocus);
            }
            if (isFocusOnEachOther) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, isFocusOnEachOther);
            }
            if (aiHeadlineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, aiHeadlineInfo);
            }
            if (!intro.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, intro);
            }
            if (!account.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, account);
            }
            if (!gender.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, gender);
            }
            if (!countryCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, countryCode);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, token);
            }
            // Counters are int64 varints: small positive values take one or two bytes, while any
            // negative value takes ten.
            if (collectionCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, collectionCount);
            }
            if (focusCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, focusCount);
            }
            // Field 16 has tag 16*8 = 128, which no longer fits in seven bits, so its tag varint
            // needs two bytes; the same holds for every field from here on.
            if (fansCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, fansCount);
            }
            if (wonPraiseCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, wonPraiseCount);
            }
            if (isDeveloper) {
                size += CodedOutputByteBufferNano.computeBoolSize(18, isDeveloper);
            }
            if (developerInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, developerInfo);
            }
            if (replyUnReadCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, replyUnReadCount);
            }
            if (userAtUnReadCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(21, userAtUnReadCount);
            }
            if (voteUnReadCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, voteUnReadCount);
            }
            if (innerMessageUnReadCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(23, innerMessageUnReadCount);
            }
            // Each element pays for its own tag and length, so three short elements cost three
            // tags; null elements are skipped here and in writeTo alike.
            if (privacySetting != null && privacySetting.length > 0) {
                for (int i = 0; i < privacySetting.length; i++) {
                    String element = privacySetting[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(24, element);
                    }
                }
            }
            if (!userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, userId);
            }
            if (!qimei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, qimei);
            }
            if (!email.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27, email);
            }
            if (!birthday.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(28, birthday);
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
            if (!regType.equals("")) {
                output.writeString(4, regType);
            }
            if (!language.equals("")) {
                output.writeString(5, language);
            }
            if (isFocus) {
                output.writeBool(6, isFocus);
            }
            if (isFocusOnEachOther) {
                output.writeBool(7, isFocusOnEachOther);
            }
            if (aiHeadlineInfo != null) {
                output.writeMessage(8, aiHeadlineInfo);
            }
            if (!intro.equals("")) {
                output.writeString(9, intro);
            }
            if (!account.equals("")) {
                output.writeString(10, account);
            }
            if (!gender.equals("")) {
                output.writeString(11, gender);
            }
            if (!countryCode.equals("")) {
                output.writeString(12, countryCode);
            }
            if (!token.equals("")) {
                output.writeString(13, token);
            }
            if (collectionCount != 0L) {
                output.writeInt64(14, collectionCount);
            }
            if (focusCount != 0L) {
                output.writeInt64(15, focusCount);
            }
            if (fansCount != 0L) {
                output.writeInt64(16, fansCount);
            }
            if (wonPraiseCount != 0L) {
                output.writeInt64(17, wonPraiseCount);
            }
            if (isDeveloper) {
                output.writeBool(18, isDeveloper);
            }
            if (developerInfo != null) {
                output.writeMessage(19, developerInfo);
            }
            if (replyUnReadCount != 0L) {
                output.writeInt64(20, replyUnReadCount);
            }
            if (userAtUnReadCount != 0L) {
                output.writeInt64(21, userAtUnReadCount);
            }
            if (voteUnReadCount != 0L) {
                output.writeInt64(22, voteUnReadCount);
            }
            if (innerMessageUnReadCount != 0L) {
                output.writeInt64(23, innerMessageUnReadCount);
            }
            // Null entries are left out, so after a round trip the array is shorter by the number
            // of nulls and the remaining elements keep their relative order.
            if (privacySetting != null && privacySetting.length > 0) {
                for (int i = 0; i < privacySetting.length; i++) {
                    if (privacySetting[i] != null) {
                        output.writeString(24, privacySetting[i]);
                    }
                }
            }
            if (!userId.equals("")) {
                output.writeString(25, userId);
            }
            if (!qimei.equals("")) {
                output.writeString(26, qimei);
            }
            if (!email.equals("")) {
                output.writeString(27, email);
            }
            if (!birthday.equals("")) {
                output.writeString(28, birthday);
            }
            // The base class contributes nothing, and fields skipped during parsing are held
            // nowhere, so they are not written back.
            super.writeTo(output);
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Unrecognized tags are skipped; the library returns false on a group-end
                        // tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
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
                    case 34: {
                        regType = input.readString();
                        break;
                    }
                    case 42: {
                        language = input.readString();
                        break;
                    }
                    // Tag 48 is field 6 with varint wire type 0: 6*8+0.
                    case 48: {
                        isFocus = input.readBool();
                        break;
                    }
                    case 56: {
                        isFocusOnEachOther = input.readBool();
                        break;
                    }
                    // Tag 66 is field 8 as a length-delimited message (8*8+2); reusing an existing
                    // aiHeadlineInfo merges repeated occurrences.
                    case 66: {
                        if (aiHeadlineInfo == null) {
                            aiHeadlineInfo = new AIHeadlineInfoProtos.AIHeadlineInfo();
                        }
                        input.readMessage(aiHeadlineInfo);
                        break;
                    }
                    case 74: {
                        intro = input.readString();
                        break;
                    }
                    case 82: {
                        account = input.readString();
                        break;
                    }
                    case 90: {
                        gender = input.readString();
                        break;
                    }
                    case 98: {
                        countryCode = input.readString();
                        break;
                    }
                    case 106: {
                        token = input.readString();
                        break;
                    }
                    case 112: {
                        collectionCount = input.readInt64();
                        break;
                    }
                    case 120: {
                        focusCount = input.readInt64();
                        break;
                    }
                    // Tag 128 is field 16 with varint type (16*8+0); from here the tag values
                    // exceed 127, matching the two-byte tags counted in computeSerializedSize.
                    case 128: {
                        fansCount = input.readInt64();
                        break;
                    }
                    case 136: {
                        wonPraiseCount = input.readInt64();
                        break;
                    }
                    case 144: {
                        isDeveloper = input.readBool();
                        break;
                    }
                    case 154: {
                        if (developerInfo == null) {
                            developerInfo = new DeveloperInfoProtos.DeveloperInfo();
                        }
                        input.readMessage(developerInfo);
                        break;
                    }
                    case 160: {
                        replyUnReadCount = input.readInt64();
                        break;
                    }
                    case 168: {
                        userAtUnReadCount = input.readInt64();
                        break;
                    }
                    case 176: {
                        voteUnReadCount = input.readInt64();
                        break;
                    }
                    case 184: {
                        innerMessageUnReadCount = input.readInt64();
                        break;
                    }
                    // Tag 194 is field 24 with length-delimited type: 24*8+2. Consecutive entries
                    // of this field are read in one pass.
                    case 194: {
                        // The library counts how many tags of 194 follow in a row, counting the
                        // current one, and then rewinds the stream; the count sets how much the
                        // array grows.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                        // Starts writing after any existing elements, so a repeated field that
                        // appears in several separate runs is concatenated, not overwritten.
                        int i = privacySetting == null ? 0 : privacySetting.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(privacySetting, 0, newArray, 0, i);
                        }
                        // Reads every element but the last and consumes the tag that follows each.
                        // Example: 2 existing elements and 3 new tags give an array of 5; the loop
                        // fills indexes 2 and 3, each time consuming the next 194 tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The last element is read without consuming a tag, so the outer loop's
                        // readTag picks up whatever field comes next.
                        newArray[i] = input.readString();
                        privacySetting = newArray;
                        break;
                    }
                    case 202: {
                        userId = input.readString();
                        break;
                    }
                    case 210: {
                        qimei = input.readString();
                        break;
                    }
                    case 218: {
                        email = input.readString();
                        break;
                    }
                    case 226: {
                        birthday = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        /**
         * Reads up to end of stream or a group-end tag, so a nested caller must limit the stream
         * to the message length first.
         */
        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

}
