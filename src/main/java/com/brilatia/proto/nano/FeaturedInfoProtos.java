/*
 * Holds a titled list of comments as a protobuf nano message: field 1 is a string and field 2 a
 * repeated CommentInfo message. Each list element is written as its own field 2 entry. mergeFrom
 * appends incoming entries to whatever list is already held.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FeaturedInfoProtos {

    public static final class FeaturedInfo extends MessageNano {

        private static volatile FeaturedInfo[] _emptyArray;

        public String title;
        public CommentInfoProtos.CommentInfo[] commentList;

        public static FeaturedInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeaturedInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeaturedInfo() {
            clear();
        }

        public FeaturedInfo clear() {
            title = "";
            // Defaults to the shared empty array rather than null, so an empty list costs no
            // allocation.
            commentList = CommentInfoProtos.CommentInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            // Null elements are skipped here and in writeTo alike, so they vanish on a round trip
            // and the list comes back shorter.
            if (commentList != null && commentList.length > 0) {
                for (int i = 0; i < commentList.length; i++) {
                    CommentInfoProtos.CommentInfo element = commentList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (commentList != null && commentList.length > 0) {
                for (int i = 0; i < commentList.length; i++) {
                    if (commentList[i] != null) {
                        output.writeMessage(2, commentList[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public FeaturedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts how many consecutive entries carry tag 18, then returns to the
                        // current position, so one array of the final size can be allocated.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = commentList == null ? 0 : commentList.length;
                        // Existing entries are kept and new ones appended: with 2 comments held
                        // and 3 incoming, newArray has 5 slots, with slots 0 and 1 copied and
                        // slots 2 to 4 read below.
                        CommentInfoProtos.CommentInfo[] newArray = new CommentInfoProtos.CommentInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(commentList, 0, newArray, 0, i);
                        }
                        // Each entry but the last is followed by readTag, which consumes the next
                        // tag 18 that the count already saw. The last entry is read outside the
                        // loop, so the outer loop reads the tag after the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentInfoProtos.CommentInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentInfoProtos.CommentInfo();
                        input.readMessage(newArray[i]);
                        commentList = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses one complete byte array into a new FeaturedInfo.
         */
        public static FeaturedInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FeaturedInfo(), data);
        }

        public static FeaturedInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FeaturedInfo().mergeFrom(input);
        }
    }

}
