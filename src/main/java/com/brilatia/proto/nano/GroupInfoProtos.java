/*
 * Stores one boolean, followed, as field 1 of a protobuf nano message. The flag is encoded only
 * when true, so a false value and an absent field cannot be told apart once parsed.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface GroupInfoProtos {

    public static final class GroupInfo extends MessageNano {

        private static volatile GroupInfo[] _emptyArray;

        public boolean followed;

        public static GroupInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GroupInfo() {
            clear();
        }

        /**
         * Sets followed to false and marks the cached size as unknown.
         */
        public GroupInfo clear() {
            followed = false;
            cachedSize = -1;
            return this;
        }

        /**
         * A true flag costs two bytes: one for tag 8 and one for the value 1.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (followed) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, followed);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (followed) {
                output.writeBool(1, followed);
            }
            super.writeTo(output);
        }

        /**
         * Returns at tag 0, the end of input, or when parseUnknownField meets an end-group tag.
         */
        @Override
        public GroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is field 1 with wire type 0, a varint; a later occurrence overwrites
                    // an earlier one.
                    case 8: {
                        followed = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupInfo(), data);
        }

        public static GroupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupInfo().mergeFrom(input);
        }
    }

}
