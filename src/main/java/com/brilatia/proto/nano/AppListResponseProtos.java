/*
 * Defines a nano protobuf message that holds an optional paging message (field 1), an int64 unread
 * count (field 2) and a repeated list of app detail messages (field 3). clear sets the defaults.
 * computeSerializedSize and writeTo walk the fields in field-number order under the same skip
 * rules, so the computed size matches the bytes written. mergeFrom reads tags until end of input
 * and appends to the list rather than replacing it. Each parseFrom builds a fresh instance and
 * merges the input into it.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface AppListResponseProtos {

    public static final class AppListResponse extends MessageNano {

        /**
         * Lazily created zero-length array shared by every caller; volatile so a thread that sees
         * it non-null also sees the finished array.
         */
        private static volatile AppListResponse[] _emptyArray;
        public PagingProtos.Paging paging;
        public long unReadCount;
        public AppDetailInfoProtos.AppDetailInfo[] appInfo;

        public static AppListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Second check under the lock, so two threads that both pass the first check
                    // still create only one array.
                    if (_emptyArray == null) {
                        _emptyArray = new AppListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppListResponse() {
            clear();
        }

        /**
         * cachedSize of -1 marks the cached size as stale, so the next size query recomputes it.
         * Returns this so calls can be chained.
         */
        public AppListResponse clear() {
            paging = null;
            unReadCount = 0L;
            appInfo = AppDetailInfoProtos.AppDetailInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (paging != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, paging);
            }
            // A zero count is the default and is left out, so a reader gets zero without any bytes
            // on the wire.
            if (unReadCount != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, unReadCount);
            }
            if (appInfo != null && appInfo.length > 0) {
                for (int i = 0; i < appInfo.length; i++) {
                    AppDetailInfoProtos.AppDetailInfo appInfo = this.appInfo[i];
                    // Null slots are skipped here and in writeTo alike, which keeps the computed
                    // size equal to the bytes written.
                    if (appInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, appInfo);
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
            if (unReadCount != 0L) {
                codedOutputByteBufferNano.writeInt64(2, unReadCount);
            }
            if (appInfo != null && appInfo.length > 0) {
                for (int i = 0; i < appInfo.length; i++) {
                    AppDetailInfoProtos.AppDetailInfo appInfo = this.appInfo[i];
                    if (appInfo != null) {
                        codedOutputByteBufferNano.writeMessage(3, appInfo);
                    }
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public AppListResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            do {
                // readTag returns 0 at end of input, which ends the loop.
                int i = input.readTag();
                if (i == 0) {
                    break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); an existing paging object is
                // merged into rather than replaced.
                if (i == 10) {
                    if (paging == null) {
                        paging = new PagingProtos.Paging();
                    }
                    input.readMessage(paging);
                    continue;
                }
                // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
                if (i == 16) {
                    unReadCount = input.readInt64();
                    continue;
                }
                if (i == 26) {
                    // j counts this tag and the run of identical tags right after it without
                    // consuming them, so the array grows once per run. Example: 2 existing items
                    // and 3 consecutive tag-26 entries give an array of 5, with slots 2 and 3
                    // parsed in the loop and slot 4 after it.
                    int j =
                            WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int k;
                    AppDetailInfoProtos.AppDetailInfo newAppInfo[];
                    if (appInfo == null) {
                        k = 0;
                    } else {
                        k = appInfo.length;
                    }
                    // Existing elements are kept and new ones appended, so repeated merges
                    // accumulate.
                    newAppInfo = new AppDetailInfoProtos.AppDetailInfo[j + k];
                    if (k != 0) {
                        System.arraycopy(appInfo, 0, newAppInfo, 0, k);
                    }
                    for (; k < newAppInfo.length - 1; k++) {
                        newAppInfo[k] = new AppDetailInfoProtos.AppDetailInfo();
                        input.readMessage(newAppInfo[k]);
                        // Consumes the tag-26 that precedes the next element; j already showed
                        // that this tag is there.
                        input.readTag();
                    }

                    // The last slot is filled outside the loop so no input.readTag() call follows it.
                    // The next pass of the do-loop makes that call instead.
                    newAppInfo[k] = new AppDetailInfoProtos.AppDetailInfo();
                    input.readMessage(newAppInfo[k]);
                    // The field is replaced only after the whole run has been read, so if
                    // readMessage throws midway the old array stays in place.
                    appInfo = newAppInfo;
                    continue;
                }
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also ends this message.
                if (!input.skipField(i)) {
                    break;
                }
            } while (true);
            return this;
        }

        public static AppListResponse parseFrom(
                byte[] bytes)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppListResponse(), bytes);
        }

        public static AppListResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return (new AppListResponse()).mergeFrom(input);
        }

    }

}
