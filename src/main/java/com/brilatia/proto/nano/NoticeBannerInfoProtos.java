/*
 * Represents a notice banner with a title and an optional OpenConfig describing what to open,
 * serialized as field 1 and field 2. clear sets the defaults, computeSerializedSize and writeTo
 * walk the fields in the same order and omit an empty title or absent config, and mergeFrom fills
 * the instance from a tag stream until end of input, skipping unknown fields.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface NoticeBannerInfoProtos {

    public static final class NoticeBannerInfo extends MessageNano {

        /**
         * Lazily created zero-length array shared by all callers, guarded by double-checked
         * locking on the library lock.
         */
        private static volatile NoticeBannerInfo[] _emptyArray;

        public String title;
        public OpenConfigProtos.OpenConfig openConfig;

        public static NoticeBannerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeBannerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeBannerInfo() {
            clear();
        }

        public NoticeBannerInfo clear() {
            title = "";
            openConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // title must not be null here; an empty title is treated as unset and costs no bytes.
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            if (openConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, openConfig);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (openConfig != null) {
                output.writeMessage(2, openConfig);
            }
            super.writeTo(output);
        }

        @Override
        public NoticeBannerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 10 is field 1 as a length-delimited string; tag 18 below is field 2, a
                    // nested message.
                    case 10: {
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        // Creating the config only when it is missing lets repeated field-2
                        // entries merge into one OpenConfig instead of the last one winning.
                        if (openConfig == null) {
                            openConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(openConfig);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static NoticeBannerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoticeBannerInfo(), data);
        }

        public static NoticeBannerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NoticeBannerInfo().mergeFrom(input);
        }
    }

}
