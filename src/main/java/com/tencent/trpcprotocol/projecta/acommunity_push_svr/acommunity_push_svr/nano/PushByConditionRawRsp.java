/*
 * Holds the outcome of a push: a result code, error text, success and failure counts, and a list
 * of failure reason strings. It converts all of these to and from protobuf wire bytes. Fields 1 to
 * 5 are handled in the same order by computeSerializedSize, writeTo and mergeFrom. Numeric zeros,
 * the empty error string and null reason entries are left out of both the size and the output. On
 * parse, repeated reasons are appended to any already present.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushByConditionRawRsp extends MessageNano {

    public long retcode;
    public String errmsg;
    public long successCount;
    public long failCount;
    public String[] failReasons;

    public PushByConditionRawRsp() {
        clear();
    }

    /**
     * Returns a single shared zero-length array that is built on first call. The volatile field
     * and the double check under the library lock keep it unique across threads.
     */
    public static PushByConditionRawRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushByConditionRawRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PushByConditionRawRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushByConditionRawRsp(), data);
    }

    public static PushByConditionRawRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PushByConditionRawRsp().mergeFrom(input);
    }

    /**
     * failReasons defaults to the library's shared empty string array instead of null. cachedSize
     * is set to -1 so the size is recomputed after a reset.
     */
    public PushByConditionRawRsp clear() {
        this.retcode = 0L;
        this.errmsg = "";
        this.successCount = 0L;
        this.failCount = 0L;
        this.failReasons = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long retcode = this.retcode;
        // Each int64 field is omitted when it is 0, its default. A value of 0 written by the
        // sender therefore comes back as 0 through clear() rather than from the wire.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        long successCount = this.successCount;
        if (successCount != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, successCount);
        }
        long failCount = this.failCount;
        if (failCount != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, failCount);
        }
        String[] failReasons = this.failReasons;
        // With no reasons, the size is already final and the element loop is skipped.
        if (failReasons == null || failReasons.length <= 0) {
            return size;
        }
        // dataCount counts the non-null strings. Each one adds 1 to the total, which matches the
        // single byte that tag 42 takes on the wire. dataSize collects the per-string figures
        // through CardFactory.sumSizes, starting from 0.
        int dataCount = 0;
        int dataSize = 0;
        int i = 0;
        while (true) {
            String[] currentFailReasons = this.failReasons;
            if (i >= currentFailReasons.length) {
                return size + dataSize + dataCount;
            }
            String element = currentFailReasons[i];
            if (element != null) {
                dataCount++;
                // The length is measured in UTF-8 bytes, not characters, because that is how
                // writeString encodes. A two-byte character such as "é" counts as 2.
                int elementSize = InternalNano.copyFromUtf8(element).length;
                dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
            }
            i++;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt64(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        long successCount = this.successCount;
        if (successCount != 0) {
            output.writeInt64(3, successCount);
        }
        long failCount = this.failCount;
        if (failCount != 0) {
            output.writeInt64(4, failCount);
        }
        String[] failReasons = this.failReasons;
        if (failReasons != null && failReasons.length > 0) {
            int i = 0;
            while (true) {
                String[] currentFailReasons = this.failReasons;
                if (i >= currentFailReasons.length) {
                    break;
                }
                String element = currentFailReasons[i];
                // Null entries are skipped here just as in the size loop, so the computed size and
                // the written bytes stay equal.
                if (element != null) {
                    output.writeString(5, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override
    public PushByConditionRawRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 24 and 32 are varint fields 1, 3 and 4. Tags 18 and 42 are length-delimited
            // fields 2 and 5. A tag of 0 ends input.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.retcode = input.readInt64();
                } else if (tag == 18) {
                    this.errmsg = input.readString();
                } else if (tag == 24) {
                    this.successCount = input.readInt64();
                } else if (tag == 32) {
                    this.failCount = input.readInt64();
                } else if (tag == 42) {
                    // Finds how many tag-42 strings follow in one run and rewinds, so the first
                    // string is read again below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    String[] oldFailReasons = this.failReasons;
                    int length = oldFailReasons == null ? 0 : oldFailReasons.length;
                    // The old reasons are copied first and the run is appended after them. For
                    // example, 1 existing reason plus a run of 2 gives an array of length 3.
                    String[] newFailReasons = new String[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(oldFailReasons, 0, newFailReasons, 0, length);
                    }
                    // Between strings, readTag consumes the next repeated tag 42. After the last
                    // string it is not called, so the outer loop reads the next field's tag
                    // itself.
                    while (length < newFailReasons.length - 1) {
                        newFailReasons[length] = input.readString();
                        input.readTag();
                        length++;
                    }
                    newFailReasons[length] = input.readString();
                    this.failReasons = newFailReasons;
                } else if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    private static volatile PushByConditionRawRsp[] _emptyArray;
}
