/*
 * Encodes and decodes a message with one string field, packageName, as protobuf field 1 through
 * the nano runtime. The constructor calls clear() so the field starts empty rather than null.
 * parseFrom makes a fresh instance and passes it to mergeFrom, which reads tags until the input
 * ends. computeSerializedSize and writeTo both leave packageName out when it is empty, so the
 * computed size matches the bytes written.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SendEmail2DeveloperReq extends MessageNano {
    /**
     * Shared zero-length array built on the first emptyArray() call; volatile so the
     * double-checked lock below hands other threads a fully built array.
     */
    private static volatile SendEmail2DeveloperReq[] _emptyArray;
    public String packageName;

    public SendEmail2DeveloperReq() {
        clear();
    }

    public static SendEmail2DeveloperReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SendEmail2DeveloperReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SendEmail2DeveloperReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendEmail2DeveloperReq(), data);
    }

    public SendEmail2DeveloperReq clear() {
        this.packageName = "";
        // -1 marks the cached size as unknown, so it is computed again before the next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return !this.packageName.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.packageName) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        if (!this.packageName.equals("")) {
            nano.writeString(1, this.packageName);
        }
        super.writeTo(nano);
    }

    public static SendEmail2DeveloperReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendEmail2DeveloperReq().mergeFrom(input);
    }

    @Override
    public SendEmail2DeveloperReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            // readTag returns 0 when the input is used up, which ends the read.
            if (s == 0) {
                return this;
            }
            // 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Other tags are
            // skipped, and a false from skipField stops the read early.
            if (s != 10) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.packageName = input.readString();
            }
        }
    }
}
