/*
 * Response message holding a return code (field 1) and an error message (field 2), encoded as a
 * protobuf nano message. Both serializers skip a zero code and an empty message, so an all-default
 * instance encodes no bytes for its own fields. mergeFrom keeps the last value read for each
 * field.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearReportNumRsp extends MessageNano {
    private static volatile ClearReportNumRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public static ClearReportNumRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new ClearReportNumRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets to code 0 and an empty, non-null message, and marks the cached size as stale.
     */
    public ClearReportNumRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        return !this.errmsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public ClearReportNumRsp() {
        clear();
    }

    public static ClearReportNumRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ClearReportNumRsp().mergeFrom(codedInputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ClearReportNumRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (!codedInputByteBufferNano.skipField(tag)) {
                            return this;
                        }
                    } else {
                        this.errmsg = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.retcode = codedInputByteBufferNano.readInt32();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses the byte array into a fresh instance and reports read errors as
     * InvalidProtocolBufferNanoException.
     */
    public static ClearReportNumRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearReportNumRsp(), bytes);
    }
}
