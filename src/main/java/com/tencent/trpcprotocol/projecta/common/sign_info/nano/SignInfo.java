/*
 * Holds one sign record (icon, name, tag, status flag, point count and UI type) as a nano protobuf
 * message and converts it to and from the wire format. Its fields are public and mutable, and
 * clear resets them to their defaults. Serialization runs computeSerializedSize and then writeTo,
 * and both skip any field still at its default. So an all-default message writes only whatever the
 * superclass adds. Parsing goes through mergeFrom, which overwrites only the fields found in the
 * input.
 */
package com.tencent.trpcprotocol.projecta.common.sign_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SignInfo extends MessageNano {
    /**
     * A shared zero-length array, created lazily with double-checked locking on the library's
     * lock. Volatile makes the published reference visible to other threads.
     */
    private static volatile SignInfo[] _emptyArray;
    public String icon;
    public String name;
    public long point;
    public boolean status;
    public String tag;
    public int uiType;

    public SignInfo() {
        clear();
    }

    public static SignInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new SignInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a fresh message and fills it from the whole byte array. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static SignInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SignInfo(), data);
    }

    public SignInfo clear() {
        this.icon = "";
        this.name = "";
        this.tag = "";
        this.status = false;
        this.point = 0L;
        this.uiType = 0;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it after
        // the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the superclass size and adds each non-default field. These checks must match
        // those in writeTo, or the precomputed size and the bytes actually written disagree.
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.tag.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.tag);
        }
        if (this.status) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(4, false);
        }
        long point = this.point;
        if (point != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, point);
        }
        int uiType = this.uiType;
        // Example: uiType 3 adds one tag byte and one varint byte. A negative int32 is
        // sign-extended and takes a ten-byte varint.
        return uiType != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(6, uiType) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.icon.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.icon);
        }
        if (!this.name.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.name);
        }
        if (!this.tag.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.tag);
        }
        boolean status = this.status;
        if (status) {
            codedOutputByteBufferNano.writeBool(4, status);
        }
        long point = this.point;
        if (point != 0) {
            codedOutputByteBufferNano.writeInt64(5, point);
        }
        int uiType = this.uiType;
        if (uiType != 0) {
            codedOutputByteBufferNano.writeInt32(6, uiType);
        }
        // Superclass output is written last, after fields 1 to 6 in ascending order.
        super.writeTo(codedOutputByteBufferNano);
    }

    public static SignInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SignInfo().mergeFrom(input);
    }

    @Override
    public SignInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag is (field number << 3) | wire type; 0 marks the end of input.
            int s = input.readTag();
            if (s != 0) {
                // 10, 18 and 26 are fields 1 to 3 with the length-delimited wire type (for example
                // 26 = 3<<3 | 2). 32, 40 and 48 are fields 4 to 6 as varints. A known field number
                // arriving with another wire type falls through to skipField.
                if (s != 10) {
                    if (s != 18) {
                        if (s != 26) {
                            if (s != 32) {
                                if (s != 40) {
                                    if (s != 48) {
                                        // Unrecognized tags are skipped. If skipField returns
                                        // false (an end-group tag), the loop stops before the end
                                        // of input.
                                        if (!input.skipField(s)) {
                                            break;
                                        }
                                    } else {
                                        this.uiType = input.readInt32();
                                    }
                                } else {
                                    // A field that appears more than once is overwritten each
                                    // time, so the last value read wins.
                                    this.point = input.readInt64();
                                }
                            } else {
                                this.status = input.readBool();
                            }
                        } else {
                            this.tag = input.readString();
                        }
                    } else {
                        this.name = input.readString();
                    }
                } else {
                    this.icon = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
