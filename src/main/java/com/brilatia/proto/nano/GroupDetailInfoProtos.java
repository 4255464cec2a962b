/*
 * Wraps a single optional GroupInfo message as field 1 of a protobuf nano message. The nested
 * message is encoded only when non-null; a null field writes nothing and parses back as null.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface GroupDetailInfoProtos {

    public static final class GroupDetailInfo extends MessageNano {

        /**
         * Zero-length array created on first use and then shared.
         */
        private static volatile GroupDetailInfo[] _emptyArray;

        public GroupInfoProtos.GroupInfo groupInfo;

        public static GroupDetailInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupDetailInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GroupDetailInfo() {
            clear();
        }

        /**
         * Drops the nested message and marks the cached size stale.
         */
        public GroupDetailInfo clear() {
            groupInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * computeMessageSize counts the tag, the length prefix and the nested message's own size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, groupInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (groupInfo != null) {
                output.writeMessage(1, groupInfo);
            }
            super.writeTo(output);
        }

        @Override
        public GroupDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 10 is field 1, length-delimited. The instance is created only on first
                    // sight, so later occurrences merge into it rather than replacing it.
                    case 10: {
                        if (groupInfo == null) {
                            groupInfo = new GroupInfoProtos.GroupInfo();
                        }
                        input.readMessage(groupInfo);
                        break;
                    }
                }
            }
        }

        public static GroupDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupDetailInfo(), data);
        }

        /**
         * Reads until the end of input or an end-group tag.
         */
        public static GroupDetailInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupDetailInfo().mergeFrom(input);
        }
    }

}
