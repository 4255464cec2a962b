/*
 * Decodes and encodes a two-field protobuf nano reply, with an int32 retcode in field 1 and an
 * errmsg string in field 2. mergeFrom fills the fields from their tags. computeSerializedSize and
 * writeTo emit them in field order and leave out a zero code or an empty message, so a default
 * reply is zero bytes long.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearRsp extends MessageNano {
    private static volatile ClearRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public ClearRsp() {
        clear();
    }

    public static ClearRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClearRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ClearRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearRsp(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ClearRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 18 is field 2, length-delimited (2
            // << 3 | 2). A field that appears twice is overwritten, so the last value read wins.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.retcode = input.readInt32();
                } else if (tag != 18) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.errmsg = input.readString();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Zero and empty are the defaults both writers skip. Setting cachedSize to -1 forces the next
     * size query to recompute.
     */
    public ClearRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            // The int32 is sized as a varint, so a negative retcode costs ten bytes plus the tag,
            // while retcode 1 takes two bytes in all: one for tag 8 and one for the value.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        return !this.errmsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    public static ClearRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClearRsp().mergeFrom(input);
    }
}
