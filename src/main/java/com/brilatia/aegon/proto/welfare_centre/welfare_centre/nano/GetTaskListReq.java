/*
 * Holds a request made of a package name string (field 1) and an isInstall flag (field 2), and
 * converts it to and from the protobuf nano wire format. Only a non-empty string and a true flag
 * are emitted; a cleared request encodes to zero bytes. mergeFrom keeps the last value read for
 * each field.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetTaskListReq extends MessageNano {
    private static volatile GetTaskListReq[] _emptyArray;
    public boolean isInstall;
    public String packageName;

    public GetTaskListReq() {
        clear();
    }

    public static GetTaskListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetTaskListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetTaskListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetTaskListReq(), data);
    }

    /**
     * Resets both fields to defaults and sets cachedSize to -1, so the next size query recomputes.
     */
    public GetTaskListReq clear() {
        this.packageName = "";
        this.isInstall = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        // Field 2 is counted only when isInstall is true, the same condition writeTo uses; its tag
        // and bool value take two bytes.
        return this.isInstall ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(2, false) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        boolean isInstall = this.isInstall;
        if (isInstall) {
            codedOutputByteBufferNano.writeBool(2, isInstall);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetTaskListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetTaskListReq().mergeFrom(input);
    }

    @Override
    public GetTaskListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited, and tag 16 is field 2 as a varint. Unknown tags
            // are skipped, and a false from skipField ends parsing.
            if (tag == 10) {
                this.packageName = input.readString();
            } else if (tag != 16) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.isInstall = input.readBool();
            }
        }
    }
}
