/*
 * Defines a message holding one optional nested paging message under field 1, along with its wire
 * size computation, serialization and parsing. A caller builds or clears an instance; writeTo
 * emits the paging message only when it is set, and mergeFrom rebuilds it from a tag stream,
 * skipping fields it does not recognize.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface InnerMessageListResponseProtos {

    public static final class InnerMessageListResponse extends MessageNano {

        /**
         * Shared zero-length array, created once on first use under the library's lazy-init lock;
         * volatile so the unlocked null check sees a fully published array.
         */
        private static volatile InnerMessageListResponse[] _emptyArray;

        public PagingProtos.Paging paging;

        public static InnerMessageListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InnerMessageListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InnerMessageListResponse() {
            clear();
        }

        public InnerMessageListResponse clear() {
            paging = null;
            // -1 marks the cached wire size as not yet computed, so the next size query recomputes
            // it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An absent paging message adds nothing; a set one costs the tag, a length prefix and
            // its own serialized bytes.
            if (paging != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, paging);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (paging != null) {
                output.writeMessage(1, paging);
            }
            super.writeTo(output);
        }

        @Override
        public InnerMessageListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested
                    // message. Reusing an existing paging object means repeated occurrences merge
                    // into it instead of replacing it.
                    case 10: {
                        if (paging == null) {
                            paging = new PagingProtos.Paging();
                        }
                        input.readMessage(paging);
                        break;
                    }
                }
            }
        }

        public static InnerMessageListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InnerMessageListResponse(), data);
        }

        public static InnerMessageListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InnerMessageListResponse().mergeFrom(input);
        }
    }

}
