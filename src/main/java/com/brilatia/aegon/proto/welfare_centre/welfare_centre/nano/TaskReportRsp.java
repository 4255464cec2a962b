/*
 * Models a response carrying an int32 retcode (field 1) and a string errmsg (field 2), and
 * converts it to and from protobuf wire bytes. computeSerializedSize and writeTo skip each field
 * still at its default, so both must test the same conditions in the same order. mergeFrom reads
 * tags until the input ends and overwrites fields as they arrive.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TaskReportRsp extends MessageNano {
    /**
     * Built once by emptyArray under the library's shared lock; volatile lets the unlocked null
     * check see a fully built array.
     */
    private static volatile TaskReportRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public TaskReportRsp() {
        clear();
    }

    public static TaskReportRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskReportRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskReportRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskReportRsp(), data);
    }

    public TaskReportRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // Example: retcode 5 with errmsg "ok" costs 2 bytes for field 1 and 4 for field 2 (tag,
        // length, two text bytes), 6 in all. errmsg must be non-null, since equals is called on
        // it.
        return !this.errmsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static TaskReportRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskReportRsp().mergeFrom(input);
    }

    @Override
    public TaskReportRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            // Tags are field*8+wire type, so 8 is field 1 as a varint and 18 is field 2
            // length-delimited. A 0 tag ends the input, and a later copy of a field replaces an
            // earlier one.
            if (s != 0) {
                if (s != 8) {
                    if (s != 18) {
                        if (!input.skipField(s)) {
                            return this;
                        }
                    } else {
                        this.errmsg = input.readString();
                    }
                } else {
                    this.retcode = input.readInt32();
                }
            } else {
                return this;
            }
        }
    }
}
