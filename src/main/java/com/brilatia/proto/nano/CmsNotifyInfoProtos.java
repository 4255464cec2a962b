/*
 * Defines a nano protobuf message with a single URL string at field 1, along with the code that
 * sizes, writes and reads it. An empty URL counts as absent and is neither counted nor written, so
 * an empty message adds no field bytes, and parsing input without the field leaves it as "".
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CmsNotifyInfoProtos {

    public static final class CmsNotifyInfo extends MessageNano {

        private static volatile CmsNotifyInfo[] _emptyArray;

        /**
         * Must stay non-null, because computeSerializedSize and writeTo call equals on it
         * directly.
         */
        public String url;

        public static CmsNotifyInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CmsNotifyInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CmsNotifyInfo() {
            clear();
        }

        public CmsNotifyInfo clear() {
            url = "";
            // -1 makes the size get recomputed the next time it is asked for.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, a 20-character ASCII URL costs 1 tag byte, 1 length byte and 20 data
            // bytes, 22 in all.
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            super.writeTo(output);
        }

        @Override
        public CmsNotifyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1, length-delimited, and tag 0 marks the end of input. Any other
                // tag is skipped, and a false result from skipping stops the parse.
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // A later tag 10 overwrites the earlier URL.
                        url = input.readString();
                        break;
                    }
                }
            }
        }

        public static CmsNotifyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Any malformed payload comes back as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new CmsNotifyInfo(), data);
        }

        public static CmsNotifyInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CmsNotifyInfo().mergeFrom(input);
        }
    }

}
