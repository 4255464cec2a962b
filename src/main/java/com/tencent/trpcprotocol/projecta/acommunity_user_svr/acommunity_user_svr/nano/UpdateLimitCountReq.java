/*
 * Carries a single int32 field named type as a protobuf nano message, encoded as field 1. Callers
 * set type, and the base class drives serialization through computeSerializedSize and writeTo.
 * parseFrom builds a fresh instance and hands it to mergeFrom, which reads tags until the input
 * ends. A zero type is omitted from the output, so a default instance encodes to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateLimitCountReq extends MessageNano {
    /**
     * Shared zero-length array created on first use; volatile together with the lock in emptyArray
     * lets the double-checked creation publish one instance to all threads.
     */
    private static volatile UpdateLimitCountReq[] _emptyArray;
    public int type;

    public static UpdateLimitCountReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateLimitCountReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateLimitCountReq() {
        clear();
    }

    public UpdateLimitCountReq clear() {
        this.type = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int type = this.type;
        // Zero is the default and is skipped; e.g. type 5 adds 2 bytes, one for the field-1 tag
        // and one for the varint.
        if (type != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int type = this.type;
        if (type != 0) {
            output.writeInt32(1, type);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UpdateLimitCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated occurrence
            // overwrites the earlier value.
            if (tag == 8) {
                this.type = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static UpdateLimitCountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateLimitCountReq().mergeFrom(input);
    }

    public static UpdateLimitCountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UpdateLimitCountReq) MessageNano.mergeFrom(new UpdateLimitCountReq(), data);
    }
}
