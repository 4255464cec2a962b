/*
 * Carries one string share identifier as field 1 of a protocol buffers message, encoded and
 * decoded by the nano runtime. clear sets it to "", which is also the value computeSerializedSize
 * and writeTo omit, so an empty identifier produces no bytes at all. mergeFrom restores the
 * identifier from tag 10 and skips everything else.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportInviteReq extends MessageNano {

    private static volatile ReportInviteReq[] _emptyArray;
    public String shareId;

    public ReportInviteReq() {
        clear();
    }

    /**
     * Returns one zero-length array shared by all callers, created on first call with a
     * double-checked test under the runtime's lock.
     */
    public static ReportInviteReq[] emptyArray() {
        if (ReportInviteReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ReportInviteReq._emptyArray == null) {
                    ReportInviteReq._emptyArray = new ReportInviteReq[0];
                }
            }
        }

        return ReportInviteReq._emptyArray;
    }

    public static ReportInviteReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportInviteReq(), data);
    }

    public ReportInviteReq clear() {
        this.shareId = "";
        // -1 means the serialized size is unknown and must be recomputed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // A shareId of "s9" adds four bytes: tag 10, length 2, and two bytes of UTF-8.
        if (!this.shareId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.shareId);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.shareId.equals("")) {
            output.writeString(1, this.shareId);
        }

        super.writeTo(output);
    }

    @Override
    public ReportInviteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1, 1 << 3 = 8, plus wire type 2 for a length-delimited string.
                case 10:
                    this.shareId = input.readString();
                    break;
                default:
                    // Other fields are dropped; if skipField returns false, the loop stops and the
                    // partly read object is returned.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    public static ReportInviteReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportInviteReq()).mergeFrom(input);
    }
}
