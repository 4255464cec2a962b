/*
 * Carries one banner made of a BannerImage, an OpenConfig and a hashtag name, serialized with the
 * nano protobuf runtime. clear, called by the constructor, leaves both messages null and
 * hashtagName empty. computeSerializedSize and writeTo emit only the fields that differ from those
 * defaults, in field order 1 to 3, and mergeFrom reverses the process.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SingleBannerInfoProtos {

    public static final class SingleBannerInfo extends MessageNano {

        /**
         * Lazily created shared empty array returned by emptyArray, usable as the default for
         * repeated fields of this type.
         */
        private static volatile SingleBannerInfo[] _emptyArray;

        public BannerImageProtos.BannerImage banner;
        public OpenConfigProtos.OpenConfig openConfig;
        public String hashtagName;

        public static SingleBannerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SingleBannerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SingleBannerInfo() {
            clear();
        }

        public SingleBannerInfo clear() {
            banner = null;
            openConfig = null;
            hashtagName = "";
            // -1 tells MessageNano that the cached serialized size is unknown, so the next size
            // query recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null banner or openConfig is left out entirely, but an empty non-null message
            // still costs a tag byte and a zero length byte.
            if (banner != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, banner);
            }
            if (openConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, openConfig);
            }
            if (!hashtagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, hashtagName);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (banner != null) {
                output.writeMessage(1, banner);
            }
            if (openConfig != null) {
                output.writeMessage(2, openConfig);
            }
            if (!hashtagName.equals("")) {
                output.writeString(3, hashtagName);
            }
            super.writeTo(output);
        }

        @Override
        public SingleBannerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited); for
            // example, hashtagName is 3*8+2 = 26.
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Unknown tags are skipped, so input with fields this class does not
                        // declare still parses; a false result ends the loop early.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // The nested message is created only when null, so a second occurrence of
                        // field 1 merges into the first one.
                        if (banner == null) {
                            banner = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(banner);
                        break;
                    }
                    case 18: {
                        if (openConfig == null) {
                            openConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(openConfig);
                        break;
                    }
                    case 26: {
                        hashtagName = input.readString();
                        break;
                    }
                }
            }
        }

        public static SingleBannerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingleBannerInfo(), data);
        }

        public static SingleBannerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingleBannerInfo().mergeFrom(input);
        }
    }

}
