/*
 * Holds a message of three text fields, numbered 1 to 3, and converts it to and from the protobuf
 * nano wire format. Decoding goes from parseFrom into mergeFrom, which reads tags until the input
 * ends. Encoding pairs computeSerializedSize with writeTo, and both must test the same fields
 * under the same conditions so the computed byte count matches what is written. An empty string
 * counts as unset and is never sent.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ApkInfo extends MessageNano {
    /**
     * Zero-length array built on the first emptyArray call and shared by every later caller.
     */
    private static volatile ApkInfo[] _emptyArray;
    public String icon;
    public String name;
    public String pkgName;

    public ApkInfo() {
        clear();
    }

    public static ApkInfo[] emptyArray() {
        // The volatile read lets this unlocked check see a fully built array. The second check
        // under the shared lock stops two threads from each creating one.
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new ApkInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ApkInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApkInfo(), data);
    }

    public ApkInfo clear() {
        this.pkgName = "";
        this.icon = "";
        this.name = "";
        // -1 marks the cached encoded size as stale, so it is recomputed before it is used again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Every string field must be non-null, because equals on null throws NullPointerException.
        // A set string costs one tag byte, a length varint and its UTF-8 bytes; for example,
        // pkgName "abc" adds 1 + 1 + 3 = 5.
        if (!this.pkgName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.pkgName);
        }
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
        }
        return !this.name.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.name) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.pkgName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.pkgName);
        }
        if (!this.icon.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.icon);
        }
        if (!this.name.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.name);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ApkInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ApkInfo().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public ApkInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int s = codedInputByteBufferNano.readTag();
            if (s != 0) {
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type,
                // computed as (field << 3) | 2. If a tag appears twice, the later value overwrites
                // the earlier one.
                if (s != 10) {
                    if (s != 18) {
                        if (s != 26) {
                            // Unknown tags are skipped. When skipField returns false, reading
                            // stops and the fields decoded so far are kept.
                            if (!codedInputByteBufferNano.skipField(s)) {
                                return this;
                            }
                        } else {
                            this.name = codedInputByteBufferNano.readString();
                        }
                    } else {
                        this.icon = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.pkgName = codedInputByteBufferNano.readString();
                }
            } else {
                return this;
            }
        }
    }
}
