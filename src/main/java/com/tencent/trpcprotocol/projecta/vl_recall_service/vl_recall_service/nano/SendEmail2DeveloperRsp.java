/*
 * Encodes and decodes a two-field message, retcode as int32 field 1 and errmsg as string field 2,
 * in protobuf wire form. clear(), called by the constructor, sets 0 and the empty string, and
 * those defaults are never written. computeSerializedSize and writeTo must apply the same tests in
 * the same order to agree on the byte count. mergeFrom reads tags until the input ends and keeps
 * the last value seen for each field.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SendEmail2DeveloperRsp extends MessageNano {
    private static volatile SendEmail2DeveloperRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public SendEmail2DeveloperRsp() {
        clear();
    }

    public static SendEmail2DeveloperRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SendEmail2DeveloperRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SendEmail2DeveloperRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendEmail2DeveloperRsp(), data);
    }

    public SendEmail2DeveloperRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // A retcode of 0 adds nothing. For example, retcode 5 adds one tag byte and one value
        // byte, while a negative int32 takes ten value bytes as a sign-extended varint.
        if (this.retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        return !this.errmsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        if (this.retcode != 0) {
            nano.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            nano.writeString(2, this.errmsg);
        }
        super.writeTo(nano);
    }

    public static SendEmail2DeveloperRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendEmail2DeveloperRsp().mergeFrom(input);
    }

    @Override
    public SendEmail2DeveloperRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // 8 is field 1 as a varint (1 << 3 | 0) and 18 is field 2 length-delimited (2 << 3 |
            // 2); any other tag is skipped and its data dropped.
            if (s != 8) {
                if (s != 18) {
                    if (!input.skipField(s)) {
                        return this;
                    }
                } else {
                    this.errmsg = input.readString();
                }
            } else {
                this.retcode = input.readInt32();
            }
        }
    }
}
