/*
 * Holds a shared link's url, title, description and site name, plus a nested BannerImage and
 * OpenConfig, and converts them to and from the protobuf wire format through the nano runtime. The
 * constructor calls clear, so the strings start as "" and the messages as null.
 * computeSerializedSize and writeTo then skip exactly those defaults, in field order 1 to 6, which
 * keeps the reported size equal to the bytes written. mergeFrom reads tags until the input ends,
 * and both parseFrom methods merge into a fresh instance.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ShareUrlInfoProtos {

    public static final class ShareUrlInfo extends MessageNano {

        /**
         * Zero-length array created once by emptyArray under the shared nano lock; volatile lets
         * the unlocked first null check see a fully built array.
         */
        private static volatile ShareUrlInfo[] _emptyArray;

        public String url;
        public String title;
        public String description;
        /**
         * Null means absent for both nested messages, while the string fields use "" as their
         * absent value.
         */
        public BannerImageProtos.BannerImage image;
        public String siteName;
        public OpenConfigProtos.OpenConfig officialOpenConfig;

        public static ShareUrlInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareUrlInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShareUrlInfo() {
            clear();
        }

        /**
         * Resets every field to the value that writeTo leaves out, so none of them is written
         * afterwards; cachedSize -1 marks any size MessageNano cached earlier as stale.
         */
        public ShareUrlInfo clear() {
            url = "";
            title = "";
            description = "";
            image = null;
            siteName = "";
            officialOpenConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Each present field adds its tag, its length prefix and its payload; these tests must
            // match writeTo, or the length written for an enclosing message would be wrong.
            int size = super.computeSerializedSize();
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, description);
            }
            if (image != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, image);
            }
            if (!siteName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, siteName);
            }
            if (officialOpenConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, officialOpenConfig);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (!description.equals("")) {
                output.writeString(3, description);
            }
            if (image != null) {
                output.writeMessage(4, image);
            }
            if (!siteName.equals("")) {
                output.writeString(5, siteName);
            }
            if (officialOpenConfig != null) {
                output.writeMessage(6, officialOpenConfig);
            }
            super.writeTo(output);
        }

        @Override
        public ShareUrlInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // readTag returns 0 at end of input. Each tag is the field number times 8 plus the
            // wire type, so url (field 1, length-delimited type 2) is 1*8+2 = 10, and
            // officialOpenConfig is 6*8+2 = 50.
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Tags not listed here are skipped; a false result stops parsing and
                        // returns the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        url = input.readString();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        description = input.readString();
                        break;
                    }
                    case 34: {
                        // A second occurrence of field 4 merges into the existing BannerImage,
                        // while the string fields just keep the last value read.
                        if (image == null) {
                            image = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(image);
                        break;
                    }
                    case 42: {
                        siteName = input.readString();
                        break;
                    }
                    case 50: {
                        if (officialOpenConfig == null) {
                            officialOpenConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(officialOpenConfig);
                        break;
                    }
                }
            }
        }

        public static ShareUrlInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareUrlInfo(), data);
        }

        public static ShareUrlInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareUrlInfo().mergeFrom(input);
        }
    }

}
