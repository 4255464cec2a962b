/*
 * Pairs a search keyword with an optional nested open-configuration message and converts them to
 * and from protobuf wire bytes via the nano runtime. The keyword is skipped when empty and the
 * nested message when null, and sizing and writing apply the same tests in the same order. When
 * parsing, the nested message is merged into any instance already present rather than replaced.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SearchTopKeywordInfoProtos {

    public static final class SearchTopKeywordInfo extends MessageNano {

        /**
         * Lazily created shared empty array; volatile plus the locked re-check ensures it is
         * created just once.
         */
        private static volatile SearchTopKeywordInfo[] _emptyArray;

        public String keyword;
        public OpenConfigProtos.OpenConfig openConfig;

        public static SearchTopKeywordInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchTopKeywordInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchTopKeywordInfo() {
            clear();
        }

        /**
         * openConfig is set to null rather than cleared in place, so a caller holding the old
         * object keeps its contents.
         */
        public SearchTopKeywordInfo clear() {
            keyword = "";
            openConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!keyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, keyword);
            }
            // Adds the tag, the length prefix and the child's size, which the child caches and
            // writeMessage later reuses; changing openConfig before writeTo would give a wrong
            // prefix.
            if (openConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, openConfig);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // keyword must be non-null, since equals is called on it here and during sizing.
            if (!keyword.equals("")) {
                output.writeString(1, keyword);
            }
            if (openConfig != null) {
                output.writeMessage(2, openConfig);
            }
            super.writeTo(output);
        }

        @Override
        public SearchTopKeywordInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; 0 means end of
                // input.
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unknown fields are skipped and not kept; false on an end-group tag stops
                        // parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        keyword = input.readString();
                        break;
                    }
                    case 18: {
                        // Allocated only on first sight, so two occurrences of field 2 combine
                        // into one OpenConfig, with later subfield values overwriting earlier
                        // ones.
                        if (openConfig == null) {
                            openConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(openConfig);
                        break;
                    }
                }
            }
        }

        /**
         * Invalid bytes raise InvalidProtocolBufferNanoException.
         */
        public static SearchTopKeywordInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchTopKeywordInfo(), data);
        }

        public static SearchTopKeywordInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchTopKeywordInfo().mergeFrom(input);
        }
    }

}
