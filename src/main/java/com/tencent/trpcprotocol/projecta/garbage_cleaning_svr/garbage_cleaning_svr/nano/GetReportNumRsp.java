/*
 * Carries an int result code, an error text and a 64-bit count, encoded and decoded with the nano
 * protobuf runtime. computeSerializedSize and writeTo skip each field at its default in the same
 * way, so the predicted length matches the output. mergeFrom overwrites each field it meets, so
 * the last occurrence wins.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetReportNumRsp extends MessageNano {
    private static volatile GetReportNumRsp[] _emptyArray;
    /**
     * 回包
     */
    public int retcode;
    /**
     * 回包错误信息
     */
    public String errmsg;
    /**
     * Field 3, encoded as an int64 varint; a value of 0 is not written.
     */
    public long num;

    public GetReportNumRsp() {
        clear();
    }

    public static GetReportNumRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetReportNumRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetReportNumRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetReportNumRsp(), data);
    }

    /**
     * Resets the three fields and marks the cached size stale, so the next size query recomputes
     * it.
     */
    public GetReportNumRsp clear() {
        retcode = 0;
        errmsg = "";
        num = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcodeValue = this.retcode;
        if (retcodeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcodeValue);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        long numValue = this.num;
        // computeInt64Size uses the 64-bit varint length; e.g. num 300 takes one tag byte plus two
        // value bytes.
        return numValue != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(3, numValue) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcodeValue = this.retcode;
        if (retcodeValue != 0) {
            output.writeInt32(1, retcodeValue);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        long numValue = this.num;
        if (numValue != 0) {
            output.writeInt64(3, numValue);
        }
        super.writeTo(output);
    }

    @Override
    public GetReportNumRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // A repeated occurrence overwrites the earlier value instead of being rejected.
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 24) {
                // Tag 24 is field 3 as a varint; readInt64 keeps the full 64-bit value.
                this.num = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static GetReportNumRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetReportNumRsp().mergeFrom(input);
    }
}
