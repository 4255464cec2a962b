/*
 * Holds a request of two 64-bit integers (taskId, field 1; id, field 2) and a string type (field
 * 3) and converts it to and from the protobuf wire format. clear() sets them to 0, 0 and the empty
 * string, and both computeSerializedSize() and writeTo() leave out any field still at that
 * default. mergeFrom() assigns each recognised field as it appears, so a repeated field keeps its
 * last value.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportPopupReq extends MessageNano {

    /**
     * Lazily built shared empty array; the double null check under the runtime's lock creates it
     * once, and volatile publishes it.
     */
    private static volatile ReportPopupReq[] _emptyArray;
    public long id;
    public long taskId;
    public String type;

    public ReportPopupReq() {
        clear();
    }

    public static ReportPopupReq[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportPopupReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportPopupReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new ReportPopupReq(), data);
    }

    public ReportPopupReq clear() {
        this.taskId = 0L;
        this.id = 0L;
        this.type = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long j = this.taskId;
        if (j != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, j);
        }
        long j2 = this.id;
        if (j2 != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, j2);
        }
        // An empty type adds nothing; e.g. taskId 5 with id and type at defaults sizes to just one
        // tag byte plus one varint byte.
        return !this.type.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.type) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long j = this.taskId;
        if (j != 0) {
            output.writeInt64(1, j);
        }
        long j2 = this.id;
        if (j2 != 0) {
            output.writeInt64(2, j2);
        }
        if (!this.type.equals("")) {
            output.writeString(3, this.type);
        }
        super.writeTo(output);
    }

    public static ReportPopupReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportPopupReq().mergeFrom(input);
    }

    @Override
    public ReportPopupReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 varint, 16 is field 2 varint and 26 is field 3 length-delimited; 0
            // means end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.taskId = input.readInt64();
            } else if (tag == 16) {
                this.id = input.readInt64();
            } else if (tag == 26) {
                this.type = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
