/*
 * Holds a request with two strings, packageName as field 1 and version as field 2, and converts it
 * to and from protobuf wire format through the nano runtime. The constructor runs clear() to set
 * both to the empty string. computeSerializedSize and writeTo must agree on which fields go out,
 * and both skip a field whose value is empty. As a result, an empty string and an absent field
 * read back the same.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AddInstalledApkReq extends MessageNano {

    /**
     * Shared zero-length array, created lazily under the runtime's common lock; volatile so the
     * double check in emptyArray sees a fully published array.
     */
    private static volatile AddInstalledApkReq[] _emptyArray;
    public String packageName;
    public String version;

    public AddInstalledApkReq() {
        clear();
    }

    public static AddInstalledApkReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final AddInstalledApkReq[] addInstalledApkReqArr = new AddInstalledApkReq[0];
                    _emptyArray = addInstalledApkReqArr;
                }
            }
        }
        return _emptyArray;
    }

    public static AddInstalledApkReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddInstalledApkReq(), data);
    }

    public AddInstalledApkReq clear() {
        this.packageName = "";
        this.version = "";
        // -1 marks the cached serialized size as unknown, so a later size query recomputes it
        // rather than reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        // Each non-empty string adds its tag, a length prefix and its UTF-8 bytes; e.g. version
        // "1.0" adds 1 tag byte + 1 length byte + 3 data bytes = 5.
        return !this.version.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.version) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        if (!this.version.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.version);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static AddInstalledApkReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddInstalledApkReq().mergeFrom(input);
    }

    @Override
    public AddInstalledApkReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited); tag 18 is field 2 with the
            // same wire type; tag 0 means end of input.
            if (s == 10) {
                this.packageName = input.readString();
            } else if (s != 18) {
                // Unknown fields are skipped; skipField returns false at an end-group tag, which
                // ends this message.
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.version = input.readString();
            }
        }
    }
}
