/*
 * Holds one flow record as a protobuf-nano message of seven scalar fields and converts it to and
 * from the protobuf wire format. clear sets every field to its default. computeSerializedSize and
 * writeTo count and emit only the fields that differ from that default, in field-number order 1 to
 * 7. mergeFrom reads tags until the end of input and overwrites the fields it finds. Both
 * parseFrom methods run mergeFrom on a fresh, cleared instance.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class FlowInfo extends MessageNano {
    /**
     * A shared zero-length array, created lazily with double-checked locking on
     * InternalNano.LAZY_INIT_LOCK. volatile makes the published array visible to every thread.
     */
    private static volatile FlowInfo[] _emptyArray;
    public String amount;
    public String balance;
    public String orderId;
    public long time;
    public String transactionName;
    public int transactionType;
    public int type;

    public FlowInfo() {
        clear();
    }

    public static FlowInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new FlowInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FlowInfo parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FlowInfo(), input);
    }

    public FlowInfo clear() {
        this.time = 0;
        this.transactionType = 0;
        this.transactionName = "";
        this.amount = "";
        this.balance = "";
        this.orderId = "";
        this.type = 0;
        // -1 marks the cached serialized size as not computed, so the next size query recomputes
        // it after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each field is counted only when it is non-default, and these tests must match writeTo
        // exactly, because a nested message's length prefix comes from this size. For example,
        // time = 5 adds 2 bytes: tag byte 8 plus a one-byte varint.
        if (this.time != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.time);
        }
        if (this.transactionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.transactionType);
        }
        // String fields must be non-null because equals is called on them; the constructor,
        // through clear, sets them to empty strings.
        if (!this.transactionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.transactionName);
        }
        if (!this.amount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.amount);
        }
        if (!this.balance.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.balance);
        }
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.orderId);
        }
        if (this.type != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(7, this.type);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.time != 0) {
            output.writeInt64(1, this.time);
        }
        if (this.transactionType != 0) {
            output.writeInt32(2, this.transactionType);
        }
        if (!this.transactionName.equals("")) {
            output.writeString(3, this.transactionName);
        }
        if (!this.amount.equals("")) {
            output.writeString(4, this.amount);
        }
        if (!this.balance.equals("")) {
            output.writeString(5, this.balance);
        }
        if (!this.orderId.equals("")) {
            output.writeString(6, this.orderId);
        }
        if (this.type != 0) {
            output.writeInt32(7, this.type);
        }
        super.writeTo(output);
    }

    public static FlowInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FlowInfo().mergeFrom(input);
    }

    @Override
    public FlowInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by 3 plus the wire type. So 8 is field 1
            // as a varint, 26 is field 3 length-delimited (3 << 3 | 2), and 56 is field 7 as a
            // varint. readTag returns 0 at the end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.time = input.readInt64();
            } else if (tag == 16) {
                this.transactionType = input.readInt32();
            } else if (tag == 26) {
                this.transactionName = input.readString();
            } else if (tag == 34) {
                this.amount = input.readString();
            } else if (tag == 42) {
                this.balance = input.readString();
            } else if (tag == 50) {
                this.orderId = input.readString();
            } else if (tag == 56) {
                this.type = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
