/*
 * Holds a reply with a return code, an error message and a long count as protobuf nano fields 1, 2
 * and 3. computeSerializedSize and writeTo walk the fields in the same order with the same default
 * checks, so the reported size matches the bytes written. mergeFrom reads tags in any order and
 * keeps the last value seen for each field; parseFrom runs it on a new instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateLimitCountRsp extends MessageNano {
    private static volatile UpdateLimitCountRsp[] _emptyArray;
    public long count;
    public String errmsg;
    public int retcode;

    public static UpdateLimitCountRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateLimitCountRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateLimitCountRsp() {
        clear();
    }

    /**
     * Resets to proto defaults; errmsg becomes empty rather than null, which the equals checks in
     * the size and write methods rely on.
     */
    public UpdateLimitCountRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // An empty string counts as unset and is not written; errmsg must stay non-null because
        // equals is called on it.
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        long count = this.count;
        // count is varint-coded; e.g. count 300 takes a 1-byte tag plus a 2-byte varint, 3 bytes
        // in all.
        if (count != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, count);
        }
        return size;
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
        long count = this.count;
        if (count != 0) {
            output.writeInt64(3, count);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UpdateLimitCountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags: 8 is field 1 as a varint, 18 is field 2 length-delimited (2 << 3 | 2), and 24
            // is field 3 as a varint.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 24) {
                this.count = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    /**
     * Reads until a zero tag or the end of input, into a fresh instance so no earlier values carry
     * over.
     */
    public static UpdateLimitCountRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateLimitCountRsp().mergeFrom(input);
    }

    public static UpdateLimitCountRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UpdateLimitCountRsp) MessageNano.mergeFrom(new UpdateLimitCountRsp(), data);
    }
}
