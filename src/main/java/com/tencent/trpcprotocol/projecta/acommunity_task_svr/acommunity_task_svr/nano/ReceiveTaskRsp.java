/*
 * Represents a task response holding a numeric return code and an error message, serialized as
 * protocol buffers fields 1 and 2 by the nano runtime. A new instance is cleared to 0 and "",
 * values that are never written, so a response carrying both defaults encodes to zero bytes and
 * parses back equal. The size computation and writeTo apply identical checks, which keeps the
 * reported size in line with the output.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveTaskRsp extends MessageNano {

    /**
     * Lazily created shared empty array; volatile together with the locked second null check
     * ensures only one is published.
     */
    private static volatile ReceiveTaskRsp[] _emptyArray;
    public int retcode;
    public String errmsg;

    public ReceiveTaskRsp() {
        clear();
    }

    public static ReceiveTaskRsp[] emptyArray() {
        if (ReceiveTaskRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ReceiveTaskRsp._emptyArray == null) {
                    ReceiveTaskRsp._emptyArray = new ReceiveTaskRsp[0];
                }
            }
        }

        return ReceiveTaskRsp._emptyArray;
    }

    public static ReceiveTaskRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveTaskRsp(), data);
    }

    public ReceiveTaskRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // A cachedSize of -1 means not yet computed, so a size from before the reset is not
        // reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // A retcode of 0 is left out; 1 adds two bytes, tag 8 and one varint byte, and any
        // negative code adds eleven because negative int32 values are sign-extended to ten-byte
        // varints.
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
    public ReceiveTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 with varint wire type and 18 is field 2 length-delimited; a
                // repeated tag overwrites the earlier value.
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                default:
                    // Unrecognized fields are skipped and dropped; parsing halts early if
                    // skipField returns false.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    public static ReceiveTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReceiveTaskRsp()).mergeFrom(input);
    }
}
