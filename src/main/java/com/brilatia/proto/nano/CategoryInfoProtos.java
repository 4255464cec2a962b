/*
 * Defines a nano protobuf message with two string fields and two optional nested messages, a
 * banner image and an open configuration, together with its sizing, writing and reading code.
 * Empty strings and null messages count as absent. computeSerializedSize and writeTo skip them
 * under identical conditions, and clear resets the fields to exactly those values, so a fresh or
 * cleared instance adds no field bytes. Parsing merges into the current instance: each string
 * keeps the last value seen, while each nested message builds up across repeated tags.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CategoryInfoProtos {

    public static final class CategoryInfo extends MessageNano {

        private static volatile CategoryInfo[] _emptyArray;

        public String id;
        public String title;
        public BannerImageProtos.BannerImage icon;
        public OpenConfigProtos.OpenConfig openConfig;

        public static CategoryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CategoryInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CategoryInfo() {
            clear();
        }

        public CategoryInfo clear() {
            // Strings default to "" instead of null. The size and write paths call equals on id
            // and title without a null check, so neither field may be set to null.
            id = "";
            title = "";
            icon = null;
            openConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                // computeStringSize counts a tag byte, a length varint and the UTF-8 bytes. For
                // example, an id of "abc" at field 1 adds 1 + 1 + 3 = 5.
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (icon != null) {
                // The nested size includes everything inside the icon, so its original and
                // thumbnail images are counted here through BannerImage's own
                // computeSerializedSize.
                size += CodedOutputByteBufferNano.computeMessageSize(3, icon);
            }
            if (openConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, openConfig);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (icon != null) {
                output.writeMessage(3, icon);
            }
            if (openConfig != null) {
                output.writeMessage(4, openConfig);
            }
            super.writeTo(output);
        }

        @Override
        public CategoryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                // Fields 1 to 4 arrive as tags 10, 18, 26 and 34: the field number times eight,
                // plus wire type 2 for length-delimited strings and messages.
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // A repeated id tag overwrites the earlier value, and only the last one
                        // read is kept.
                        id = input.readString();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        // The icon instance is created only when its tag first appears. Later
                        // occurrences merge into that same instance.
                        if (icon == null) {
                            icon = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(icon);
                        break;
                    }
                    case 34: {
                        if (openConfig == null) {
                            openConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(openConfig);
                        break;
                    }
                }
            }
        }

        public static CategoryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // MessageNano.mergeFrom wraps the bytes in an input buffer and reports a malformed
            // payload as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new CategoryInfo(), data);
        }

        public static CategoryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CategoryInfo().mergeFrom(input);
        }
    }

}
