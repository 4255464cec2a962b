/*
 * Describes a referenced item: three strings, a follow flag, and up to five optional nested
 * messages for the kinds of content it can point to. Nested messages are null when absent and are
 * written as length-delimited sub-messages. computeSerializedSize sizes each child and writeTo
 * reuses those sizes for the length prefixes, so the two methods must stay in the same field order
 * and conditions. Parsing fills strings by overwriting and merges nested messages into any
 * instance already present.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ReferInfoProtos {

    public static final class ReferInfo extends MessageNano {

        private static volatile ReferInfo[] _emptyArray;

        public String type;
        public String typeId;
        public String name;
        public boolean isFollow;
        /**
         * apk and app share one message type but are separate fields, 5 and 6, and are never
         * interchanged when parsing.
         */
        public AppDetailInfoProtos.AppDetailInfo apk;
        public AppDetailInfoProtos.AppDetailInfo app;
        public ShareUrlInfoProtos.ShareUrlInfo shareUrl;
        public ComemntImageProtos.CommentImage image;
        public TubeInfoProtos.TubeInfo tube;

        public static ReferInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReferInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReferInfo() {
            clear();
        }

        /**
         * Nested references are set to null, not cleared in place, so a child object the caller
         * still holds is left unchanged and drops out of this message.
         */
        public ReferInfo clear() {
            type = "";
            typeId = "";
            name = "";
            isFollow = false;
            apk = null;
            app = null;
            shareUrl = null;
            image = null;
            tube = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Callers must keep every string non-null; each equals("") check would otherwise throw.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, type);
            }
            if (!typeId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, typeId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            // Only true is written, at 2 bytes (tag plus one byte); false is the default and takes
            // no bytes.
            if (isFollow) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, isFollow);
            }
            // computeMessageSize counts the tag, the length prefix and the child's own size, which
            // the child caches; a child changed after sizing but before writeTo would be written
            // with a wrong length prefix.
            if (apk != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, apk);
            }
            if (app != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, app);
            }
            if (shareUrl != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, shareUrl);
            }
            if (image != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, image);
            }
            if (tube != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, tube);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!type.equals("")) {
                output.writeString(1, type);
            }
            if (!typeId.equals("")) {
                output.writeString(2, typeId);
            }
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            if (isFollow) {
                output.writeBool(4, isFollow);
            }
            if (apk != null) {
                output.writeMessage(5, apk);
            }
            if (app != null) {
                output.writeMessage(6, app);
            }
            if (shareUrl != null) {
                output.writeMessage(7, shareUrl);
            }
            if (image != null) {
                output.writeMessage(8, image);
            }
            if (tube != null) {
                output.writeMessage(9, tube);
            }
            super.writeTo(output);
        }

        @Override
        public ReferInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags are the field number times 8 plus the wire type: 10, 18 and 26 are the three
            // strings, 32 is the varint flag, and 42 through 74 are the length-delimited fields 5
            // to 9.
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Unknown fields are skipped without being kept; false comes back on an
                        // end-group tag and stops the loop.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        type = input.readString();
                        break;
                    }
                    case 18: {
                        typeId = input.readString();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 32: {
                        isFollow = input.readBool();
                        break;
                    }
                    case 42: {
                        // A child is allocated only the first time its field appears. A later
                        // occurrence of field 5 merges into the same object, so it updates only
                        // the subfields it carries instead of replacing the child.
                        if (apk == null) {
                            apk = new AppDetailInfoProtos.AppDetailInfo();
                        }
                        input.readMessage(apk);
                        break;
                    }
                    case 50: {
                        if (app == null) {
                            app = new AppDetailInfoProtos.AppDetailInfo();
                        }
                        input.readMessage(app);
                        break;
                    }
                    case 58: {
                        if (shareUrl == null) {
                            shareUrl = new ShareUrlInfoProtos.ShareUrlInfo();
                        }
                        input.readMessage(shareUrl);
                        break;
                    }
                    case 66: {
                        if (image == null) {
                            image = new ComemntImageProtos.CommentImage();
                        }
                        input.readMessage(image);
                        break;
                    }
                    case 74: {
                        if (tube == null) {
                            tube = new TubeInfoProtos.TubeInfo();
                        }
                        input.readMessage(tube);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array and throws InvalidProtocolBufferNanoException if it is
         * malformed or truncated.
         */
        public static ReferInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReferInfo(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag appears, so a caller embedding this in a
         * larger stream must set a limit first.
         */
        public static ReferInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReferInfo().mergeFrom(input);
        }
    }

}
