/*
 * Holds a message with an integer type code as field 1 and a text feature as field 2, and converts
 * it to and from the protobuf nano wire format. parseFrom builds an instance and fills it through
 * mergeFrom. computeSerializedSize and writeTo apply the same skip rules, leaving out a zero type
 * and an empty feature so the counted size equals the written bytes.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CheckPoint extends MessageNano {
    private static volatile CheckPoint[] _emptyArray;
    public String feature;
    public int type;

    public CheckPoint() {
        clear();
    }

    public static CheckPoint[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckPoint[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CheckPoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckPoint(), data);
    }

    public CheckPoint clear() {
        this.type = 0;
        this.feature = "";
        // -1 marks the cached encoded size as stale after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int type = this.type;
        // A positive type such as 5 costs one tag byte and one varint byte. A negative type is
        // sign-extended to 64 bits and takes ten varint bytes.
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        // feature must be non-null, because equals on null throws NullPointerException.
        return !this.feature.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.feature) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int type = this.type;
        if (type != 0) {
            codedOutputByteBufferNano.writeInt32(1, type);
        }
        if (!this.feature.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.feature);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static CheckPoint parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CheckPoint().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public CheckPoint mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int s = codedInputByteBufferNano.readTag();
            if (s != 0) {
                // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited. A repeated
                // tag keeps the last value read.
                if (s != 8) {
                    if (s != 18) {
                        // Any other tag is skipped. A false result from skipField ends decoding
                        // with the values read so far.
                        if (!codedInputByteBufferNano.skipField(s)) {
                            return this;
                        }
                    } else {
                        this.feature = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.type = codedInputByteBufferNano.readInt32();
                }
            } else {
                return this;
            }
        }
    }
}
