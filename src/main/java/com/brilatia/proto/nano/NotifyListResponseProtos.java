/*
 * Holds one page of a message list, made of paging data, an unread count, an array of NotifyInfo
 * records and a position string, and converts it to and from the protobuf nano wire format. The
 * constructor runs clear, which fills the defaults. writeTo and computeSerializedSize skip the
 * same defaults in the same order, and mergeFrom reads fields back by tag, appending each run of
 * records to the array. The parseFrom methods create a fresh instance and pass it to mergeFrom.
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
 * 消息列表返回信息
 */
public interface NotifyListResponseProtos {
    /**
     * 消息列表返回信息
     */
    public static final class NotifyListResponse extends MessageNano {
        /**
         * Lazily built shared zero-length array; it is volatile for the double-checked read in
         * emptyArray.
         */
        private static volatile NotifyListResponse[] _emptyArray;
        // 翻页信息
        public PagingProtos.Paging paging;
        // 未读消息数量
        public long unReadCount;
        // 消息数组
        public NotifyInfoProtos.NotifyInfo[] notifyInfo;
        /**
         * Field 4; an empty string is not written.
         */
        public String openPosition;

        public NotifyListResponse() {
            clear();
        }

        /**
         * Returns one shared zero-length array, taking the lock only until that array is set.
         */
        public static NotifyListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The record list defaults to NotifyInfo's shared empty array, so a cleared instance
         * allocates no array; cachedSize -1 forces the size to be recomputed on the next query.
         */
        public NotifyListResponse clear() {
            paging = null;
            unReadCount = 0L;
            notifyInfo =  NotifyInfoProtos.NotifyInfo.emptyArray();
            openPosition = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.paging != null) {
                output.writeMessage(1, this.paging);
            }
            // Field 2 is a varint; zero is not written, so an absent count and a zero count read
            // back the same.
            if (this.unReadCount != 0) {
                output.writeInt64(2, this.unReadCount);
            }
            // Each record is written as its own field 3 entry, and null slots are skipped.
            if (this.notifyInfo != null && this.notifyInfo.length > 0) {
                for (int i = 0; i < this.notifyInfo.length; i++) {
                    NotifyInfoProtos.NotifyInfo element = this.notifyInfo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!this.openPosition.equals("")) {
                output.writeString(4, this.openPosition);
            }
            super.writeTo(output);
        }

        /**
         * Must agree with writeTo on every skipped default and null slot, because this value
         * becomes the length prefix when the response is nested or framed.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.paging != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.paging);
            }
            if (this.unReadCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.unReadCount);
            }
            if (this.notifyInfo != null && this.notifyInfo.length > 0) {
                for (int i = 0; i < this.notifyInfo.length; i++) {
                    NotifyInfoProtos.NotifyInfo element = this.notifyInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.openPosition.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.openPosition);
            }
            return size;
        }

        /**
         * Tags are field number*8 plus wire type: 10 for paging, 16 for the varint count (2*8+0),
         * 26 for records and 34 for the position string; tag 0 ends the input.
         */
        @Override
        public NotifyListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.paging == null) {
                            this.paging = new PagingProtos.Paging();
                        }
                        input.readMessage(this.paging);
                        break;
                    case 16:
                        this.unReadCount = input.readInt64();
                        break;
                    case 26: {
                        // Counts the consecutive field 3 entries so the array grows once per run;
                        // for example, 10 held and 5 arriving gives a new array of length 15.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i;
                        if (this.notifyInfo == null) {
                            i = 0;
                        } else {
                            i = this.notifyInfo.length;
                        }
                        int newLength = i + arrayLength;
                        NotifyInfoProtos.NotifyInfo[] newArray = new NotifyInfoProtos.NotifyInfo[newLength];
                        if (i != 0) {
                            System.arraycopy(this.notifyInfo, 0, newArray, 0, i);
                        }
                        for (; i < newLength - 1; i++) {
                            newArray[i] = new NotifyInfoProtos.NotifyInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag between records, leaving the tag after the last
                            // record to the outer loop.
                            input.readTag();
                        }
                        newArray[i] = new NotifyInfoProtos.NotifyInfo();
                        input.readMessage(newArray[i]);
                        this.notifyInfo = newArray;
                        break;
                    }
                    case 34:
                        this.openPosition = input.readString();
                        break;
                    default: {
                        // Unknown fields are skipped, and an end-group tag ends parsing.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array and reports malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static NotifyListResponse parseFrom(byte[] input)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotifyListResponse(), input);
        }

        public static NotifyListResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new NotifyListResponse().mergeFrom(input);
        }
    }

}
