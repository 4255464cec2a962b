/*
 * Describes an image as a protobuf nano message: a url string as field 1 and integer width and
 * height as fields 2 and 3. Zero and empty values are not encoded, so an image of width 0 reads
 * back the same as one with no width set.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImageInfoProtos {

    public static final class ImageInfo extends MessageNano {

        /**
         * Lazily created zero-length array shared by callers of emptyArray.
         */
        private static volatile ImageInfo[] _emptyArray;

        public String url;
        public int width;
        public int height;

        public static ImageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImageInfo() {
            clear();
        }

        /**
         * Clears url, width and height and marks the cached size stale.
         */
        public ImageInfo clear() {
            url = "";
            width = 0;
            height = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            // int32 values use varints: 1 byte for 0 to 127, 2 bytes up to 16383, and 10 bytes for
            // any negative value, so a width of 640 costs 1 tag byte plus 2 value bytes.
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, width);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, height);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            if (width != 0) {
                output.writeInt32(2, width);
            }
            if (height != 0) {
                output.writeInt32(3, height);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1, length-delimited; 16 and 24 are fields 2 and 3 with wire type 0. A
         * later value for the same field overwrites the earlier one.
         */
        @Override
        public ImageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        url = input.readString();
                        break;
                    }
                    case 16: {
                        width = input.readInt32();
                        break;
                    }
                    case 24: {
                        height = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new ImageInfo.
         */
        public static ImageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageInfo(), data);
        }

        public static ImageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageInfo().mergeFrom(input);
        }
    }

}
