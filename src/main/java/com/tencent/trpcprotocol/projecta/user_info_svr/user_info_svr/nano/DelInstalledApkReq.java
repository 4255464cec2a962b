/*
 * Represents a request with a single string, packageName as field 1, encoded to and decoded from
 * protobuf wire format via the nano runtime. The constructor calls clear() to set the empty-string
 * default. Size computation and writeTo both omit the field when it is empty, so a message with no
 * package name writes no bytes of its own.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DelInstalledApkReq extends MessageNano {

    private static volatile DelInstalledApkReq[] _emptyArray;
    public String packageName;

    public DelInstalledApkReq() {
        clear();
    }

    public static DelInstalledApkReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final DelInstalledApkReq[] delInstalledApkReqArr = new DelInstalledApkReq[0];
                    _emptyArray = delInstalledApkReqArr;
                }
            }
        }
        return _emptyArray;
    }

    public static DelInstalledApkReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelInstalledApkReq(), data);
    }

    public DelInstalledApkReq clear() {
        this.packageName = "";
        // -1 invalidates any cached serialized size, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Adds tag, length prefix and UTF-8 bytes only for a non-empty name; this condition must
        // match the one in writeTo, or the computed size will disagree with the bytes written.
        return !this.packageName.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.packageName) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static DelInstalledApkReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelInstalledApkReq().mergeFrom(input);
    }

    @Override
    public DelInstalledApkReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Any tag other than 10 (field 1, length-delimited) is skipped; if field 1 appears
            // twice, the last value wins.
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
