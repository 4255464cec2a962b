/*
 * Holds an order-lookup request as a protobuf nano message with one string field, the order id,
 * stored as field 1. The id is sized and written only when it is non-empty. Parsing reads tags
 * until the input ends, keeps the last value seen for field 1 and skips every other field.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryOrderReq extends MessageNano {
    private static volatile QueryOrderReq[] _emptyArray;
    public String orderId;

    /**
     * Hands out one shared zero-length array, created lazily under the library's lock using the
     * same double-checked pattern as the other messages.
     */
    public static QueryOrderReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryOrderReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryOrderReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryOrderReq(), data);
    }

    public QueryOrderReq() {
        clear();
    }

    public QueryOrderReq clear() {
        this.orderId = "";
        // Resetting the cached size forces the next size query to recompute it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty id contributes no bytes, and writeTo skips the same case, so the size and the
        // output agree.
        if (!this.orderId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.orderId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.orderId.equals("")) {
            output.writeString(1, this.orderId);
        }
        super.writeTo(output);
    }

    public static QueryOrderReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryOrderReq().mergeFrom(input);
    }

    @Override
    public QueryOrderReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 with wire type 2 (1*8+2); any other tag is skipped, and a failed skip
            // ends parsing.
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // A repeated field 1 overwrites the earlier value.
                this.orderId = input.readString();
            }
        }
    }
}
