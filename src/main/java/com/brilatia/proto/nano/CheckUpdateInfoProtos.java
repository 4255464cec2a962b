/*
 * Defines a nano protobuf message that carries a 32-bit version number, a version name and a URL,
 * along with the code to size, write and read it. Zero and empty strings mean the field is absent,
 * and they are skipped in both sizing and writing. clear sets exactly these defaults. Reading
 * starts at parseFrom, which creates a cleared instance and lets mergeFrom fill each field as its
 * tag arrives, with the last value winning.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CheckUpdateInfoProtos {

    public static final class CheckUpdateInfo extends MessageNano {

        private static volatile CheckUpdateInfo[] _emptyArray;

        /**
         * Sent as a plain int32 varint. Values 0 to 127 take one byte after the tag. A negative
         * value takes ten bytes, because it is sign-extended to 64 bits.
         */
        public int versionCode;
        public String versionName;
        public String url;

        public static CheckUpdateInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckUpdateInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckUpdateInfo() {
            clear();
        }

        public CheckUpdateInfo clear() {
            versionCode = 0;
            versionName = "";
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is skipped, so a reader cannot tell an explicit 0 from a version that was never
            // set.
            if (versionCode != 0) {
                // For example, a versionCode of 300 takes 1 tag byte plus a 2-byte varint, 3 bytes
                // in all.
                size += CodedOutputByteBufferNano.computeInt32Size(1, versionCode);
            }
            if (!versionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, versionName);
            }
            // url must stay non-null, since both this check and writeTo call equals on it
            // directly.
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (versionCode != 0) {
                output.writeInt32(1, versionCode);
            }
            if (!versionName.equals("")) {
                output.writeString(2, versionName);
            }
            if (!url.equals("")) {
                output.writeString(3, url);
            }
            // The base class writes whatever it tracks after the known fields.
            super.writeTo(output);
        }

        @Override
        public CheckUpdateInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is field 1 with wire type 0, a varint. Tags 18 and 26 are fields 2 and
                    // 3, both length-delimited.
                    case 8: {
                        versionCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        versionName = input.readString();
                        break;
                    }
                    case 26: {
                        url = input.readString();
                        break;
                    }
                }
            }
        }

        public static CheckUpdateInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckUpdateInfo(), data);
        }

        public static CheckUpdateInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckUpdateInfo().mergeFrom(input);
        }
    }

}
