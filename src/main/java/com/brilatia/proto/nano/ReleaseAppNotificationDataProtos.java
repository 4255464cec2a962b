/*
 * Holds a package name and a title and encodes or decodes them with the nano protobuf runtime.
 * Serialization is a two-step sequence: computeSerializedSize runs first, then writeTo emits the
 * same non-empty fields in the same order. Parsing starts from cleared defaults and overwrites
 * each field with the last value found in the input.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ReleaseAppNotificationDataProtos {

    public static final class ReleaseAppNotificationData extends MessageNano {

        /**
         * Shared empty array, created lazily with double-checked locking on a volatile field.
         */
        private static volatile ReleaseAppNotificationData[] _emptyArray;

        public String packageName;
        public String title;

        public static ReleaseAppNotificationData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReleaseAppNotificationData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReleaseAppNotificationData() {
            clear();
        }

        /**
         * Also used by the constructor, so a fresh instance holds empty strings and never nulls.
         */
        public ReleaseAppNotificationData clear() {
            packageName = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Example: packageName "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in
            // total; an empty title adds nothing.
            int size = super.computeSerializedSize();
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The skip conditions must stay identical to those in computeSerializedSize, or the
            // computed size and the bytes written disagree.
            if (!packageName.equals("")) {
                output.writeString(1, packageName);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            super.writeTo(output);
        }

        @Override
        public ReleaseAppNotificationData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // 10 is field 1 and 18 is field 2, each length-delimited (field number times 8
                // plus 2); tag 0 means the input is exhausted.
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unknown fields are consumed and discarded; false, returned on an
                        // end-group tag, stops the loop.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        packageName = input.readString();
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
         * A malformed byte array raises InvalidProtocolBufferNanoException rather than yielding a
         * partial message.
         */
        public static ReleaseAppNotificationData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReleaseAppNotificationData(), data);
        }

        /**
         * Reads to the end of the stream or to an end-group tag, with no limit of its own.
         */
        public static ReleaseAppNotificationData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReleaseAppNotificationData().mergeFrom(input);
        }
    }

}
