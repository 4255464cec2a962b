/*
 * Request message with a single int32 field, source, stored as protobuf field 1. mergeFrom reads
 * tag 8 (field 1, varint) into source and skips anything else; writeTo and computeSerializedSize
 * both leave the field out when source is 0. A default request therefore encodes no declared-field
 * bytes and parses back with source 0.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetTelegramEnterCardReq extends MessageNano {
    private static volatile GetTelegramEnterCardReq[] _emptyArray;
    /**
     * Zero is the default and is never written, so an explicit 0 and an absent field look the same
     * after parsing.
     */
    public int source;

    public GetTelegramEnterCardReq() {
        clear();
    }

    public static GetTelegramEnterCardReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetTelegramEnterCardReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetTelegramEnterCardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetTelegramEnterCardReq(), data);
    }

    public GetTelegramEnterCardReq clear() {
        this.source = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetTelegramEnterCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // The loop stops on tag 0 at end of input or when skipField returns false for an
            // end-group tag; if field 1 appears more than once, the last value read wins.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.source = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int source = this.source;
        if (source != 0) {
            codedOutputByteBufferNano.writeInt32(1, source);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetTelegramEnterCardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetTelegramEnterCardReq().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int source = this.source;
        // Adds the tag byte plus the varint size only when source is non-zero, matching writeTo; a
        // negative int32 is encoded as a ten-byte varint.
        return source != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, source) : computeSerializedSize;
    }
}
