package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface VLDataInfoProtos {

    public static final class VlAppInfoItem extends MessageNano {

        private static volatile VlAppInfoItem[] _emptyArray;

        public String packageName;
        public String title;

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

        public VlAppInfoItem clear() {
            packageName = "";
            title = "";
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
            super.writeTo(output);
        }

        @Override
        public VlAppInfoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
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
                }
            }
        }

        public static VlAppInfoItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VlAppInfoItem(), data);
        }

        public static VlAppInfoItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VlAppInfoItem().mergeFrom(input);
        }
    }

    public static final class VLDataInfo extends MessageNano {

        private static volatile VLDataInfo[] _emptyArray;

        public String data;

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

        public VLDataInfo clear() {
            data = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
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
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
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

        public static VLDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VLDataInfo(), data);
        }

        public static VLDataInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VLDataInfo().mergeFrom(input);
        }
    }

}
