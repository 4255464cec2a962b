/*
 * Serializes and parses a response holding a result code (field 1, int32) and an error text (field
 * 2, string) with protobuf nano. Default values, 0 and "", are not counted or written. Each tag
 * read during parsing replaces the matching field, so the last occurrence wins.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DiffPacketRsp extends MessageNano {
    private static volatile DiffPacketRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public static DiffPacketRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DiffPacketRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DiffPacketRsp() {
        clear();
    }

    public DiffPacketRsp clear() {
        this.retcode = 0;
        // The empty string, not null, is the default, since equals is called on errmsg when sizing
        // and writing.
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int i2 = this.retcode;
        if (i2 != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, i2);
        }
        // Adds the tag, length prefix and UTF-8 bytes of errmsg only when it is non-empty.
        return !this.errmsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int i2 = this.retcode;
        if (i2 != 0) {
            codedOutputByteBufferNano.writeInt32(1, i2);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static DiffPacketRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DiffPacketRsp().mergeFrom(input);
    }

    public static DiffPacketRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DiffPacketRsp(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DiffPacketRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint and tag 18 is field 2 length-delimited; unknown tags are
            // skipped, and skipField returning false ends parsing.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag != 18) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.errmsg = input.readString();
            }
        }
    }
}
