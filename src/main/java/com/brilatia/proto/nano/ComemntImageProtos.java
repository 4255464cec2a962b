/*
 * Defines a nano protobuf message that pairs two optional nested image records, an original at
 * field 1 and a thumbnail at field 2, along with the code to size, write and read it. Sizing and
 * writing apply the same null checks, so the length a parent frames around this message matches
 * what writeTo emits. Parsing can start from raw bytes or from an existing input buffer, and in
 * both cases mergeFrom creates each nested record only when its tag appears.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ComemntImageProtos {

    public static final class CommentImage extends MessageNano {

        /**
         * A lazily created zero-length array shared by every caller. It is guarded by the
         * library's shared init lock and re-checked inside the lock, so only one instance is ever
         * assigned.
         */
        private static volatile CommentImage[] _emptyArray;

        public ImageInfoProtos.ImageInfo original;
        public ImageInfoProtos.ImageInfo thumbnail;

        public static CommentImage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentImage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentImage() {
            clear();
        }

        public CommentImage clear() {
            original = null;
            thumbnail = null;
            // Resets the size cache, so the cleared fields are measured afresh.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (original != null) {
                // computeMessageSize counts the tag, a length varint and the nested size. An empty
                // nested record still adds 1 + 1 + 0 = 2 bytes, so a thumbnail that is non-null
                // but empty is still written.
                size += CodedOutputByteBufferNano.computeMessageSize(1, original);
            }
            if (thumbnail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, thumbnail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (original != null) {
                output.writeMessage(1, original);
            }
            if (thumbnail != null) {
                output.writeMessage(2, thumbnail);
            }
            super.writeTo(output);
        }

        @Override
        public CommentImage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                // 10 is (1 << 3) | 2 and 18 is (2 << 3) | 2, so both fields are length-delimited
                // nested messages.
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // An existing record is kept, and the incoming fields merge into it.
                        if (original == null) {
                            original = new ImageInfoProtos.ImageInfo();
                        }
                        input.readMessage(original);
                        break;
                    }
                    case 18: {
                        if (thumbnail == null) {
                            thumbnail = new ImageInfoProtos.ImageInfo();
                        }
                        input.readMessage(thumbnail);
                        break;
                    }
                }
            }
        }

        public static CommentImage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentImage(), data);
        }

        /**
         * Reads from the buffer's current position, stopping at tag 0 or when skipping an unknown
         * field returns false.
         */
        public static CommentImage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentImage().mergeFrom(input);
        }
    }

}
