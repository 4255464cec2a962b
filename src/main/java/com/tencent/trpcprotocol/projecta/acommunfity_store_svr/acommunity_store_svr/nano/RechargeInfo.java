/*
 * Holds one recharge record as a protobuf nano message with eleven fields: three integers, seven
 * strings and one nested PayChannel. clear() resets them to zero, the empty string or null; the
 * constructor relies on it. computeSerializedSize() and writeTo() go through fields 1 to 11 in
 * order and skip defaults in both places, so the computed length matches the output. mergeFrom()
 * dispatches on each tag until the input ends, overwriting scalars, merging into the nested
 * PayChannel and skipping unknown fields.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RechargeInfo extends MessageNano {
    private static volatile RechargeInfo[] _emptyArray;
    public String amount;
    public String contactLink;
    /**
     * Field 1, encoded as int64; zero is left off the wire.
     */
    public long id;
    public String orderId;
    public String payAmount;
    public String payAmountText;
    /**
     * Field 8; null means absent, and parsing merges repeated occurrences into one instance.
     */
    public PayChannel payChannel;
    public String rechargeName;
    /**
     * Field 3, encoded as int32; zero is omitted.
     */
    public int rechargeStatus;
    /**
     * Field 2, encoded as int64; zero is omitted.
     */
    public long rechargeTime;
    public String walletType;

    /**
     * One shared zero-length array, created lazily with a check before and inside the library
     * lock.
     */
    public static RechargeInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RechargeInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static RechargeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RechargeInfo(), data);
    }

    public RechargeInfo() {
        clear();
    }

    public RechargeInfo clear() {
        this.id = 0;
        this.rechargeTime = 0;
        this.rechargeStatus = 0;
        this.rechargeName = "";
        this.walletType = "";
        this.amount = "";
        this.orderId = "";
        this.payChannel = null;
        this.payAmount = "";
        this.payAmountText = "";
        this.contactLink = "";
        // Clears the cached size so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long id = this.id;
        // A negative int64 takes the full ten-byte varint, so the sign of id affects the size
        // counted here.
        if (id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, id);
        }
        long rechargeTime = this.rechargeTime;
        if (rechargeTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, rechargeTime);
        }
        int rechargeStatus = this.rechargeStatus;
        if (rechargeStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, rechargeStatus);
        }
        if (!this.rechargeName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.rechargeName);
        }
        if (!this.walletType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.walletType);
        }
        if (!this.amount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.amount);
        }
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.orderId);
        }
        PayChannel payChannel = this.payChannel;
        if (payChannel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, payChannel);
        }
        if (!this.payAmount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.payAmount);
        }
        if (!this.payAmountText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.payAmountText);
        }
        if (!this.contactLink.equals("")) {
            // The last field adds its size and returns directly; otherwise the running total is
            // returned below.
            return size + CodedOutputByteBufferNano.computeStringSize(11, this.contactLink);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields 1 to 11 in ascending order, skipping the same defaults that
        // computeSerializedSize skips.
        long id = this.id;
        if (id != 0) {
            output.writeInt64(1, id);
        }
        long rechargeTime = this.rechargeTime;
        if (rechargeTime != 0) {
            output.writeInt64(2, rechargeTime);
        }
        int rechargeStatus = this.rechargeStatus;
        if (rechargeStatus != 0) {
            output.writeInt32(3, rechargeStatus);
        }
        if (!this.rechargeName.equals("")) {
            output.writeString(4, this.rechargeName);
        }
        if (!this.walletType.equals("")) {
            output.writeString(5, this.walletType);
        }
        if (!this.amount.equals("")) {
            output.writeString(6, this.amount);
        }
        if (!this.orderId.equals("")) {
            output.writeString(7, this.orderId);
        }
        PayChannel payChannel = this.payChannel;
        if (payChannel != null) {
            output.writeMessage(8, payChannel);
        }
        if (!this.payAmount.equals("")) {
            output.writeString(9, this.payAmount);
        }
        if (!this.payAmountText.equals("")) {
            output.writeString(10, this.payAmountText);
        }
        if (!this.contactLink.equals("")) {
            output.writeString(11, this.contactLink);
        }
        // The base class output comes last, matching the size computation.
        super.writeTo(output);
    }

    public static RechargeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RechargeInfo().mergeFrom(input);
    }

    @Override
    public RechargeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case label is field number times 8 plus wire type, e.g. 16 is field 2 as a
            // varint, 66 is field 8 as a message (8*8+2) and 90 is field 11 as a string.
            switch (tag) {
                case 0:
                    // A tag of 0 means the input is exhausted.
                    return this;
                case 8:
                    this.id = input.readInt64();
                    break;
                case 16:
                    this.rechargeTime = input.readInt64();
                    break;
                case 24:
                    this.rechargeStatus = input.readInt32();
                    break;
                case 34:
                    this.rechargeName = input.readString();
                    break;
                case 42:
                    this.walletType = input.readString();
                    break;
                case 50:
                    this.amount = input.readString();
                    break;
                case 58:
                    this.orderId = input.readString();
                    break;
                case 66:
                    // An existing payChannel is reused, so a second field-8 entry merges into the
                    // first instead of replacing it.
                    if (this.payChannel == null) {
                        this.payChannel = new PayChannel();
                    }
                    input.readMessage(this.payChannel);
                    break;
                case 74:
                    this.payAmount = input.readString();
                    break;
                case 82:
                    this.payAmountText = input.readString();
                    break;
                case 90:
                    this.contactLink = input.readString();
                    break;
                // Unknown tags are skipped; a false result from skipField ends parsing and returns
                // what has been read.
                default:
                    if (input.skipField(tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
