/*
 * Returns one page of hashtags as a protobuf nano message: field 1 repeats HashtagDetailInfo and
 * field 2 holds an optional Paging message. Each hashtag is written as its own field 1 entry.
 * mergeFrom appends incoming entries to the existing array, so repeated parses into one instance
 * accumulate results.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface HashtagListResponseProtos {

    public static final class HashtagListResponse extends MessageNano {

        private static volatile HashtagListResponse[] _emptyArray;

        public HashtagDetailInfoProtos.HashtagDetailInfo[] hashtagList;
        public PagingProtos.Paging paging;

        public static HashtagListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HashtagListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HashtagListResponse() {
            clear();
        }

        public HashtagListResponse clear() {
            // Starts from the shared empty array, so an empty list allocates nothing.
            hashtagList = HashtagDetailInfoProtos.HashtagDetailInfo.emptyArray();
            paging = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element adds its own tag, length prefix and body; null elements are
            // skipped here and in writeTo alike.
            if (hashtagList != null && hashtagList.length > 0) {
                for (int i = 0; i < hashtagList.length; i++) {
                    HashtagDetailInfoProtos.HashtagDetailInfo element = hashtagList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (paging != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, paging);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (hashtagList != null && hashtagList.length > 0) {
                for (int i = 0; i < hashtagList.length; i++) {
                    if (hashtagList[i] != null) {
                        output.writeMessage(1, hashtagList[i]);
                    }
                }
            }
            if (paging != null) {
                output.writeMessage(2, paging);
            }
            super.writeTo(output);
        }

        @Override
        public HashtagListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Peeks ahead to count the run of consecutive tag 10 entries, then rewinds
                        // so readMessage starts at the first one.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = hashtagList == null ? 0 : hashtagList.length;
                        HashtagDetailInfoProtos.HashtagDetailInfo[] newArray = new HashtagDetailInfoProtos.HashtagDetailInfo[i + arrayLength];
                        // Old entries are copied to the front: holding 4 and meeting 2 more gives
                        // a 6-slot array, with slots 4 and 5 read below.
                        if (i != 0) {
                            System.arraycopy(hashtagList, 0, newArray, 0, i);
                        }
                        // readTag after each entry but the last consumes the next tag 10 that was
                        // already counted. The final entry is read after the loop, so the
                        // following tag is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HashtagDetailInfoProtos.HashtagDetailInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HashtagDetailInfoProtos.HashtagDetailInfo();
                        input.readMessage(newArray[i]);
                        hashtagList = newArray;
                        break;
                    }
                    // Tag 18 is field 2; a second paging entry merges into the first instance
                    // instead of replacing it.
                    case 18: {
                        if (paging == null) {
                            paging = new PagingProtos.Paging();
                        }
                        input.readMessage(paging);
                        break;
                    }
                }
            }
        }

        public static HashtagListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HashtagListResponse(), data);
        }

        public static HashtagListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HashtagListResponse().mergeFrom(input);
        }
    }

}
