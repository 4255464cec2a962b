/*
 * Holds one nano protobuf message with two 64-bit integers and three strings, and sizes, writes
 * and parses it by hand. A field equal to its default (0 or the empty string) is skipped both when
 * sizing and when writing, so computeSerializedSize and writeTo must test the same conditions for
 * the computed size to match the bytes written. mergeFrom reads tags until the end of input and
 * overwrites whichever field each tag names. clear() resets every field and marks the cached size
 * stale.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface VersionProtos {
    final class VersionInfo extends MessageNano {
        /**
         * Shared zero-length array, built lazily; volatile so the double-checked lock in
         * emptyArray publishes the finished array to other threads.
         */
        private static volatile VersionInfo[] _emptyArray;
        public long cv;
        public long sv;
        public String hl;
        public String aid;
        public String flavor;

        /**
         * clear() sets the strings to "" rather than null; computeSerializedSize and writeTo call
         * equals on them, so they must stay non-null.
         */
        public VersionInfo() {
            clear();
        }

        /**
         * Double-checked locking: the second null test inside the lock stops two threads that both
         * saw null from each making an array.
         */
        public static VersionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VersionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a whole byte array into a new instance; malformed bytes raise
         * InvalidProtocolBufferNanoException instead of returning a partial message.
         */
        public static VersionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VersionInfo(), data);
        }

        public VersionInfo clear() {
            this.cv = 0;
            this.hl = "";
            this.sv = 0;
            this.aid = "";
            this.flavor = "";
            // A negative cachedSize tells MessageNano the size must be recomputed before it is
            // next used.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.cv;
            if (j != 0) {
                // Tag plus varint: cv = 5 costs 1 tag byte and 1 value byte, so 2; a negative
                // value always takes the full 10-byte varint.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, j);
            }
            if (!this.hl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.hl);
            }
            j = this.sv;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, j);
            }
            if (!this.aid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.aid);
            }
            if (!this.flavor.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.flavor);
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long j = this.cv;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (!this.hl.equals("")) {
                output.writeString(2, this.hl);
            }
            j = this.sv;
            if (j != 0) {
                output.writeInt64(3, j);
            }
            if (!this.aid.equals("")) {
                output.writeString(4, this.aid);
            }
            if (!this.flavor.equals("")) {
                output.writeString(5, this.flavor);
            }
            super.writeTo(output);
        }

        public static VersionInfo parseFrom(CodedInputByteBufferNano _input_) throws IOException {
            return new VersionInfo().mergeFrom(_input_);
        }

        @Override
        public VersionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type: 8 is field 1 varint, 18 is field 2
            // length-delimited, 24 is field 3 varint, and 34 and 42 are fields 4 and 5
            // length-delimited. Tag 0 means the input is exhausted.
            while (true) {
                int s = input.readTag();
                if (s != 0) {
                    if (s != 8) {
                        if (s != 18) {
                            if (s != 24) {
                                if (s != 34) {
                                    if (s != 42) {
                                        // An unrecognised tag is skipped; if skipField returns
                                        // false, parsing stops and the fields read so far are
                                        // kept.
                                        if (!input.skipField(s)) {
                                            return this;
                                        }
                                    } else {
                                        this.flavor = input.readString();
                                    }
                                } else {
                                    this.aid = input.readString();
                                }
                            } else {
                                this.sv = input.readInt64();
                            }
                        } else {
                            this.hl = input.readString();
                        }
                    } else {
                        // A field that appears more than once keeps its last value, since each
                        // read overwrites the previous one.
                        this.cv = input.readInt64();
                    }
                } else {
                    return this;
                }
            }
        }
    }
}
