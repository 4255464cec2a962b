/*
 * Carries a request with two strings and a flag as protobuf fields 1 to 3, encoded and decoded
 * through the nano runtime. The constructor calls clear() so the strings start empty rather than
 * null. computeSerializedSize and writeTo test the same fields under the same conditions, so the
 * size they report matches the bytes written. mergeFrom maps each tag back to its field. Default
 * values (empty strings, false) are never written, so a decoded message cannot tell them apart
 * from absent fields.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveWelfareReq extends MessageNano {
    private static volatile ReceiveWelfareReq[] _emptyArray;
    public boolean isInstall;
    public String packageName;
    public String taskId;

    public ReceiveWelfareReq() {
        clear();
    }

    public static ReceiveWelfareReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveWelfareReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReceiveWelfareReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveWelfareReq(), data);
    }

    public ReceiveWelfareReq clear() {
        this.taskId = "";
        this.packageName = "";
        this.isInstall = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        // A bool always encodes as one byte, so the value passed does not change the result: 1 tag
        // byte plus 1 value byte, 2 in all.
        if (this.isInstall) {
            return size + CodedOutputByteBufferNano.computeBoolSize(3, false);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        // Fields are written in ascending number order, the same order computeSerializedSize
        // counts them in.
        boolean isInstall = this.isInstall;
        if (isInstall) {
            output.writeBool(3, isInstall);
        }
        super.writeTo(output);
    }

    public static ReceiveWelfareReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveWelfareReq().mergeFrom(input);
    }

    @Override
    public ReceiveWelfareReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags 10 and 18 are fields 1 and 2 as length-delimited strings, and 24 is field 3
                // as a varint; a field seen twice keeps its last value.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!input.skipField(tag)) {
                                break;
                            }
                        } else {
                            this.isInstall = input.readBool();
                        }
                    } else {
                        this.packageName = input.readString();
                    }
                } else {
                    this.taskId = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
