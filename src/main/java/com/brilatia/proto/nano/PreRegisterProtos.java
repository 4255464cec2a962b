/*
 * Carries a pre-registration count and a release date string, and encodes or decodes them with the
 * nano protobuf runtime. Sizing and writing test the same defaults (zero and the empty string) in
 * the same order, so the computed size always equals the bytes written. mergeFrom reads tags until
 * the input ends and overwrites fields with each value it meets.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PreRegisterProtos {

    public static final class PreRegister extends MessageNano {

        /**
         * Lazily created shared empty array; the volatile read plus the locked second check keep
         * it from being built twice.
         */
        private static volatile PreRegister[] _emptyArray;

        public long preRegisterCount;
        public String releaseDate;

        public static PreRegister[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreRegister[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PreRegister() {
            clear();
        }

        /**
         * Sets cachedSize to -1 so a size computed before the reset is not reused for writing.
         */
        public PreRegister clear() {
            preRegisterCount = 0L;
            releaseDate = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is the default and costs nothing. A negative count takes a 10-byte varint, so
            // 11 bytes with its tag; a count of 5 takes 2 bytes.
            if (preRegisterCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, preRegisterCount);
            }
            // releaseDate must be non-null; an empty string is treated as absent and is never
            // written.
            if (!releaseDate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, releaseDate);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (preRegisterCount != 0L) {
                output.writeInt64(1, preRegisterCount);
            }
            if (!releaseDate.equals("")) {
                output.writeString(2, releaseDate);
            }
            super.writeTo(output);
        }

        @Override
        public PreRegister mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; tag 0 marks
                // the end of input.
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Unknown fields are skipped and dropped, so re-serializing a parsed
                        // message omits them.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 8: {
                        preRegisterCount = input.readInt64();
                        break;
                    }
                    case 18: {
                        releaseDate = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed bytes instead of
         * returning a partly filled message.
         */
        public static PreRegister parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PreRegister(), data);
        }

        public static PreRegister parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PreRegister().mergeFrom(input);
        }
    }

}
