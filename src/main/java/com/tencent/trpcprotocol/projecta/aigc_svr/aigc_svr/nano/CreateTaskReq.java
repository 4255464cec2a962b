/*
 * Protocol-buffer nano request carrying three 64-bit ids, for role, template and task, as fields 1
 * to 3. clear() zeroes them. computeSerializedSize and writeTo both leave out any id equal to
 * zero, so an unset id and an explicit 0 look the same on the wire and both parse back as 0.
 * mergeFrom assigns each id as it is read, so a field that appears twice keeps its last value.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CreateTaskReq extends MessageNano {
    private static volatile CreateTaskReq[] _emptyArray;
    public long roleId;
    public long taskId;
    public long templateId;

    public CreateTaskReq() {
        clear();
    }

    public static CreateTaskReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreateTaskReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CreateTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateTaskReq(), data);
    }

    public CreateTaskReq clear() {
        roleId = 0L;
        templateId = 0L;
        taskId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        // A single local is reused for each field in turn; the three checks mirror writeTo so the
        // computed size matches the bytes written.
        long j = roleId;
        if (j != 0) {
            total += CodedOutputByteBufferNano.computeInt64Size(1, j);
        }
        j = templateId;
        if (j != 0) {
            total += CodedOutputByteBufferNano.computeInt64Size(2, j);
        }
        j = taskId;
        // Example: roleId 5 set alone gives 2 bytes, one tag byte and one varint byte; a negative
        // id costs 11 bytes because int64 varints sign-extend to ten bytes.
        if (j != 0) {
            return total + CodedOutputByteBufferNano.computeInt64Size(3, j);
        }
        return total;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long j = roleId;
        if (j != 0) {
            output.writeInt64(1, j);
        }
        j = templateId;
        if (j != 0) {
            output.writeInt64(2, j);
        }
        j = taskId;
        if (j != 0) {
            output.writeInt64(3, j);
        }
        super.writeTo(output);
    }

    public static CreateTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateTaskReq().mergeFrom(input);
    }

    @Override
    public CreateTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type.
            if (tag == 8) {
                roleId = input.readInt64();
            } else if (tag == 16) {
                templateId = input.readInt64();
            } else if (tag == 24) {
                taskId = input.readInt64();
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
