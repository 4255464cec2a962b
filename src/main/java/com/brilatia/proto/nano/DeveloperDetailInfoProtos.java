/*
 * Defines DeveloperDetailInfo, a protobuf-nano message with two strings, an int64 and a nested
 * BannerImage. The constructor clears every field to its default. computeSerializedSize() and
 * writeTo() count and emit only non-default fields, in field order. mergeFrom() reads tags until
 * the input ends, overwriting scalars and merging into an existing icon.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface DeveloperDetailInfoProtos {

    public static final class DeveloperDetailInfo extends MessageNano {

        /**
         * Zero-length array shared through emptyArray(), created once under double-checked
         * locking.
         */
        private static volatile DeveloperDetailInfo[] _emptyArray;

        public String label;
        /**
         * Both string fields must be non-null when sizing or writing, since equals is called on
         * them.
         */
        public String reviewStarsOfTen;
        public long topIndex;
        public BannerImageProtos.BannerImage icon;

        public static DeveloperDetailInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeveloperDetailInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeveloperDetailInfo() {
            clear();
        }

        /**
         * Resets in place and returns this; icon is dropped to null rather than cleared.
         */
        public DeveloperDetailInfo clear() {
            label = "";
            reviewStarsOfTen = "";
            topIndex = 0L;
            icon = null;
            // Forces the next getSerializedSize() to recompute.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Empty strings are skipped; otherwise each string costs one tag byte, a length varint
            // and its UTF-8 bytes.
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, label);
            }
            if (!reviewStarsOfTen.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, reviewStarsOfTen);
            }
            if (topIndex != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, topIndex);
            }
            if (icon != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, icon);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!label.equals("")) {
                output.writeString(1, label);
            }
            if (!reviewStarsOfTen.equals("")) {
                output.writeString(2, reviewStarsOfTen);
            }
            if (topIndex != 0L) {
                output.writeInt64(3, topIndex);
            }
            if (icon != null) {
                output.writeMessage(4, icon);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags until 0 (end of input or limit); unknown fields are skipped, and an end-group
         * tag ends parsing.
         */
        @Override
        public DeveloperDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        label = input.readString();
                        break;
                    }
                    case 18: {
                        reviewStarsOfTen = input.readString();
                        break;
                    }
                    case 24: {
                        topIndex = input.readInt64();
                        break;
                    }
                    case 34: {
                        // A repeated icon field merges into the existing BannerImage instead of
                        // replacing it.
                        if (icon == null) {
                            icon = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(icon);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance, throwing
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static DeveloperDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeveloperDetailInfo(), data);
        }

        public static DeveloperDetailInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeveloperDetailInfo().mergeFrom(input);
        }
    }

}
