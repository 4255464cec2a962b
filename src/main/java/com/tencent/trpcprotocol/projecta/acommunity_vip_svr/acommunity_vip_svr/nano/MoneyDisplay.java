/*
 * Carries an amount and a currency code, both as text, and encodes them as protobuf fields 1 and 2
 * through the nano runtime. Empty strings are treated as absent: computeSerializedSize and writeTo
 * drop them, and mergeFrom leaves a field empty unless its tag appears. VipUserInfo embeds an
 * instance as its field 8.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MoneyDisplay extends MessageNano {
    private static volatile MoneyDisplay[] _emptyArray;
    /**
     * Kept as a string, so no numeric parsing or rounding happens here; must be non-null before
     * sizing or writing.
     */
    public String amount;
    public String currencyCode;

    public MoneyDisplay() {
        clear();
    }

    public static MoneyDisplay[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MoneyDisplay[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MoneyDisplay parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MoneyDisplay(), data);
    }

    public MoneyDisplay clear() {
        this.amount = "";
        this.currencyCode = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: amount "9.9" and currencyCode "CNY" each cost a tag byte, a length byte and three
     * characters, 5 bytes apiece and 10 in all.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.amount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.amount);
        }
        if (!this.currencyCode.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.currencyCode);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.amount.equals("")) {
            output.writeString(1, this.amount);
        }
        if (!this.currencyCode.equals("")) {
            output.writeString(2, this.currencyCode);
        }
        super.writeTo(output);
    }

    public static MoneyDisplay parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MoneyDisplay().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public MoneyDisplay mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 and 18 is field 2, both length-delimited; any other tag is skipped,
            // and a false skipField result (an end-group tag) ends the merge early.
            if (tag != 10) {
                if (tag != 18) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.currencyCode = input.readString();
                }
            } else {
                this.amount = input.readString();
            }
        }
    }
}
