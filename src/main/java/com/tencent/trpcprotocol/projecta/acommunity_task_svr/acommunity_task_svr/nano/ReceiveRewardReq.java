/*
 * Wraps a single task id string as field 1 of a protobuf nano message. mergeFrom stores tag 10
 * into taskId and skips every other field. writeTo and computeSerializedSize both omit the field
 * when taskId is empty, so an empty request encodes to nothing beyond what the base class adds.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveRewardReq extends MessageNano {

    private static volatile ReceiveRewardReq[] _emptyArray;
    /**
     * Lazily builds one shared zero-length array, with a double null check under the library's
     * init lock so only one array is kept.
     */
    public static ReceiveRewardReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveRewardReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public String taskId;

    public ReceiveRewardReq() {
        clear();
    }

    public static ReceiveRewardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveRewardReq(), data);
    }

    public ReceiveRewardReq clear() {
        taskId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public ReceiveRewardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch(tag) {
                case 10: {
                    // When field 1 appears more than once, the last value read wins.
                    this.taskId = input.readString();
                    break;
                }
                default: {
                    // A false result from skipField signals an end-group tag, so the partly read
                    // message is returned.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A taskId of 5 ASCII characters adds 1 + 1 + 5 = 7 bytes.
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        return size;
    }

    public static ReceiveRewardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveRewardReq().mergeFrom(input);
    }

}
