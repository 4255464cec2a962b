/*
 * Holds a request made of a 64-bit uid and a package name string, and converts it to and from
 * protobuf nano wire bytes. Fields at their defaults, 0 and the empty string, are left out on
 * write. When parsing, a later occurrence of a field overwrites the earlier value.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearReq extends MessageNano {
    /**
     * Lazily created shared empty array, guarded by the same lock and double null check as the
     * other message types.
     */
    private static volatile ClearReq[] _emptyArray;
    public String packageName;
    public long uid;

    public static ClearReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClearReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ClearReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearReq(), data);
    }

    /**
     * Runs clear() so that packageName starts as an empty string rather than null. The size and
     * write methods depend on that.
     */
    public ClearReq() {
        this.clear();
    }

    public ClearReq clear() {
        this.uid = 0L;
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int newSize;
        newSize = super.computeSerializedSize();
        // uid goes out as an unsigned 64-bit varint, so a value with the top bit set takes ten
        // bytes. A uid of 0 is not sent at all and parses back as 0.
        if (this.uid != 0L) {
            newSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (!this.packageName.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        return newSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        super.writeTo(output);
    }

    public static ClearReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClearReq().mergeFrom(input);
    }

    @Override
    public ClearReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            switch (tag) {
                case 8:
                    // readInt64 returns the same 64 bits that writeUInt64 produced, because both
                    // use the same plain varint encoding. Tag 8 is field 1, varint.
                    this.uid = input.readInt64();
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited. The last occurrence in the input is the
                    // one kept.
                    this.packageName = input.readString();
                    break;
                default:
                    // unknown field: skip it, stop when it cannot be skipped
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
