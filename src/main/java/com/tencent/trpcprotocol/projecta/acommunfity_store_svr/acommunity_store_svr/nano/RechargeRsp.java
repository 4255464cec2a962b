/*
 * Represents a reply holding a return code, a message, an order id, a payment URL and an optional
 * nested order record, with protobuf nano encoding and decoding. Strings default to "" and the
 * nested record to null. writeTo and computeSerializedSize both leave out fields at those defaults
 * and visit fields in the same order, so predicted and actual sizes agree. mergeFrom maps tags 8,
 * 18, 26, 34 and 42 onto fields 1 to 5.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RechargeRsp extends MessageNano {
    private static volatile RechargeRsp[] _emptyArray;
    public String errmsg;
    public String orderId;
    /**
     * Null means absent: it is neither written nor counted in the size, and stays null after
     * parsing unless tag 42 appears.
     */
    public RechargeOrderInfo orderInfo;
    public String payUrl;
    public int retcode;

    public static RechargeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RechargeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static RechargeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RechargeRsp(), data);
    }

    public static RechargeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RechargeRsp().mergeFrom(input);
    }

    public RechargeRsp() {
        clear();
    }

    public RechargeRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.orderId = "";
        this.payUrl = "";
        // Reset to null rather than to a cleared instance, so a reused message does not carry an
        // old order record.
        this.orderInfo = null;
        this.cachedSize = -1;
        return this;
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
        if (!this.orderId.equals("")) {
            output.writeString(3, this.orderId);
        }
        if (!this.payUrl.equals("")) {
            output.writeString(4, this.payUrl);
        }
        RechargeOrderInfo rechargeOrderInfo = this.orderInfo;
        // Written as field 5 with a length prefix that holds the nested message's own serialized
        // size.
        if (rechargeOrderInfo != null) {
            output.writeMessage(5, rechargeOrderInfo);
        }
        super.writeTo(output);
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
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.orderId);
        }
        if (!this.payUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.payUrl);
        }
        RechargeOrderInfo rechargeOrderInfo = this.orderInfo;
        // Example: with only retcode = 1 set, the size is 2 bytes, one tag byte and one value
        // byte; a non-null orderInfo adds its tag, length prefix and body.
        return rechargeOrderInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(5, rechargeOrderInfo) : size;
    }

    @Override
    public RechargeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                this.orderId = input.readString();
            } else if (tag == 34) {
                this.payUrl = input.readString();
            } else if (tag == 42) {
                // The nested record is created on first sight and reused afterwards, so a second
                // tag-42 entry merges into the first instead of replacing it.
                if (this.orderInfo == null) {
                    this.orderInfo = new RechargeOrderInfo();
                }
                input.readMessage(this.orderInfo);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
