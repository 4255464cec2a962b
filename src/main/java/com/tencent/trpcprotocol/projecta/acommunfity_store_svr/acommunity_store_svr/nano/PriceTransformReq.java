/*
 * Holds three strings (source currency, target currency, price) and a 64-bit pay id as a protobuf
 * nano message with fields numbered 1 to 4. clear runs from the constructor, so the strings start
 * empty and payId starts at zero. computeSerializedSize and writeTo emit only non-default fields,
 * in number order. mergeFrom reads them back, letting a repeated field keep its last value and
 * dropping unknown fields.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

public final class PriceTransformReq extends MessageNano {

    /**
     * Shared zero-length array for emptyArray. It is volatile so the double-checked creation is
     * seen fully built by other threads.
     */
    private static volatile PriceTransformReq[] _emptyArray;

    public String sourceCurrency;
    public String targetCurrency;
    public String price;
    public long payId;

    public PriceTransformReq() {
        clear();
    }

    public static PriceTransformReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PriceTransformReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static PriceTransformReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PriceTransformReq(), data);
    }

    /**
     * Setting cachedSize to -1 marks the size as not yet computed for the reset values. The
     * strings must stay non-null, because serialization calls equals on them.
     */
    public PriceTransformReq clear() {
        sourceCurrency = "";
        targetCurrency = "";
        price = "";
        payId = 0L;
        cachedSize = -1;
        return this;
    }

    /**
     * A three-character sourceCurrency costs 1 tag byte + 1 length byte + 3 = 5 bytes. payId = 1
     * costs 2 bytes, and a negative payId costs 11. These conditions must mirror writeTo exactly.
     */
    @Override
    public int computeSerializedSize() {
        int _size = super.computeSerializedSize();
        if (!this.sourceCurrency.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(1, this.sourceCurrency);
        }
        if (!this.targetCurrency.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(2, this.targetCurrency);
        }
        if (!this.price.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(3, this.price);
        }
        if (this.payId != 0L) {
            _size += CodedOutputByteBufferNano.computeInt64Size(4, this.payId);
        }
        return _size;
    }

    /**
     * Leaves out empty strings and a zero payId, so a receiver reads them back as defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.sourceCurrency.equals("")) {
            output.writeString(1, this.sourceCurrency);
        }
        if (!this.targetCurrency.equals("")) {
            output.writeString(2, this.targetCurrency);
        }
        if (!this.price.equals("")) {
            output.writeString(3, this.price);
        }
        if (this.payId != 0L) {
            output.writeInt64(4, this.payId);
        }
        super.writeTo(output);
    }

    public static PriceTransformReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new PriceTransformReq().mergeFrom(input);
    }

    /**
     * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2. Tag 32 is field 4 (4 << 3 | 0) as a
     * varint. A 0 tag means the end of input.
     */
    @Override
    public PriceTransformReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unknown fields, or known numbers with a different wire type, are skipped and not
                // kept. skipField returns false at an end-group tag, which ends the message.
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.sourceCurrency = input.readString();
                    break;
                }
                case 18: {
                    this.targetCurrency = input.readString();
                    break;
                }
                case 26: {
                    this.price = input.readString();
                    break;
                }
                case 32: {
                    this.payId = input.readInt64();
                    break;
                }
            }
        }
    }
}
