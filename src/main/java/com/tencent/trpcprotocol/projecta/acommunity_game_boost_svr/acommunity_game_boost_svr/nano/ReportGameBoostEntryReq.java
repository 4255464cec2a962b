/*
 * Request message carrying only an int32 source as field 1. The field is written with tag 8 when
 * non-zero and is counted the same way by computeSerializedSize. mergeFrom reads it back and skips
 * every other field until the input ends or skipField returns false.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportGameBoostEntryReq extends MessageNano {
    private static volatile ReportGameBoostEntryReq[] _emptyArray;
    public int source;

    public ReportGameBoostEntryReq() {
        clear();
    }

    public static ReportGameBoostEntryReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportGameBoostEntryReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportGameBoostEntryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportGameBoostEntryReq(), data);
    }

    public ReportGameBoostEntryReq clear() {
        this.source = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A source of 0 adds nothing, leaving only the base class's size. Example: source 300
        // needs a 2-byte varint plus 1 tag byte, 3 in all.
        if (this.source != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.source);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.source != 0) {
            output.writeInt32(1, this.source);
        }
        super.writeTo(output);
    }

    @Override
    public ReportGameBoostEntryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // readInt32 keeps the varint's low 32 bits, so a 10-byte negative encoding comes
                // back as the same negative int.
                this.source = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static ReportGameBoostEntryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportGameBoostEntryReq().mergeFrom(input);
    }
}
