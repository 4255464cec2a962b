package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with contiguous field numbers 1 to 10.
 */
public final class PayChannel extends MessageNano {

    private static volatile PayChannel[] _emptyArray;

    public long payId;
    public String name;
    public String icon;
    public String desc;
    public Price price;
    public String chId;
    public int jumpBrowser;
    public String marker;
    public int dcbPay;
    public int checkFlag;

    /**
     * Returns one lazily created, shared zero-length array, guarded by double-checked locking on
     * the volatile field.
     */
    public static PayChannel[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.b;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new PayChannel[0];
                }
            }
        }
        return _emptyArray;
    }

    public PayChannel() {
        clear();
    }

    /**
     * Strings reset to "" because the later equals calls would throw on null. Price resets to
     * null, which means it is not sent.
     */
    public PayChannel clear() {
        this.payId = 0L;
        this.name = "";
        this.icon = "";
        this.desc = "";
        this.price = null;
        this.chId = "";
        this.jumpBrowser = 0;
        this.marker = "";
        this.dcbPay = 0;
        this.checkFlag = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long payId = this.payId;
        if (payId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.g(1, payId);
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(2, this.name);
        }
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(3, this.icon);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(4, this.desc);
        }
        Price price = this.price;
        if (price != null) {
            computeSerializedSize += CodedOutputByteBufferNano.h(5, price);
        }
        if (!this.chId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(6, this.chId);
        }
        int jumpBrowser = this.jumpBrowser;
        if (jumpBrowser != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.f(7, jumpBrowser);
        }
        if (!this.marker.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(8, this.marker);
        }
        int dcbPay = this.dcbPay;
        if (dcbPay != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.f(9, dcbPay);
        }
        int checkFlag = this.checkFlag;
        return checkFlag != 0 ? computeSerializedSize + CodedOutputByteBufferNano.f(10, checkFlag) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long payId = this.payId;
        if (payId != 0) {
            output.x(1, payId);
        }
        if (!this.name.equals("")) {
            output.E(2, this.name);
        }
        if (!this.icon.equals("")) {
            output.E(3, this.icon);
        }
        if (!this.desc.equals("")) {
            output.E(4, this.desc);
        }
        Price price = this.price;
        if (price != null) {
            output.y(5, price);
        }
        if (!this.chId.equals("")) {
            output.E(6, this.chId);
        }
        int jumpBrowser = this.jumpBrowser;
        if (jumpBrowser != 0) {
            output.w(7, jumpBrowser);
        }
        if (!this.marker.equals("")) {
            output.E(8, this.marker);
        }
        int dcbPay = this.dcbPay;
        if (dcbPay != 0) {
            output.w(9, dcbPay);
        }
        int checkFlag = this.checkFlag;
        if (checkFlag != 0) {
            output.w(10, checkFlag);
        }
        super.writeTo(output);
    }

    public static PayChannel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayChannel(), data);
    }

    public static PayChannel parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PayChannel().mergeFrom(input);
    }

    @Override
    public PayChannel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag = field number * 8 + wire type. For example, 8 = 1*8 + 0 for payId, 42 = 5*8 + 2
            // for price, and 80 = 10*8 + 0 for checkFlag.
            int tag = input.s();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.payId = input.q();
            } else if (tag == 18) {
                this.name = input.r();
            } else if (tag == 26) {
                this.icon = input.r();
            } else if (tag == 34) {
                this.desc = input.r();
            } else if (tag == 42) {
                if (this.price == null) {
                    this.price = new Price();
                }
                input.j(this.price);
            } else if (tag == 50) {
                this.chId = input.r();
            } else if (tag == 56) {
                this.jumpBrowser = input.p();
            } else if (tag == 66) {
                this.marker = input.r();
            } else if (tag == 72) {
                this.dcbPay = input.p();
            } else if (tag == 80) {
                this.checkFlag = input.p();
            } else if (!input.u(tag)) {
                return this;
            }
        }
    }
}
