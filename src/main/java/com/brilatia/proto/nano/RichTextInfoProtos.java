/*
 * Models one rich-text element: a type and message string, a follow flag, and optional nested
 * messages for an image, two app details, a share link and a tube entry. It uses the same nested
 * types as the reference record but different field numbers, so the two are not wire-compatible
 * with each other. computeSerializedSize and writeTo walk the fields in number order under
 * identical conditions, and mergeFrom merges nested messages into instances that already exist.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface RichTextInfoProtos {

    public static final class RichTextInfo extends MessageNano {

        private static volatile RichTextInfo[] _emptyArray;

        public String type;
        public String msg;
        public ComemntImageProtos.CommentImage image;
        /**
         * apk and app have the same type but stay separate, as fields 4 and 5.
         */
        public AppDetailInfoProtos.AppDetailInfo apk;
        public AppDetailInfoProtos.AppDetailInfo app;
        public ShareUrlInfoProtos.ShareUrlInfo shareUrl;
        public TubeInfoProtos.TubeInfo tube;
        public boolean isFollow;

        public static RichTextInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RichTextInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RichTextInfo() {
            clear();
        }

        /**
         * Drops nested children by setting them to null, leaving any object a caller kept
         * unchanged.
         */
        public RichTextInfo clear() {
            type = "";
            msg = "";
            image = null;
            apk = null;
            app = null;
            shareUrl = null;
            tube = null;
            isFollow = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Strings must be non-null. Each nested child adds its tag, a length prefix and its
            // own size, which writeMessage later reads back from the child's cache, so children
            // must not change between sizing and writing.
            int size = super.computeSerializedSize();
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, type);
            }
            if (!msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            }
            if (image != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, image);
            }
            if (apk != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, apk);
            }
            if (app != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, app);
            }
            if (shareUrl != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, shareUrl);
            }
            if (tube != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, tube);
            }
            // Only true is counted, at 2 bytes; false, the default, is skipped.
            if (isFollow) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, isFollow);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!type.equals("")) {
                output.writeString(1, type);
            }
            if (!msg.equals("")) {
                output.writeString(2, msg);
            }
            if (image != null) {
                output.writeMessage(3, image);
            }
            if (apk != null) {
                output.writeMessage(4, apk);
            }
            if (app != null) {
                output.writeMessage(5, app);
            }
            if (shareUrl != null) {
                output.writeMessage(6, shareUrl);
            }
            if (tube != null) {
                output.writeMessage(7, tube);
            }
            // isFollow is field 8 and is written last here, after all nested messages, to keep
            // field-number order.
            if (isFollow) {
                output.writeBool(8, isFollow);
            }
            super.writeTo(output);
        }

        @Override
        public RichTextInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                // 10 and 18 are the strings, 26 to 58 are nested messages 3 to 7 (number times 8
                // plus 2), and 64 is field 8 as a varint.
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Skips the bytes of an unknown field and keeps nothing; false at an
                        // end-group tag ends the parse.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        type = input.readString();
                        break;
                    }
                    case 18: {
                        msg = input.readString();
                        break;
                    }
                    case 26: {
                        // The child is created only on the first occurrence; a repeated field 3
                        // merges its subfields into the same object instead of replacing it.
                        if (image == null) {
                            image = new ComemntImageProtos.CommentImage();
                        }
                        input.readMessage(image);
                        break;
                    }
                    case 34: {
                        if (apk == null) {
                            apk = new AppDetailInfoProtos.AppDetailInfo();
                        }
                        input.readMessage(apk);
                        break;
                    }
                    case 42: {
                        if (app == null) {
                            app = new AppDetailInfoProtos.AppDetailInfo();
                        }
                        input.readMessage(app);
                        break;
                    }
                    case 50: {
                        if (shareUrl == null) {
                            shareUrl = new ShareUrlInfoProtos.ShareUrlInfo();
                        }
                        input.readMessage(shareUrl);
                        break;
                    }
                    case 58: {
                        if (tube == null) {
                            tube = new TubeInfoProtos.TubeInfo();
                        }
                        input.readMessage(tube);
                        break;
                    }
                    case 64: {
                        // A later value for the flag overwrites any earlier one.
                        isFollow = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException for truncated or malformed data.
         */
        public static RichTextInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RichTextInfo(), data);
        }

        public static RichTextInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RichTextInfo().mergeFrom(input);
        }
    }

}
