/*
 * Defines a nano protobuf message that pairs an optional app detail message (field 1) with a
 * boolean recommendation flag (field 2). Size computation and writeTo apply the same rules: a null
 * message or a false flag is omitted. mergeFrom reads tags until end of input, merges into an
 * existing app detail object and lets the last flag value win.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface AppRecommendDetailProtos {

    public static final class AppRecommendDetail extends MessageNano {

        private static volatile AppRecommendDetail[] _emptyArray;
        public AppDetailInfoProtos.AppDetailInfo appInfo;
        public boolean isRecommend;

        /**
         * Returns one shared zero-length array, created once under the library's lazy-init lock
         * with a second null check inside it.
         */
        public static AppRecommendDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRecommendDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRecommendDetail() {
            clear();
        }

        /**
         * The defaults are null and false; cachedSize of -1 forces the next size query to
         * recompute.
         */
        public AppRecommendDetail clear() {
            appInfo = null;
            isRecommend = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (appInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, appInfo);
            }
            // Only a true flag is counted, matching the condition in writeTo.
            if (isRecommend) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(2, false);
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano)
                throws IOException {
            if (appInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, appInfo);
            }
            if (isRecommend) {
                codedOutputByteBufferNano.writeBool(2, isRecommend);
            }
            // The base class writes after the declared fields, keeping the output in step with the
            // size computed above.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public AppRecommendDetail mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            do {
                int i = input.readTag();
                if (i == 0) {
                    break;
                }
                // Tag 10 is field 1, length-delimited; repeated occurrences merge into the same
                // object.
                if (i == 10) {
                    if (appInfo == null) {
                        appInfo = new AppDetailInfoProtos.AppDetailInfo();
                    }
                    input.readMessage(appInfo);
                    continue;
                }
                // Tag 16 is field 2 as a varint.
                if (i == 16) {
                    isRecommend = input.readBool();
                    continue;
                }
                // Unrecognised fields are skipped; a false result from skipField means an
                // end-group tag, which stops parsing.
                if (!input.skipField(i)) {
                    break;
                }
            } while (true);
            return this;
        }

        /**
         * Parses a whole byte array into a new instance by merging it into a freshly cleared one.
         */
        public static AppRecommendDetail parseFrom(
                byte[] bytes)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRecommendDetail(), bytes);
        }

        public static AppRecommendDetail parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return (new AppRecommendDetail()).mergeFrom(input);
        }

    }

}
