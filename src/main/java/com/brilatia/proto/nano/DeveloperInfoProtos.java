/*
 * Holds a developer record as a protobuf nano message: four strings and two nested messages under
 * field numbers 1 to 6. Serializing goes through computeSerializedSize and then writeTo. Parsing
 * goes through parseFrom, which builds a cleared instance and hands it to mergeFrom. Fields left
 * at their default, an empty string or null, are not encoded, so they read back as defaults.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface DeveloperInfoProtos {

    public static final class DeveloperInfo extends MessageNano {

        /**
         * Shared zero-length array returned by emptyArray; volatile so a thread that sees it
         * non-null also sees the finished array.
         */
        private static volatile DeveloperInfo[] _emptyArray;

        public String id;
        public String name;
        public OpenConfigProtos.OpenConfig openConfig;
        public String label;
        public String reviewStarsOfTen;
        public BannerImageProtos.BannerImage icon;

        /**
         * Double-checked lazy init: the outer test skips the lock once the array exists, and the
         * inner test keeps two racing threads from each creating one.
         */
        public static DeveloperInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeveloperInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeveloperInfo() {
            clear();
        }

        /**
         * Resets every field to its default and returns this; the constructor calls it, so string
         * fields start empty rather than null.
         */
        public DeveloperInfo clear() {
            id = "";
            name = "";
            openConfig = null;
            label = "";
            reviewStarsOfTen = "";
            icon = null;
            // -1 marks the cached size as unknown, so the next size query recomputes it instead of
            // reusing a stale value.
            cachedSize = -1;
            return this;
        }

        /**
         * Sums the tagged size of each field that writeTo will emit; the skip tests here must
         * match writeTo or a length prefix would not fit the bytes. String fields must not be
         * null, because equals is called on them.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (openConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, openConfig);
            }
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            if (!reviewStarsOfTen.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, reviewStarsOfTen);
            }
            if (icon != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, icon);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (openConfig != null) {
                output.writeMessage(3, openConfig);
            }
            if (!label.equals("")) {
                output.writeString(4, label);
            }
            if (!reviewStarsOfTen.equals("")) {
                output.writeString(5, reviewStarsOfTen);
            }
            if (icon != null) {
                output.writeMessage(6, icon);
            }
            super.writeTo(output);
        }

        /**
         * Loops over tags until the input ends; a string seen twice keeps the last value, and
         * parsing into a filled instance merges rather than replaces.
         */
        @Override
        public DeveloperInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    // readTag returns 0 at the end of the input.
                    case 0:
                        return this;
                    default:
                        // Tags with no case here are skipped; a false result means an end-group
                        // tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    // Each tag is the field number times 8 plus wire type 2 for length-delimited
                    // data: 10 is field 1, 18 is field 2, up to 50 for field 6.
                    case 10: {
                        id = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        // Created only on first sight, so a second field 3 entry merges into the
                        // same OpenConfig instead of replacing it.
                        if (openConfig == null) {
                            openConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(openConfig);
                        break;
                    }
                    case 34: {
                        label = input.readString();
                        break;
                    }
                    case 42: {
                        reviewStarsOfTen = input.readString();
                        break;
                    }
                    case 50: {
                        if (icon == null) {
                            icon = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(icon);
                        break;
                    }
                }
            }
        }

        public static DeveloperInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeveloperInfo(), data);
        }

        public static DeveloperInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeveloperInfo().mergeFrom(input);
        }
    }

}
