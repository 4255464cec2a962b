/*
 * Defines a nano protobuf message with one string field and one repeated string field, along with
 * the code that sizes, writes and reads it. The repeated field goes on the wire as one tagged
 * entry for each non-null element. On reading, each run of consecutive entries is appended to the
 * existing array in a single allocation. An empty date and an empty array both mean absent.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ClearCacheInfoProtos {

    public static final class ClearCacheInfo extends MessageNano {

        private static volatile ClearCacheInfo[] _emptyArray;

        public String date;
        public String[] like;

        public static ClearCacheInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClearCacheInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClearCacheInfo() {
            clear();
        }

        public ClearCacheInfo clear() {
            date = "";
            // The default is the library's shared empty String array rather than null. The null
            // checks below still accept a null that a caller assigns.
            like = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!date.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, date);
            }
            // Null elements are skipped in both sizing and writing. For example, an array of {"a",
            // null} produces one entry and parses back as {"a"}.
            if (like != null && like.length > 0) {
                for (int i = 0; i < like.length; i++) {
                    String element = like[i];
                    if (element != null) {
                        // Each element costs its own tag byte, length varint and UTF-8 bytes,
                        // because strings are never packed.
                        size += CodedOutputByteBufferNano.computeStringSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!date.equals("")) {
                output.writeString(1, date);
            }
            if (like != null && like.length > 0) {
                for (int i = 0; i < like.length; i++) {
                    if (like[i] != null) {
                        output.writeString(2, like[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public ClearCacheInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        date = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts how many consecutive field-2 tags start here, including the one
                        // already read, then rewinds so they can be read below. Three entries in a
                        // row give 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing elements are kept, so a second run, or a second parse into the
                        // same instance, appends instead of replacing. For example, if like holds
                        // 2 items and a run of 3 arrives, newArray has 5 slots and filling starts
                        // at index 2.
                        int i = like == null ? 0 : like.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(like, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            // Consumes the next element's tag, which the count has already shown
                            // to be 18, before the loop reads its string.
                            input.readTag();
                        }
                        // The last element is read without taking a tag, so the outer loop's
                        // readTag sees whatever tag follows the run.
                        newArray[i] = input.readString();
                        like = newArray;
                        break;
                    }
                }
            }
        }

        public static ClearCacheInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClearCacheInfo(), data);
        }

        public static ClearCacheInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClearCacheInfo().mergeFrom(input);
        }
    }

}
