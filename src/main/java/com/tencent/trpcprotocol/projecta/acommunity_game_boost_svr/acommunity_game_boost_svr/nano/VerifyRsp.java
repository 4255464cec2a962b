/*
 * Response message with int32 retcode, string errmsg and int32 leftTime as fields 1, 2 and 3.
 * writeTo emits each field only when non-default, in field order. computeSerializedSize must add
 * up the same fields so that the buffer the library sizes from it fits exactly. mergeFrom reads
 * tags 8, 18 and 24 and skips any other field.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VerifyRsp extends MessageNano {
    private static volatile VerifyRsp[] _emptyArray;
    public String errmsg;
    public int leftTime;
    public int retcode;

    public VerifyRsp() {
        clear();
    }

    public static VerifyRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VerifyRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VerifyRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VerifyRsp(), data);
    }

    public VerifyRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.leftTime = 0;
        // Setting cachedSize to -1 marks it stale, so the next size query recomputes it from the
        // reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        // Example: retcode 0, an empty errmsg and leftTime 60 give a 2-byte message: tag byte 24
        // and one value byte.
        if (this.leftTime != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.leftTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.leftTime != 0) {
            output.writeInt32(3, this.leftTime);
        }
        super.writeTo(output);
    }

    @Override
    public VerifyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 24) {
                // Tag 24 is field 3 with the varint wire type; as with the other scalars, a later
                // occurrence overwrites an earlier one.
                this.leftTime = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static VerifyRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VerifyRsp().mergeFrom(input);
    }
}
