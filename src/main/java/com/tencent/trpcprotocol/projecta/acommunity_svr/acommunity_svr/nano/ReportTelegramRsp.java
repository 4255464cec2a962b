/*
 * Response holding a return code and an error message as fields 1 and 2, encoded to and parsed
 * from the protobuf wire format. Zero and empty values are left out, so an all-default response
 * serializes to zero bytes. mergeFrom reads until the input ends and skips unknown fields.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportTelegramRsp extends MessageNano {
    private static volatile ReportTelegramRsp[] _emptyArray;
    public int retcode;
    /**
     * Must be non-null, because the size and write paths call equals on it. clear() sets it to
     * empty.
     */
    public String errmsg;

    public ReportTelegramRsp() {
        this.clear();
    }

    public static ReportTelegramRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportTelegramRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportTelegramRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportTelegramRsp(), bytes);
    }

    public ReportTelegramRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // -1 marks the cached size as stale after the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: retcode 1 with errmsg "ok" gives 2 + 4 = 6 bytes. That is a tag plus a one-byte
     * varint, then a tag, a length byte and two characters.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ReportTelegramRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportTelegramRsp().mergeFrom(input);
    }

    @Override
    public ReportTelegramRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, and 18 is field 2 as a length-delimited string.
            if (tag == 8) {
                this.retcode = input.readInt32();
                continue;
            }
            if (tag == 18) {
                this.errmsg = input.readString();
                continue;
            }
            // A false return from skipField ends parsing with the fields read so far.
            if (input.skipField(tag)) continue;
            return this;
        }
    }
}
