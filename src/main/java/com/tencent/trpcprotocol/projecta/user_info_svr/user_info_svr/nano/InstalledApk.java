/*
 * Message of three strings, packageName (field 1), versionCode (field 2) and appId (field 3), with
 * encoding and decoding in protobuf nano wire format. Each field defaults to the empty string and
 * is written only when non-empty, in field order, and computeSerializedSize adds up exactly the
 * same fields. mergeFrom overwrites whichever of the three it reads, so a later copy of a field
 * wins, and it skips any other field.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class InstalledApk extends MessageNano {
    private static volatile InstalledApk[] _emptyArray;
    public String appId;
    public String packageName;
    public String versionCode;

    public InstalledApk() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created once under the library lock; the volatile
     * field and second check stop two threads from each creating one.
     */
    public static InstalledApk[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InstalledApk[0];
                }
            }
        }
        return _emptyArray;
    }

    public static InstalledApk parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InstalledApk(), data);
    }

    /**
     * Callers must not set these fields to null, because the equals("") checks in sizing and
     * writing would then throw NullPointerException.
     */
    public InstalledApk clear() {
        this.packageName = "";
        this.versionCode = "";
        this.appId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (!this.versionCode.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.versionCode);
        }
        // appId counts only when non-empty, which matches the condition writeTo uses, so size and
        // bytes agree.
        return !this.appId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.appId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        if (!this.versionCode.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.versionCode);
        }
        if (!this.appId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.appId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static InstalledApk parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new InstalledApk().mergeFrom(input);
    }

    @Override
    public InstalledApk mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                // Tags 10, 18 and 26 are fields 1, 2 and 3, each with the length-delimited wire
                // type (field << 3 | 2).
                if (s != 10) {
                    if (s != 18) {
                        if (s != 26) {
                            // Any other field is skipped; an end-group tag makes skipField return
                            // false, which ends the parse.
                            if (!input.skipField(s)) {
                                return this;
                            }
                        } else {
                            this.appId = input.readString();
                        }
                    } else {
                        this.versionCode = input.readString();
                    }
                } else {
                    this.packageName = input.readString();
                }
            } else {
                return this;
            }
        }
    }
}
