/*
 * Builds a report request from a 64-bit number and a package-name string, stored as protobuf
 * fields 1 and 2 through the nano runtime. Zero and empty values are left out of both
 * computeSerializedSize and writeTo, which must keep the same tests and order for the cached size
 * to match the written bytes. mergeFrom reverses the mapping and skips any other field.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TaskReportReq extends MessageNano {
    private static volatile TaskReportReq[] _emptyArray;
    /**
     * Held as a long and encoded as int64, unlike the int32 completeType in TaskInfo.
     */
    public long completeType;
    public String packageName;

    public TaskReportReq() {
        clear();
    }

    public static TaskReportReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskReportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskReportReq(), data);
    }

    public TaskReportReq clear() {
        this.completeType = 0;
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long completeType = this.completeType;
        // Example: 300 encodes as a two-byte varint, so with its tag field 1 adds 3 bytes; a
        // negative value takes 10 varint bytes, 11 with the tag.
        if (completeType != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, completeType);
        }
        if (!this.packageName.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long completeType = this.completeType;
        if (completeType != 0) {
            // Field 1 is written before field 2, the order mergeFrom and other protobuf readers
            // expect for canonical output.
            output.writeInt64(1, completeType);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        super.writeTo(output);
    }

    public static TaskReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskReportReq().mergeFrom(input);
    }

    @Override
    public TaskReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; tag 0 or an
                // end-group tag stops the loop, and the message filled so far is returned.
                if (tag != 8) {
                    if (tag != 18) {
                        if (!input.skipField(tag)) {
                            break;
                        }
                    } else {
                        this.packageName = input.readString();
                    }
                } else {
                    this.completeType = input.readInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
