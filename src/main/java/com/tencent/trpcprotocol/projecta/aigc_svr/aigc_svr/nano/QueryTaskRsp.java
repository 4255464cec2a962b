/*
 * Holds a response made of a 32-bit return code, an error string, one optional TaskInfo message
 * and a 64-bit waiting time, and converts it to and from the protobuf wire format. clear(), run by
 * the constructor, sets task to null, so the task is written only once one is assigned. Sizing and
 * writing share the same field order and default checks. When parsing, the nested task is merged
 * into any existing TaskInfo rather than replaced.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryTaskRsp extends MessageNano {

    /**
     * Shared zero-length array, lazily created under the runtime's lock; the volatile field and
     * double null check build it once.
     */
    private static volatile QueryTaskRsp[] _emptyArray;
    public String errmsg;
    public TaskInfo task;
    public int retcode;
    public long waitingTime;

    public QueryTaskRsp() {
        clear();
    }

    public static QueryTaskRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryTaskRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new QueryTaskRsp(), data);
    }

    public QueryTaskRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // A null task is the "absent" state: it is skipped on write and created on demand while
        // parsing.
        this.task = null;
        this.waitingTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.retcode;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, i);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        TaskInfo taskInfo = this.task;
        // Field 3 counts only when a task is present, in step with writeTo.
        if (taskInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, taskInfo);
        }
        long j = this.waitingTime;
        return j != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(4, j) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.retcode;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        TaskInfo taskInfo = this.task;
        if (taskInfo != null) {
            output.writeMessage(3, taskInfo);
        }
        long j = this.waitingTime;
        if (j != 0) {
            output.writeInt64(4, j);
        }
        super.writeTo(output);
    }

    public static QueryTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryTaskRsp().mergeFrom(input);
    }

    @Override
    public QueryTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // A second field-3 occurrence reads into the same TaskInfo, so its fields merge
                // with the earlier ones, following protobuf's rule for singular message fields.
                if (this.task == null) {
                    this.task = new TaskInfo();
                }
                input.readMessage(this.task);
            } else if (tag == 32) {
                this.waitingTime = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
