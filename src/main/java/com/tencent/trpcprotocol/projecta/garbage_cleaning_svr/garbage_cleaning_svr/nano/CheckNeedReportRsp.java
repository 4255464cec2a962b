/*
 * Response message with a return code (field 1), an error message (field 2) and a hit flag (field
 * 3), encoded as a protobuf nano message. Each field is written only when it differs from its
 * default of 0, "" or false. computeSerializedSize applies the same tests, so the byte count
 * matches what writeTo emits. mergeFrom keeps the last value seen for each field and skips unknown
 * tags.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CheckNeedReportRsp extends MessageNano {
    private static volatile CheckNeedReportRsp[] _emptyArray;
    public String errmsg;
    public boolean isHit;
    public int retcode;

    public static CheckNeedReportRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckNeedReportRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * errmsg resets to "" rather than null because both serializers call equals on it.
     */
    public CheckNeedReportRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.isHit = false;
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
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return this.isHit ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(3, false) : computeSerializedSize;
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
        // False is the default and is never written, so a receiver reads an absent field 3 as
        // false.
        boolean isHit = this.isHit;
        if (isHit) {
            codedOutputByteBufferNano.writeBool(3, isHit);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public CheckNeedReportRsp() {
        clear();
    }

    public static CheckNeedReportRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CheckNeedReportRsp().mergeFrom(codedInputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CheckNeedReportRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!codedInputByteBufferNano.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.isHit = codedInputByteBufferNano.readBool();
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
     * Parses a whole byte array into a new instance, leaving missing fields at their defaults.
     */
    public static CheckNeedReportRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckNeedReportRsp(), bytes);
    }
}
