/*
 * Defines two protocol buffer nano messages for asset metadata. AssetInfo holds string, int64 and
 * hash fields, and may nest an InstallFailureGuideInfo made of three strings. Both types omit any
 * field equal to its default (empty string, zero or null), so computeSerializedSize and writeTo
 * test the same conditions in the same field order, and their results must agree. mergeFrom reads
 * tags until end of input, assigning known fields and skipping the rest. parseFrom starts from a
 * cleared instance and merges into it.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface AssetInfoProtos {

    public static final class InstallFailureGuideInfo extends MessageNano {

        /**
         * Lazily built shared zero-length array: the volatile field plus the second null check
         * inside the lock mean only one array is created, even when threads race.
         */
        private static volatile InstallFailureGuideInfo[] _emptyArray;

        public String title;
        public String content;
        public String url;

        public static InstallFailureGuideInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InstallFailureGuideInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InstallFailureGuideInfo() {
            clear();
        }

        /**
         * Sets each field to the default that writeTo skips. cachedSize -1 marks the serialized
         * size as not yet computed, so a stale size is never reused after the reset.
         */
        public InstallFailureGuideInfo clear() {
            title = "";
            content = "";
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty string costs zero bytes because writeTo skips it too; a field explicitly
            // set to "" therefore cannot be told apart from an unset one after a round trip.
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, matching the size computation
            // above.
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            if (!url.equals("")) {
                output.writeString(3, url);
            }
            super.writeTo(output);
        }

        @Override
        public InstallFailureGuideInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                // A tag is (field number << 3) | wire type; for example 10 = (1 << 3) | 2 is field
                // 1, length-delimited, and 18 and 26 are fields 2 and 3. Tag 0 means the input is
                // exhausted. A field seen twice keeps its last value.
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // parseUnknownField skips an unrecognized field's bytes; it returns false
                        // on an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        content = input.readString();
                        break;
                    }
                    case 26: {
                        url = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed or truncated bytes surface as InvalidProtocolBufferNanoException rather than a
         * partly filled object.
         */
        public static InstallFailureGuideInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InstallFailureGuideInfo(), data);
        }

        /**
         * Reads until the buffer ends or an end-group tag appears, so the caller controls how much
         * of the stream belongs to this message.
         */
        public static InstallFailureGuideInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InstallFailureGuideInfo().mergeFrom(input);
        }
    }

    /**
     * Asset record with eleven optional fields; fields 3 and 9 are int64 varints, field 10 is a
     * nested message, and the rest are strings.
     */
    public static final class AssetInfo extends MessageNano {

        private static volatile AssetInfo[] _emptyArray;

        public String url;
        public String name;
        public long size;
        public String type;
        public String cpType;
        public String cpUrl;
        public String filePath;
        public String fileSha256;
        public long fileSize;
        /**
         * Null means absent; nothing is written for field 10 then.
         */
        public InstallFailureGuideInfo installFailureGuideInfo;
        public String sha1;

        public static AssetInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AssetInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AssetInfo() {
            clear();
        }

        public AssetInfo clear() {
            url = "";
            name = "";
            size = 0L;
            type = "";
            cpType = "";
            cpUrl = "";
            filePath = "";
            fileSha256 = "";
            fileSize = 0L;
            // The nested message is dropped rather than cleared, so a later parse allocates a
            // fresh one.
            installFailureGuideInfo = null;
            sha1 = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The local accumulator named size shadows the field, which is why the field is read
            // as this.size below.
            int size = super.computeSerializedSize();
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (this.size != 0L) {
                // Varint encoding makes a negative int64 take ten bytes plus the tag; positive
                // values take fewer.
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.size);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, type);
            }
            if (!cpType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, cpType);
            }
            if (!cpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, cpUrl);
            }
            if (!filePath.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, filePath);
            }
            if (!fileSha256.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, fileSha256);
            }
            if (fileSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, fileSize);
            }
            if (installFailureGuideInfo != null) {
                // computeMessageSize counts the tag, the length prefix and the nested message's
                // own serialized size.
                size += CodedOutputByteBufferNano.computeMessageSize(10, installFailureGuideInfo);
            }
            if (!sha1.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, sha1);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            // No local variable shadows the field here, so size means the field.
            if (size != 0L) {
                output.writeInt64(3, size);
            }
            if (!type.equals("")) {
                output.writeString(4, type);
            }
            if (!cpType.equals("")) {
                output.writeString(5, cpType);
            }
            if (!cpUrl.equals("")) {
                output.writeString(6, cpUrl);
            }
            if (!filePath.equals("")) {
                output.writeString(7, filePath);
            }
            if (!fileSha256.equals("")) {
                output.writeString(8, fileSha256);
            }
            if (fileSize != 0L) {
                output.writeInt64(9, fileSize);
            }
            if (installFailureGuideInfo != null) {
                output.writeMessage(10, installFailureGuideInfo);
            }
            if (!sha1.equals("")) {
                output.writeString(11, sha1);
            }
            super.writeTo(output);
        }

        @Override
        public AssetInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    // 24 = (3 << 3) | 0, a varint for field 3; likewise 72 is field 9.
                    case 24: {
                        size = input.readInt64();
                        break;
                    }
                    case 34: {
                        type = input.readString();
                        break;
                    }
                    case 42: {
                        cpType = input.readString();
                        break;
                    }
                    case 50: {
                        cpUrl = input.readString();
                        break;
                    }
                    case 58: {
                        filePath = input.readString();
                        break;
                    }
                    case 66: {
                        fileSha256 = input.readString();
                        break;
                    }
                    case 72: {
                        fileSize = input.readInt64();
                        break;
                    }
                    // 82 = (10 << 3) | 2. If the nested message already exists, readMessage merges
                    // into it, so repeated occurrences combine their fields instead of replacing
                    // the earlier one.
                    case 82: {
                        if (installFailureGuideInfo == null) {
                            installFailureGuideInfo = new InstallFailureGuideInfo();
                        }
                        // readMessage reads the length prefix and confines parsing to that many
                        // bytes before returning to this loop.
                        input.readMessage(installFailureGuideInfo);
                        break;
                    }
                    // 90 = (11 << 3) | 2, the last field, sha1.
                    case 90: {
                        sha1 = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Same contract as InstallFailureGuideInfo.parseFrom: a new cleared AssetInfo, filled from
         * the whole byte array.
         */
        public static AssetInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AssetInfo(), data);
        }

        public static AssetInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AssetInfo().mergeFrom(input);
        }
    }

}
