/*
 * Defines CommentListResponse, a protobuf-nano message carrying a fold count, a scoring-user flag,
 * a paging block and a list of CommentInfo messages. The constructor calls clear() to set
 * defaults. computeSerializedSize() and writeTo() visit fields 1 to 4 in order, skip defaults, and
 * must stay in step. mergeFrom() appends to the comment list and merges into any existing paging
 * instance, while parseFrom() starts from a fresh one.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CommentListResponseProtos {

    public static final class CommentListResponse extends MessageNano {

        /**
         * Zero-length array shared through emptyArray(), created once under double-checked
         * locking.
         */
        private static volatile CommentListResponse[] _emptyArray;

        public long foldCount;
        public boolean scoringUser;
        public PagingProtos.Paging paging;
        /**
         * Repeated field 4; null entries are skipped when sizing and writing, and each element is
         * sized and written through CommentInfo's own methods.
         */
        public CommentInfoProtos.CommentInfo[] commentList;

        public static CommentListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentListResponse() {
            clear();
        }

        /**
         * Resets in place and returns this; paging is dropped to null, and commentList points at
         * CommentInfo's shared empty array.
         */
        public CommentListResponse clear() {
            foldCount = 0L;
            scoringUser = false;
            paging = null;
            commentList = CommentInfoProtos.CommentInfo.emptyArray();
            // Forces the next getSerializedSize() to recompute instead of reusing a stale size.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Each non-default field adds its tag plus payload; scoringUser, when true, adds 2
            // bytes (one tag byte, one value byte).
            int size = super.computeSerializedSize();
            if (foldCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, foldCount);
            }
            if (scoringUser) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, scoringUser);
            }
            if (paging != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, paging);
            }
            if (commentList != null && commentList.length > 0) {
                for (int i = 0; i < commentList.length; i++) {
                    CommentInfoProtos.CommentInfo element = commentList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (foldCount != 0L) {
                output.writeInt64(1, foldCount);
            }
            if (scoringUser) {
                output.writeBool(2, scoringUser);
            }
            if (paging != null) {
                output.writeMessage(3, paging);
            }
            if (commentList != null && commentList.length > 0) {
                for (int i = 0; i < commentList.length; i++) {
                    if (commentList[i] != null) {
                        output.writeMessage(4, commentList[i]);
                    }
                }
            }
            // The base-class output comes after the four known fields.
            super.writeTo(output);
        }

        @Override
        public CommentListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Reads tags until 0 (end of input or limit); unknown fields are skipped, and an
                // end-group tag stops parsing.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        foldCount = input.readInt64();
                        break;
                    }
                    case 16: {
                        scoringUser = input.readBool();
                        break;
                    }
                    case 26: {
                        if (paging == null) {
                            paging = new PagingProtos.Paging();
                        }
                        input.readMessage(paging);
                        break;
                    }
                    case 34: {
                        // Counts consecutive tag-34 entries, including the one just read, and
                        // appends them after any existing entries; 1 stored comment plus 2 new
                        // ones yields a 3-slot array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = commentList == null ? 0 : commentList.length;
                        CommentInfoProtos.CommentInfo[] newArray = new CommentInfoProtos.CommentInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(commentList, 0, newArray, 0, i);
                        }
                        // Reads the next tag only between elements, so the tag after the last
                        // element is left for the outer loop.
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
         * Parses a whole byte array into a new instance, throwing
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static CommentListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentListResponse(), data);
        }

        public static CommentListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentListResponse().mergeFrom(input);
        }
    }

}
