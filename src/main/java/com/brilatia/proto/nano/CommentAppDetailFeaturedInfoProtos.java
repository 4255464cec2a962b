/*
 * Defines a nano protobuf message whose only field is a repeated list of nested comment records at
 * field 1, along with the code to size, write and read it. Each non-null comment goes on the wire
 * as its own tagged, length-prefixed entry. Reading collects each run of consecutive entries and
 * appends it to the existing list. The list defaults to the comment class's shared empty array, so
 * an untouched instance writes no field bytes.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CommentAppDetailFeaturedInfoProtos {

    public static final class CommentAppDetailFeaturedInfo extends MessageNano {

        private static volatile CommentAppDetailFeaturedInfo[] _emptyArray;

        public CommentInfoProtos.CommentInfo[] commentList;

        public static CommentAppDetailFeaturedInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentAppDetailFeaturedInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentAppDetailFeaturedInfo() {
            clear();
        }

        public CommentAppDetailFeaturedInfo clear() {
            // Uses the shared array from CommentInfo.emptyArray, so clearing allocates nothing. An
            // append in mergeFrom copies into a new array rather than writing into this one.
            commentList = CommentInfoProtos.CommentInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (commentList != null && commentList.length > 0) {
                for (int i = 0; i < commentList.length; i++) {
                    CommentInfoProtos.CommentInfo element = commentList[i];
                    if (element != null) {
                        // Each comment adds its own tag and length prefix. Null slots add nothing,
                        // so they disappear on a round trip.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (commentList != null && commentList.length > 0) {
                for (int i = 0; i < commentList.length; i++) {
                    if (commentList[i] != null) {
                        output.writeMessage(1, commentList[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public CommentAppDetailFeaturedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Looks ahead to count consecutive tag-10 entries, the current one
                        // included, then rewinds. Two comments in a row give 2.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = commentList == null ? 0 : commentList.length;
                        // For example, with 3 existing comments and a run of 2, the new array has
                        // 5 slots. The copy fills indexes 0 to 2, and parsing fills 3 and 4.
                        CommentInfoProtos.CommentInfo[] newArray = new CommentInfoProtos.CommentInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(commentList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // Each slot gets a fresh record, unlike the single nested fields
                            // elsewhere, which merge into an existing instance.
                            newArray[i] = new CommentInfoProtos.CommentInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the next entry's tag, known from the count to be 10, so the
                            // next readMessage starts at that entry's length prefix.
                            input.readTag();
                        }
                        // The final element is read without a trailing readTag, which leaves the
                        // next tag for the outer loop.
                        newArray[i] = new CommentInfoProtos.CommentInfo();
                        input.readMessage(newArray[i]);
                        commentList = newArray;
                        break;
                    }
                }
            }
        }

        public static CommentAppDetailFeaturedInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Wraps the bytes in an input buffer and reports a malformed payload as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new CommentAppDetailFeaturedInfo(), data);
        }

        public static CommentAppDetailFeaturedInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentAppDetailFeaturedInfo().mergeFrom(input);
        }
    }

}
