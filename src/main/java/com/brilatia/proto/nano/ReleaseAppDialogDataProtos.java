/*
 * Pairs a version id with a title string and converts the pair to and from protobuf wire bytes
 * with the nano runtime. An empty string counts as absent and is neither sized nor written, so a
 * round trip turns "" into "" and never into null. mergeFrom reads until the input ends and keeps
 * the last value seen for each field.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ReleaseAppDialogDataProtos {

    public static final class ReleaseAppDialogData extends MessageNano {

        /**
         * Zero-length array built at most once, under the runtime's shared lazy-init lock.
         */
        private static volatile ReleaseAppDialogData[] _emptyArray;

        public String versionId;
        public String title;

        public static ReleaseAppDialogData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReleaseAppDialogData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReleaseAppDialogData() {
            clear();
        }

        /**
         * cachedSize -1 tells the runtime the cached size is no longer valid after the fields
         * change.
         */
        public ReleaseAppDialogData clear() {
            versionId = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Sizes count UTF-8 bytes, not characters: a title of "é" costs 1 tag byte, 1 length
            // byte and 2 data bytes, so 4.
            int size = super.computeSerializedSize();
            if (!versionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, versionId);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field-number order to match computeSerializedSize; both strings must be
            // non-null or equals throws.
            if (!versionId.equals("")) {
                output.writeString(1, versionId);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            super.writeTo(output);
        }

        @Override
        public ReleaseAppDialogData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type; 0 means
                // no more input.
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unrecognised fields are skipped and dropped; a false result ends parsing
                        // at an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        versionId = input.readString();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a valid message.
         */
        public static ReleaseAppDialogData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReleaseAppDialogData(), data);
        }

        public static ReleaseAppDialogData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReleaseAppDialogData().mergeFrom(input);
        }
    }

}
