/*
 * Holds an order-lookup response as a protobuf nano message: a return code (field 1), an error
 * message (field 2) and an optional nested RechargeOrderInfo (field 3). Sizing and writing follow
 * the same order and skip the same defaults: zero, the empty string and null. Parsing overwrites
 * the scalar fields and merges repeated occurrences of field 3 into a single nested instance.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryOrderRsp extends MessageNano {
    private static volatile QueryOrderRsp[] _emptyArray;
    public String errmsg;
    /**
     * Field 3; null means absent, and parsing creates it on first sight.
     */
    public RechargeOrderInfo orderInfo;
    public int retcode;

    /**
     * Lazily creates one shared empty array, checking before and inside the library lock.
     */
    public static QueryOrderRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryOrderRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryOrderRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryOrderRsp(), data);
    }

    public QueryOrderRsp() {
        clear();
    }

    /**
     * Returns this so that a reset can be chained.
     */
    public QueryOrderRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.orderInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        RechargeOrderInfo rechargeOrderInfo = this.orderInfo;
        // The nested message is counted only when set; its size includes its length prefix.
        return rechargeOrderInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, rechargeOrderInfo) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        RechargeOrderInfo rechargeOrderInfo = this.orderInfo;
        if (rechargeOrderInfo != null) {
            output.writeMessage(3, rechargeOrderInfo);
        }
        // The base class part is written last, matching computeSerializedSize.
        super.writeTo(output);
    }

    public static QueryOrderRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryOrderRsp().mergeFrom(input);
    }

    @Override
    public QueryOrderRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Dispatch by tag: 8 is field 1 as a varint, 18 is field 2 as a string (2*8+2) and 26
            // is field 3 as a message (3*8+2).
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        // Unknown tags are discarded; if skipField returns false, parsing stops
                        // with the fields read so far.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        // An existing orderInfo is reused, so later occurrences of field 3 merge
                        // into it instead of replacing it.
                        if (this.orderInfo == null) {
                            this.orderInfo = new RechargeOrderInfo();
                        }
                        input.readMessage(this.orderInfo);
                    }
                } else {
                    this.errmsg = input.readString();
                }
            } else {
                this.retcode = input.readInt32();
            }
        }
    }
}
