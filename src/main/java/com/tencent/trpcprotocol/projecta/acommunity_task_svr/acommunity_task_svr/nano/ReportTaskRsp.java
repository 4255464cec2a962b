/*
 * Represents a task report response with a numeric return code and an error message, carried as
 * protocol buffers fields 1 and 2 through the nano runtime. After clear the fields are 0 and "",
 * values that neither the size computation nor writeTo emits, so the two stay consistent and an
 * all-default response encodes to nothing. mergeFrom fills the fields from tags 8 and 18.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportTaskRsp extends MessageNano {

    /**
     * Zero-length array shared through emptyArray; volatile so the double-checked lazy creation is
     * seen fully built.
     */
    private static volatile ReportTaskRsp[] _emptyArray;
    public int retcode;
    public String errmsg;

    public ReportTaskRsp() {
        clear();
    }

    public static ReportTaskRsp[] emptyArray() {
        if (ReportTaskRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ReportTaskRsp._emptyArray == null) {
                    ReportTaskRsp._emptyArray = new ReportTaskRsp[0];
                }
            }
        }

        return ReportTaskRsp._emptyArray;
    }

    public static ReportTaskRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportTaskRsp(), data);
    }

    public ReportTaskRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // -1 flags the size as uncomputed, so a value cached for earlier contents is discarded.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // A retcode of 0 is omitted; 3 adds two bytes, tag 8 and one varint byte, and a negative
        // code adds eleven.
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        // An errmsg of "err" adds five bytes: tag 18, length 3 and three characters.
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
    public ReportTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 reads field 1 as a varint and 18 reads field 2 as a length-delimited string; a
                // later duplicate overwrites an earlier one.
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                default:
                    // Unrecognized fields are skipped and not kept; parsing stops early if
                    // skipField returns false.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    public static ReportTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportTaskRsp()).mergeFrom(input);
    }
}
