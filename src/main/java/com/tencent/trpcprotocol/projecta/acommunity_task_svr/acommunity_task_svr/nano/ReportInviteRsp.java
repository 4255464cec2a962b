/*
 * Represents an invite-report response with a return code and an error message, written as
 * protocol buffers fields 1 and 2 through the nano runtime. Both fields default to 0 and "" after
 * clear and are omitted while at those values, so size computation and writeTo agree and an
 * all-default response encodes to zero bytes. mergeFrom reads both back by tag and overwrites
 * whatever the fields held.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportInviteRsp extends MessageNano {

    /**
     * Lazily built shared empty array; the volatile field and locked second check let only one
     * array be published.
     */
    private static volatile ReportInviteRsp[] _emptyArray;
    public int retcode;
    public String errmsg;

    public ReportInviteRsp() {
        clear();
    }

    public static ReportInviteRsp[] emptyArray() {
        if (ReportInviteRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ReportInviteRsp._emptyArray == null) {
                    ReportInviteRsp._emptyArray = new ReportInviteRsp[0];
                }
            }
        }

        return ReportInviteRsp._emptyArray;
    }

    public static ReportInviteRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportInviteRsp(), data);
    }

    public ReportInviteRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Clearing the cached size stops a size computed for old contents from being reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // retcode 0 is not sent; 7 adds two bytes, tag 8 and one varint byte, while a negative
        // code adds eleven since negative int32 values use ten-byte varints.
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        super.writeTo(output);
    }

    @Override
    public ReportInviteRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint and 18 is field 2 length-delimited; if a field appears
                // twice, the later value wins.
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                default:
                    // Unknown fields are skipped and not kept; parsing stops early when skipField
                    // returns false.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    public static ReportInviteRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportInviteRsp()).mergeFrom(input);
    }
}
