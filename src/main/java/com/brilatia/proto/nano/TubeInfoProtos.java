/*
 * Defines a protobuf-nano message class for a video entry holding four strings and one nested
 * image message. parseFrom creates a cleared instance and has mergeFrom fill it tag by tag.
 * computeSerializedSize and writeTo both skip empty strings and a null image, so only non-default
 * fields reach the wire.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface TubeInfoProtos {

    public static final class TubeInfo extends MessageNano {

        /**
         * Backs emptyArray with a zero-length array that is created once; volatile makes the
         * unlocked null check see a fully built array.
         */
        private static volatile TubeInfo[] _emptyArray;

        public String id;
        public BannerImageProtos.BannerImage imageInfo;
        public String lengthSeconds;
        public String playUrl;
        public String title;

        /**
         * Double-checked locking on the library lock means concurrent first callers still get a
         * single shared instance.
         */
        public static TubeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TubeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TubeInfo() {
            clear();
        }

        /**
         * Restores the defaults that the write path omits. The string fields must stay non-null,
         * since the size and write methods call equals on each one.
         */
        public TubeInfo clear() {
            id = "";
            imageInfo = null;
            lengthSeconds = "";
            playUrl = "";
            title = "";
            // -1 invalidates any cached serialized length from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (imageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, imageInfo);
            }
            if (!lengthSeconds.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, lengthSeconds);
            }
            if (!playUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, playUrl);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, title);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (imageInfo != null) {
                output.writeMessage(2, imageInfo);
            }
            if (!lengthSeconds.equals("")) {
                output.writeString(3, lengthSeconds);
            }
            if (!playUrl.equals("")) {
                output.writeString(4, playUrl);
            }
            if (!title.equals("")) {
                output.writeString(5, title);
            }
            super.writeTo(output);
        }

        @Override
        public TubeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        id = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 with length-delimited type (2*8+2). An existing imageInfo
                    // is reused, so repeated occurrences merge their contents.
                    case 18: {
                        if (imageInfo == null) {
                            imageInfo = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(imageInfo);
                        break;
                    }
                    case 26: {
                        lengthSeconds = input.readString();
                        break;
                    }
                    case 34: {
                        playUrl = input.readString();
                        break;
                    }
                    case 42: {
                        title = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; invalid input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static TubeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TubeInfo(), data);
        }

        /**
         * Consumes input up to end of stream or a group-end tag.
         */
        public static TubeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TubeInfo().mergeFrom(input);
        }
    }

}
