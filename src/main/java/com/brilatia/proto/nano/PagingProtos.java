/*
 * Holds one paging record and converts it to and from the protobuf wire format through the nano
 * runtime. A caller sets the public fields; before writing, the runtime calls
 * computeSerializedSize, then writeTo emits the same fields in field-number order. Parsing runs
 * mergeFrom over the bytes until the input ends. Fields left at their defaults are never written,
 * so on the wire a default value cannot be told apart from an absent one.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PagingProtos {

    public static final class Paging extends MessageNano {

        /**
         * One zero-length array shared by all callers and built at most once by emptyArray;
         * volatile so the unlocked first check below never sees a half-built array.
         */
        private static volatile Paging[] _emptyArray;

        public String nextUrl;
        public long currentPage;
        public long total;

        public static Paging[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Paging[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Paging() {
            clear();
        }

        /**
         * Resets each field to its wire default and sets cachedSize to -1 so the runtime
         * recomputes the size instead of trusting a stale one; the constructor depends on this to
         * start from defaults.
         */
        public Paging clear() {
            nextUrl = "";
            currentPage = 0L;
            total = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // nextUrl must not be null or equals throws here and in writeTo. The total must match
            // exactly what writeTo emits. Example: currentPage = 300 adds 1 tag byte plus 2 varint
            // bytes, so 3 bytes.
            if (!nextUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, nextUrl);
            }
            if (currentPage != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, currentPage);
            }
            if (total != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, total);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!nextUrl.equals("")) {
                output.writeString(1, nextUrl);
            }
            if (currentPage != 0L) {
                output.writeInt64(2, currentPage);
            }
            if (total != 0L) {
                output.writeInt64(3, total);
            }
            super.writeTo(output);
        }

        @Override
        public Paging mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is the field number shifted left by 3 plus the wire type: 10 is field 1
            // length-delimited, and 16 and 24 are fields 2 and 3 as varints. If a field appears
            // twice, the later value overwrites the earlier one.
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Skips the unknown field's bytes without storing them; a false result,
                        // returned on an end-group tag, ends parsing.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        nextUrl = input.readString();
                        break;
                    }
                    case 16: {
                        currentPage = input.readInt64();
                        break;
                    }
                    case 24: {
                        total = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static Paging parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Paging(), data);
        }

        public static Paging parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Paging().mergeFrom(input);
        }
    }

}
