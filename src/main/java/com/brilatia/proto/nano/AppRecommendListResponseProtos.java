/*
 * Defines a nano protobuf message that carries an optional paging message (field 1) and a repeated
 * list of recommendation records (field 2). Size computation and writeTo both walk paging and then
 * each non-null list element, so they stay in step. mergeFrom appends each run of field-2 entries
 * to the existing list, merges a repeated paging field into one object and skips unknown fields.
 * Each parseFrom creates an empty instance and merges the input into it.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface AppRecommendListResponseProtos {

    public static final class AppRecommendListResponse extends MessageNano {

        /**
         * Zero-length array shared through emptyArray and created once under the library's
         * lazy-init lock.
         */
        private static volatile AppRecommendListResponse[] _emptyArray;
        public PagingProtos.Paging paging;
        public AppRecommendInfoProtos.AppRecommendInfo[] appRecommendList;

        public static AppRecommendListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRecommendListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRecommendListResponse() {
            clear();
        }

        /**
         * The list defaults to the shared empty array rather than null, so its length can be read
         * right after construction.
         */
        public AppRecommendListResponse clear() {
            paging = null;
            appRecommendList = AppRecommendInfoProtos.AppRecommendInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (paging != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, paging);
            }
            // Null elements are skipped here and in writeTo, so the size stays equal to the bytes
            // written.
            if (appRecommendList != null && appRecommendList.length > 0) {
                for (int i = 0; i < appRecommendList.length; i++) {
                    AppRecommendInfoProtos.AppRecommendInfo recommendInfo = appRecommendList[i];
                    if (recommendInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, recommendInfo);
                    }
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano)
                throws IOException {
            if (paging != null) {
                codedOutputByteBufferNano.writeMessage(1, paging);
            }
            if (appRecommendList != null && appRecommendList.length > 0) {
                for (int i = 0; i < appRecommendList.length; i++) {
                    AppRecommendInfoProtos.AppRecommendInfo recommendInfo = appRecommendList[i];
                    if (recommendInfo != null) {
                        codedOutputByteBufferNano.writeMessage(2, recommendInfo);
                    }
                }
            }
            // The base class writes last, after the declared fields.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public AppRecommendListResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            do {
                // readTag returns 0 at end of input.
                int i = input.readTag();
                if (i == 0) {
                    break;
                }
                // Tag 10 is field 1, length-delimited; later occurrences merge into the same
                // paging object.
                if (i == 10) {
                    if (paging == null) {
                        paging = new PagingProtos.Paging();
                    }
                    input.readMessage(paging);
                    continue;
                }
                // Tag 18 is field 2 with wire type 2. j counts this tag plus the identical tags
                // directly after it. Example: 1 existing record and a run of 2 give a new array of
                // 3, with slot 1 parsed in the loop and slot 2 after it.
                if (i == 18) {
                    int j =
                            WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int k;
                    AppRecommendInfoProtos.AppRecommendInfo newRecommendList[];
                    if (appRecommendList == null) {
                        k = 0;
                    } else {
                        k = appRecommendList.length;
                    }
                    // Existing records are copied first and new ones appended, so successive
                    // merges accumulate.
                    newRecommendList = new AppRecommendInfoProtos.AppRecommendInfo[j + k];
                    if (k != 0) {
                        System.arraycopy(appRecommendList, 0, newRecommendList, 0, k);
                    }
                    for (; k < newRecommendList.length - 1; k++) {
                        newRecommendList[k] = new AppRecommendInfoProtos.AppRecommendInfo();
                        input.readMessage(newRecommendList[k]);
                        // Consumes the tag-18 in front of the next element; the count in j ensures
                        // it is present.
                        input.readTag();
                    }

                    // The final element is parsed outside the loop so no input.readTag() call follows
                    // it. The do-loop's next pass makes that call.
                    newRecommendList[k] = new AppRecommendInfoProtos.AppRecommendInfo();
                    input.readMessage(newRecommendList[k]);
                    // Assigned only after the whole run is parsed, so a failing readMessage leaves
                    // the previous list untouched.
                    appRecommendList = newRecommendList;
                    continue;
                }
                // Unknown fields are skipped; false from skipField means an end-group tag, which
                // ends parsing.
                if (!input.skipField(i)) {
                    break;
                }
            } while (true);
            return this;
        }

        /**
         * Parses a complete byte array into a new instance.
         */
        public static AppRecommendListResponse parseFrom(
                byte[] bytes)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRecommendListResponse(),
                    bytes);
        }

        public static AppRecommendListResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return (new AppRecommendListResponse()).mergeFrom(input);
        }

    }

}
