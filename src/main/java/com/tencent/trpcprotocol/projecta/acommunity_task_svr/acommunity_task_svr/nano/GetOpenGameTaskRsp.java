/*
 * Models a protobuf-nano response that carries a numeric return code, an error message and a
 * repeated list of OpenGameTask messages, and converts it to and from the protobuf wire format.
 * The constructor runs clear, which puts every field at its default, and defaults are left out of
 * the encoding. computeSerializedSize and writeTo walk the fields in the same order with the same
 * skip rules, so the counted size matches the bytes written. mergeFrom reads tags until the input
 * ends, overwriting the scalar fields and appending task messages to whatever the array already
 * holds.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetOpenGameTaskRsp extends MessageNano {

    /**
     * Shared zero-length array, built once under the library lock; volatile lets the double check
     * in emptyArray see a fully published value.
     */
    private static volatile GetOpenGameTaskRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public OpenGameTask[] openGameTask;

    public GetOpenGameTaskRsp() {
        clear();
    }

    public static GetOpenGameTaskRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenGameTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetOpenGameTaskRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenGameTaskRsp(), input);
    }

    public static GetOpenGameTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOpenGameTaskRsp().mergeFrom(input);
    }

    public GetOpenGameTaskRsp clear() {
        retcode = 0;
        errmsg = "";
        // Starts the list as the shared empty array rather than null, so the length checks below
        // see zero.
        openGameTask = OpenGameTask.emptyArray();
        // -1 marks the cached encoded size as unknown, so it is recomputed after fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // errmsg must not be null, because equals is called on it here and in writeTo.
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        OpenGameTask[] tasks = this.openGameTask;
        // A null or empty list adds nothing, and null elements are skipped here and in writeTo
        // alike, so size and output agree.
        if (tasks != null && tasks.length > 0) {
            int index = 0;
            while (true) {
                OpenGameTask[] currentTasks = this.openGameTask;
                if (index >= currentTasks.length) {
                    break;
                }
                OpenGameTask task = currentTasks[index];
                if (task != null) {
                    // Each task counts the tag for field 3, its length prefix and its own encoded
                    // size.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, task);
                }
                index++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        OpenGameTask[] tasks = this.openGameTask;
        if (tasks != null && tasks.length > 0) {
            int index = 0;
            while (true) {
                OpenGameTask[] currentTasks = this.openGameTask;
                if (index >= currentTasks.length) {
                    break;
                }
                OpenGameTask task = currentTasks[index];
                if (task != null) {
                    output.writeMessage(3, task);
                }
                index++;
            }
        }
        super.writeTo(output);
    }

    @Override
    public GetOpenGameTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint, 18 is field 2 and 26 is field 3, both length-delimited.
            if (readTag == 8) {
                this.retcode = input.readInt32();
            } else if (readTag == 18) {
                this.errmsg = input.readString();
            } else if (readTag == 26) {
                // Counts how many field-3 records follow back to back from here without consuming
                // them, so the array grows once; for example, 2 existing tasks and 3 incoming
                // records give an array of 5.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                OpenGameTask[] existingTasks = this.openGameTask;
                int length = existingTasks == null ? 0 : existingTasks.length;
                OpenGameTask[] tasks = new OpenGameTask[(repeatedFieldArrayLength + length)];
                if (length != 0) {
                    System.arraycopy(existingTasks, 0, tasks, 0, length);
                }
                // Every slot except the last reads one message and then the next tag, which is the
                // tag of the following repeated record; in the 5-slot example, slots 2 and 3 pass
                // through here and slot 4 is filled below.
                while (length < tasks.length - 1) {
                    tasks[length] = new OpenGameTask();
                    input.readMessage(tasks[length]);
                    input.readTag();
                    length++;
                }
                // The final message is read without consuming another tag, so the outer loop's
                // readTag picks up whatever field comes next.
                tasks[length] = new OpenGameTask();
                input.readMessage(tasks[length]);
                this.openGameTask = tasks;
            } else if (!input.skipField(readTag)) {
                return this;
            }
        }
    }
}
