/*
 * Holds a task report request of an integer event type and a string task identifier, serialized as
 * protocol buffers fields 1 and 2 by the nano runtime. Each field is omitted while at its default,
 * 0 or "", by both computeSerializedSize and writeTo, so the two stay in step. mergeFrom reads tag
 * 8 as the event type and tag 18 as the identifier.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportTaskReq extends MessageNano {

    /**
     * Shared zero-length array, created once under the runtime's lock and returned by emptyArray.
     */
    private static volatile ReportTaskReq[] _emptyArray;
    public int eventType;
    public String taskId;

    public ReportTaskReq() {
        clear();
    }

    public static ReportTaskReq[] emptyArray() {
        if (ReportTaskReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ReportTaskReq._emptyArray == null) {
                    ReportTaskReq._emptyArray = new ReportTaskReq[0];
                }
            }
        }

        return ReportTaskReq._emptyArray;
    }

    public static ReportTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportTaskReq(), data);
    }

    public ReportTaskReq clear() {
        this.eventType = 0;
        this.taskId = "";
        // Marks the cached size stale so the next query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // An eventType of 0 is indistinguishable from a missing one after a round trip; 2 adds two
        // bytes, tag 8 and one varint byte.
        if (this.eventType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.eventType);
        }

        // taskId "t1" adds four bytes: tag 18, length 2 and two characters.
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.taskId);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.eventType != 0) {
            output.writeInt32(1, this.eventType);
        }

        if (!this.taskId.equals("")) {
            output.writeString(2, this.taskId);
        }

        super.writeTo(output);
    }

    @Override
    public ReportTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 with varint wire type; 18 is field 2, 16 + 2, a length-delimited
                // string.
                case 8:
                    this.eventType = input.readInt32();
                    break;
                case 18:
                    this.taskId = input.readString();
                    break;
                default:
                    // Any other tag is skipped and discarded; a false return from skipField ends
                    // the loop with what was read.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    /**
     * Merges into a fresh instance, so fields absent from the stream keep their cleared defaults.
     */
    public static ReportTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportTaskReq()).mergeFrom(input);
    }
}
