/*
 * Carries a single string task identifier as field 1 of a protocol buffers message through the
 * nano runtime. clear sets it to the empty string, which computeSerializedSize and writeTo both
 * treat as absent, so an empty identifier encodes to zero bytes. mergeFrom reads it back from tag
 * 10.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveTaskReq extends MessageNano {

    /**
     * Zero-length array shared by every caller of emptyArray, created lazily under the runtime's
     * lock.
     */
    private static volatile ReceiveTaskReq[] _emptyArray;
    public String taskId;

    public ReceiveTaskReq() {
        clear();
    }

    public static ReceiveTaskReq[] emptyArray() {
        if (ReceiveTaskReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ReceiveTaskReq._emptyArray == null) {
                    ReceiveTaskReq._emptyArray = new ReceiveTaskReq[0];
                }
            }
        }

        return ReceiveTaskReq._emptyArray;
    }

    public static ReceiveTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveTaskReq(), data);
    }

    public ReceiveTaskReq clear() {
        this.taskId = "";
        // Resetting to -1 forces the next size query to recompute rather than return a stale
        // value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // A taskId of "t1" costs four bytes: tag 10, length 2, then two bytes of UTF-8.
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }

        super.writeTo(output);
    }

    @Override
    public ReceiveTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 shifted left three bits, giving 8, plus wire type 2 for
                // length-delimited data.
                case 10:
                    this.taskId = input.readString();
                    break;
                default:
                    // Any other field is skipped and discarded; if skipField returns false, the
                    // loop stops and returns the object as filled so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    public static ReceiveTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReceiveTaskReq()).mergeFrom(input);
    }
}
