/*
 * Models a task status record with a string taskId (field 1) and three int64 fields, status,
 * completeTs and progress (fields 2 to 4), and converts it to and from protobuf wire bytes. A new
 * or cleared instance has an empty taskId and zeros, which computeSerializedSize and writeTo leave
 * out, so a fully default record serializes to no bytes. mergeFrom reads fields in any order and
 * keeps the last value seen for each.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TaskStatusStore extends MessageNano {
    private static volatile TaskStatusStore[] _emptyArray;
    public long completeTs;
    public long progress;
    public long status;
    public String taskId;

    public TaskStatusStore() {
        clear();
    }

    public static TaskStatusStore[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskStatusStore[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskStatusStore parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskStatusStore(), data);
    }

    public TaskStatusStore clear() {
        this.taskId = "";
        this.status = 0;
        this.completeTs = 0;
        this.progress = 0;
        // Resets the cached size to the not-yet-computed marker, since the field values it was
        // based on have just changed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.taskId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        long status = this.status;
        if (status != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, status);
        }
        long completeTs = this.completeTs;
        if (completeTs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, completeTs);
        }
        long progress = this.progress;
        // An int64 value takes 1 to 10 varint bytes plus a one-byte tag, so progress 300 adds 3
        // bytes and any negative value adds 11.
        return progress != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(4, progress) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields go out in field-number order, matching the sizes summed above. taskId must be
        // non-null because equals is called on it.
        if (!this.taskId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.taskId);
        }
        long status = this.status;
        if (status != 0) {
            codedOutputByteBufferNano.writeInt64(2, status);
        }
        long completeTs = this.completeTs;
        if (completeTs != 0) {
            codedOutputByteBufferNano.writeInt64(3, completeTs);
        }
        long progress = this.progress;
        if (progress != 0) {
            codedOutputByteBufferNano.writeInt64(4, progress);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static TaskStatusStore parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskStatusStore().mergeFrom(input);
    }

    @Override
    public TaskStatusStore mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                // 10 is field 1 as a length-delimited string, and 16, 24 and 32 are fields 2, 3
                // and 4 as varints. Any other tag is skipped and not kept.
                if (s != 10) {
                    if (s != 16) {
                        if (s != 24) {
                            if (s != 32) {
                                // skipField returns false on an end-group tag, which stops parsing
                                // and returns what has been read so far.
                                if (!input.skipField(s)) {
                                    return this;
                                }
                            } else {
                                this.progress = input.readInt64();
                            }
                        } else {
                            this.completeTs = input.readInt64();
                        }
                    } else {
                        this.status = input.readInt64();
                    }
                } else {
                    this.taskId = input.readString();
                }
            } else {
                return this;
            }
        }
    }
}
