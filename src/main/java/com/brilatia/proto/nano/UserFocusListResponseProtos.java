/*
 * Holds a protobuf-nano message with an optional paging message as field 1 and a repeated list of
 * user info messages as field 2, and converts it to and from the wire format.
 * computeSerializedSize and writeTo visit the same fields in the same order and both skip a null
 * paging value and null list entries, so the computed size matches the bytes written. mergeFrom
 * reads tags until the input ends and adds to the current state rather than replacing it. clear is
 * the reset point used by the constructor and leaves an empty list instead of null.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface UserFocusListResponseProtos {
    final class UserFocusListResponse extends MessageNano {
        /**
         * A shared zero-length array is created lazily with double-checked locking on the
         * library's lock. volatile makes the finished array visible to other threads once it is
         * assigned.
         */
        private static volatile UserFocusListResponse[] _emptyArray;
        public PagingProtos.Paging paging;
        public UserInfoProtos.UserInfo[] userFocusList;

        public UserFocusListResponse() {
            clear();
        }

        public static UserFocusListResponse[] emptyArray() {
            Object obj;
            if (_emptyArray == null) {
                obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserFocusListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static UserFocusListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserFocusListResponse(), data);
        }

        public UserFocusListResponse clear() {
            this.paging = null;
            this.userFocusList = UserInfoProtos.UserInfo.emptyArray();
            // -1 marks the size as not yet computed, so the next size query calls
            // computeSerializedSize again instead of reusing a stale value.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            PagingProtos.Paging paging = this.paging;
            if (paging != null) {
                // The size includes the tag, the length prefix and the body of the paging message.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, paging);
            }
            UserInfoProtos.UserInfo[] userInfoArr = this.userFocusList;
            if (userInfoArr != null && userInfoArr.length > 0) {
                int i = 0;
                while (true) {
                    UserInfoProtos.UserInfo[] userInfoArr2 = this.userFocusList;
                    if (i >= userInfoArr2.length) {
                        break;
                    }
                    UserInfoProtos.UserInfo userInfo = userInfoArr2[i];
                    if (userInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
                    }
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            PagingProtos.Paging paging = this.paging;
            if (paging != null) {
                codedOutputByteBufferNano.writeMessage(1, paging);
            }
            UserInfoProtos.UserInfo[] userInfoArr = this.userFocusList;
            if (userInfoArr != null && userInfoArr.length > 0) {
                int i = 0;
                while (true) {
                    UserInfoProtos.UserInfo[] userInfoArr2 = this.userFocusList;
                    if (i >= userInfoArr2.length) {
                        break;
                    }
                    UserInfoProtos.UserInfo userInfo = userInfoArr2[i];
                    if (userInfo != null) {
                        codedOutputByteBufferNano.writeMessage(2, userInfo);
                    }
                    i++;
                }
            }
            // The base class part is written after fields 1 and 2, in the same order its size was
            // counted.
            super.writeTo(codedOutputByteBufferNano);
        }

        public static UserFocusListResponse parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new UserFocusListResponse().mergeFrom(errorNotifier);
        }

        @Override
        public UserFocusListResponse mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                int s = errorNotifier.readTag();
                if (s == 0) {
                    return this;
                }
                // 10 is field 1 and 18 is field 2, each as a length-delimited tag ((field << 3) |
                // 2).
                if (s != 10) {
                    if (s != 18) {
                        // Unknown fields are skipped and not kept. A false result ends parsing and
                        // returns the fields read so far.
                        if (!errorNotifier.skipField(s)) {
                            return this;
                        }
                    } else {
                        // Counts how many consecutive field-2 entries lie ahead so the array can
                        // grow once for the whole run.
                        s = WireFormatNano.getRepeatedFieldArrayLength(errorNotifier, 18);
                        UserInfoProtos.UserInfo[] userInfoArr = this.userFocusList;
                        int length = userInfoArr == null ? 0 : userInfoArr.length;
                        int i = s + length;
                        UserInfoProtos.UserInfo[] obj = new UserInfoProtos.UserInfo[i];
                        if (length != 0) {
                            System.arraycopy(userInfoArr, 0, obj, 0, length);
                        }
                        // Every entry except the last also consumes the tag that follows it, which
                        // is the next entry's tag. For example, 2 existing entries plus a run of 3
                        // gives an array of 5. Indices 2 and 3 are read in this loop, and index 4
                        // is read below without reading the following tag, which the outer readTag
                        // then handles.
                        while (length < i - 1) {
                            obj[length] = new UserInfoProtos.UserInfo();
                            errorNotifier.readMessage(obj[length]);
                            errorNotifier.readTag();
                            length++;
                        }
                        obj[length] = new UserInfoProtos.UserInfo();
                        errorNotifier.readMessage(obj[length]);
                        this.userFocusList = obj;
                    }
                } else {
                    // An existing paging object is reused, so repeated occurrences of field 1
                    // merge into one message.
                    if (this.paging == null) {
                        this.paging = new PagingProtos.Paging();
                    }
                    errorNotifier.readMessage(this.paging);
                }
            }
        }
    }
}
