/*
 * Defines two independent protobuf-nano message classes. VlAppInfoItem has seven fields, including
 * a nested app-detail message, a 32-bit integer and a boolean. VLDataInfo wraps a single string.
 * Each class has the same flow: parseFrom creates a cleared instance and mergeFrom fills it from
 * tags. computeSerializedSize reports the encoded length, and writeTo emits the same fields under
 * the same skip-if-default tests. Neither class references the other, so either can be changed
 * without affecting the other's wire layout.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface has no members of its own and only groups the two nested message classes.
 */
public interface VLDataInfoProtos {

    /**
     * Message with fields 1 to 7; empty strings, 0, false and a null appInfo are all omitted when
     * writing.
     */
    public static final class VlAppInfoItem extends MessageNano {

        /**
         * Zero-length array created on first emptyArray call; volatile keeps the unlocked check
         * correct across threads.
         */
        private static volatile VlAppInfoItem[] _emptyArray;

        public String packageName;
        public String title;
        public AppDetailInfoProtos.AppDetailInfo appInfo;
        public String recommendId;
        public int adSourceType;
        public boolean ad;
        public String networkName;

        /**
         * Double-checked locking on the library lock yields one shared empty array per class.
         */
        public static VlAppInfoItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VlAppInfoItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VlAppInfoItem() {
            clear();
        }

        /**
         * Resets fields to their omitted-on-write defaults; string fields must stay non-null
         * because the size and write methods call equals on them.
         */
        public VlAppInfoItem clear() {
            packageName = "";
            title = "";
            appInfo = null;
            recommendId = "";
            adSourceType = 0;
            ad = false;
            networkName = "";
            // -1 discards any cached length computed before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (appInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, appInfo);
            }
            if (!recommendId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, recommendId);
            }
            // adSourceType is written as an int32 varint; a negative value is sign-extended and
            // takes ten bytes rather than five.
            if (adSourceType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, adSourceType);
            }
            if (ad) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, ad);
            }
            if (!networkName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, networkName);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!packageName.equals("")) {
                output.writeString(1, packageName);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (appInfo != null) {
                output.writeMessage(3, appInfo);
            }
            if (!recommendId.equals("")) {
                output.writeString(4, recommendId);
            }
            if (adSourceType != 0) {
                output.writeInt32(5, adSourceType);
            }
            if (ad) {
                output.writeBool(6, ad);
            }
            if (!networkName.equals("")) {
                output.writeString(7, networkName);
            }
            super.writeTo(output);
        }

        @Override
        public VlAppInfoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        packageName = input.readString();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with length-delimited type: 3*8+2.
                    case 26: {
                        if (appInfo == null) {
                            appInfo = new AppDetailInfoProtos.AppDetailInfo();
                        }
                        input.readMessage(appInfo);
                        break;
                    }
                    case 34: {
                        recommendId = input.readString();
                        break;
                    }
                    // Tag 40 is field 5 with varint type 0 (5*8+0), and tag 48 is field 6 the same
                    // way.
                    case 40: {
                        adSourceType = input.readInt32();
                        break;
                    }
                    case 48: {
                        ad = input.readBool();
                        break;
                    }
                    case 58: {
                        networkName = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new item; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static VlAppInfoItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VlAppInfoItem(), data);
        }

        /**
         * Reads up to end of stream or a group-end tag.
         */
        public static VlAppInfoItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VlAppInfoItem().mergeFrom(input);
        }
    }

    /**
     * Wrapper holding one string as field 1; an empty string encodes to zero bytes, and a
     * zero-length input decodes to an empty string.
     */
    public static final class VLDataInfo extends MessageNano {

        /**
         * Shared zero-length array for emptyArray, published through volatile.
         */
        private static volatile VLDataInfo[] _emptyArray;

        public String data;

        /**
         * Double-checked locking so only one empty array is stored even under concurrent first
         * calls.
         */
        public static VLDataInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VLDataInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VLDataInfo() {
            clear();
        }

        /**
         * data must stay non-null after this, because the size and write methods call equals on
         * it.
         */
        public VLDataInfo clear() {
            data = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Counts one tag byte, the length varint and the UTF-8 bytes of data when it is
            // non-empty, matching exactly what writeTo emits.
            int size = super.computeSerializedSize();
            if (!data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, data);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!data.equals("")) {
                output.writeString(1, data);
            }
            super.writeTo(output);
        }

        @Override
        public VLDataInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        data = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * The data parameter is the input bytes and is separate from the data field; parsing goes
         * through a new cleared instance and raises InvalidProtocolBufferNanoException on
         * malformed input.
         */
        public static VLDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VLDataInfo(), data);
        }

        /**
         * Reads from the stream's current position until end of input or a group-end tag.
         */
        public static VLDataInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VLDataInfo().mergeFrom(input);
        }
    }

}
