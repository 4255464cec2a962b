/*
 * Carries a device's language and country code as a protobuf nano message with two string fields,
 * 1 and 2. An empty string is never written, so an unset value and an explicit empty one both
 * encode as absent.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface DeviceInfoProtos {

    public static final class DeviceInfo extends MessageNano {

        /**
         * Lazily created zero-length array shared by all callers of emptyArray.
         */
        private static volatile DeviceInfo[] _emptyArray;

        public String language;
        public String countryCode;

        public static DeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeviceInfo() {
            clear();
        }

        /**
         * Resets both strings to empty and marks the cached size stale with -1.
         */
        public DeviceInfo clear() {
            language = "";
            countryCode = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Counts only non-empty strings, the same test writeTo uses; with both strings empty, only
         * the base class's bytes count toward the size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, language);
            }
            if (!countryCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, countryCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!language.equals("")) {
                output.writeString(1, language);
            }
            if (!countryCode.equals("")) {
                output.writeString(2, countryCode);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Tag 0 means end of
         * input, and any other tag is skipped by parseUnknownField.
         */
        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        language = input.readString();
                        break;
                    }
                    case 18: {
                        countryCode = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh DeviceInfo from a complete byte array; bad bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }

        public static DeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceInfo().mergeFrom(input);
        }
    }

}
