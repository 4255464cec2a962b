/*
 * Protocol-buffer nano response with a return code, an error message and an optional nested
 * TaskInfo as fields 1 to 3. Serialization omits a zero code, an empty message and a null task.
 * The size computation applies the same tests, so the precomputed length matches what writeTo
 * emits. mergeFrom lays whatever fields appear over the current values.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CreateTaskRsp extends MessageNano {
    private static volatile CreateTaskRsp[] _emptyArray;
    public String errmsg;
    public int retcode;
    public TaskInfo task;

    public CreateTaskRsp() {
        clear();
    }

    public static CreateTaskRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreateTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CreateTaskRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateTaskRsp(), data);
    }

    public CreateTaskRsp clear() {
        retcode = 0;
        // The default is the empty string rather than null, because the equals calls in
        // computeSerializedSize and writeTo would throw on null.
        errmsg = "";
        task = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (task != null) {
            // computeMessageSize counts the tag and the length prefix of the nested task as well
            // as its body.
            return size + CodedOutputByteBufferNano.computeMessageSize(3, task);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (task != null) {
            output.writeMessage(3, task);
        }
        super.writeTo(output);
    }

    public static CreateTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateTaskRsp().mergeFrom(input);
    }

    @Override
    public CreateTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 26 is field 3 with the length-delimited wire type.
            if (tag == 8) {
                retcode = input.readInt32();
            } else if (tag == 18) {
                errmsg = input.readString();
            } else if (tag == 26) {
                // The nested task is created lazily and merged into if it is already present, so
                // repeated field-3 entries combine.
                if (task == null) {
                    task = new TaskInfo();
                }
                input.readMessage(task);
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
