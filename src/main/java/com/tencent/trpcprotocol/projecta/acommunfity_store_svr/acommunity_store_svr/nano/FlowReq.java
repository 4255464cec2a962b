/*
 * Holds a request for flow records as a protobuf-nano message of three int32 fields:
 * transactionType (field 1), page (field 2) and size (field 3). Fields equal to 0 are neither
 * counted nor written. mergeFrom maps tags 8, 16 and 24 back to those fields and skips unknown
 * tags.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class FlowReq extends MessageNano {
    private static volatile FlowReq[] _emptyArray;
    public int page;
    public int size;
    public int transactionType;

    public FlowReq() {
        clear();
    }

    public static FlowReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new FlowReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FlowReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FlowReq(), input);
    }

    public FlowReq clear() {
        this.transactionType = 0;
        this.page = 0;
        this.size = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Here size is the local running total, while this.size is the message field. Renaming
        // either one changes which of the two each line refers to.
        int size = super.computeSerializedSize();
        if (this.transactionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.transactionType);
        }
        if (this.page != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.page);
        }
        // A page or size of 0 is never sent, so the receiver reads it as the default 0. A negative
        // value is encoded as a ten-byte varint, which makes its field 11 bytes.
        if (this.size != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.size);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.transactionType != 0) {
            output.writeInt32(1, this.transactionType);
        }
        if (this.page != 0) {
            output.writeInt32(2, this.page);
        }
        if (this.size != 0) {
            output.writeInt32(3, this.size);
        }
        super.writeTo(output);
    }

    public static FlowReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FlowReq().mergeFrom(input);
    }

    @Override
    public FlowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag of 0 means the input is exhausted, so fields absent from the input keep
            // whatever values they held before the merge.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.transactionType = input.readInt32();
            } else if (tag == 16) {
                this.page = input.readInt32();
            } else if (tag == 24) {
                this.size = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
