/*
 * Holds a reward response of four fields and converts it to and from the protocol buffers wire
 * format through the nano runtime. The constructor calls clear, so every field starts at its
 * default. computeSerializedSize and writeTo both skip any field still at that default, testing
 * the same conditions in the same order so the reported size matches the bytes written. mergeFrom
 * reads tags back into the same fields and creates the nested TipInfo only when field 3 arrives.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveRewardRsp extends MessageNano {

    /**
     * Shared zero-length array built on first use; volatile so the double-checked null test in
     * emptyArray sees a fully constructed array.
     */
    private static volatile ReceiveRewardRsp[] _emptyArray;
    public int retcode;
    public String errmsg;
    public TipInfo tipInfo;
    public int userPoint;

    public ReceiveRewardRsp() {
        clear();
    }

    public static ReceiveRewardRsp[] emptyArray() {
        if (ReceiveRewardRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ReceiveRewardRsp._emptyArray == null) {
                    ReceiveRewardRsp._emptyArray = new ReceiveRewardRsp[0];
                }
            }
        }

        return ReceiveRewardRsp._emptyArray;
    }

    public static ReceiveRewardRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveRewardRsp(), data);
    }

    public ReceiveRewardRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Null marks field 3 as absent, so it is neither sized nor written until assigned.
        this.tipInfo = null;
        this.userPoint = 0;
        // -1 marks the cached size as unknown, so a size computed for earlier contents is not
        // reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // Zero is the default and is not sent, so an explicit retcode of 0 and a missing one read
        // back the same; retcode 5 adds two bytes, tag 8 plus one varint byte.
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        // An errmsg of "ok" adds four bytes: tag 18, length 2, then the two characters.
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }

        if (this.tipInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.tipInfo);
        }

        if (this.userPoint != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.userPoint);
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

        if (this.tipInfo != null) {
            output.writeMessage(3, this.tipInfo);
        }

        if (this.userPoint != 0) {
            output.writeInt32(4, this.userPoint);
        }

        super.writeTo(output);
    }

    @Override
    public ReceiveRewardRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number times eight plus the wire type: 8 is field 1
                // varint, 18 field 2 length-delimited, 26 field 3 length-delimited, 32 field 4
                // varint; a field seen twice keeps its last value.
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                case 26:
                    // An existing TipInfo is reused, so incoming nested fields merge into it
                    // instead of replacing it.
                    if (this.tipInfo == null) {
                        this.tipInfo = new TipInfo();
                    }

                    input.readMessage(this.tipInfo);
                    break;
                case 32:
                    this.userPoint = input.readInt32();
                    break;
                default:
                    // Unrecognized fields are skipped and not kept; a false return from skipField
                    // ends parsing with what was read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    public static ReceiveRewardRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReceiveRewardRsp()).mergeFrom(input);
    }
}
