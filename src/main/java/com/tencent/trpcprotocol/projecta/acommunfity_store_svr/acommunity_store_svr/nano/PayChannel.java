/*
 * Carries ten fields as a protobuf nano message: a long id, five strings, three int flags and a
 * nested Price message. clear() sets the defaults, and computeSerializedSize() and writeTo() emit
 * only non-default fields, in field order 1 through 10. mergeFrom() decodes tags back through an
 * if-else chain. The size and write methods must keep matching conditions and order so that the
 * computed length equals the bytes written.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PayChannel extends MessageNano {

    /**
     * Shared zero-length array, lazily created by emptyArray() with double-checked locking;
     * volatile makes the published reference visible to all threads.
     */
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
     * The inner null check under the lock keeps two racing callers from creating separate arrays.
     */
    public static PayChannel[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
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
     * Restores the defaults the encoder omits (empty strings, zeros, null price) and returns this
     * for chaining. String fields must stay non-null, or the equals checks during serialization
     * throw.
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
        // -1 means the serialized size is unknown, so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds a field's key and payload size only when the field is not at its default. For
        // example, payId 0 contributes nothing, while a non-zero payId adds one key byte plus its
        // varint length.
        int computeSerializedSize = super.computeSerializedSize();
        long payId = this.payId;
        if (payId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, payId);
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
        }
        // A null price is left out entirely. A non-null but empty Price still writes key 42 and a
        // zero length.
        Price price = this.price;
        if (price != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, price);
        }
        if (!this.chId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.chId);
        }
        int jumpBrowser = this.jumpBrowser;
        if (jumpBrowser != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, jumpBrowser);
        }
        if (!this.marker.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.marker);
        }
        int dcbPay = this.dcbPay;
        if (dcbPay != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(9, dcbPay);
        }
        int checkFlag = this.checkFlag;
        // The final field is folded into the return: checkFlag adds its size only when non-zero.
        return checkFlag != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(10, checkFlag) : computeSerializedSize;
    }

    /**
     * Must mirror computeSerializedSize() field for field; adding a field to only one of them
     * would break the size invariant.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long payId = this.payId;
        if (payId != 0) {
            output.writeInt64(1, payId);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.icon.equals("")) {
            output.writeString(3, this.icon);
        }
        if (!this.desc.equals("")) {
            output.writeString(4, this.desc);
        }
        Price price = this.price;
        if (price != null) {
            output.writeMessage(5, price);
        }
        if (!this.chId.equals("")) {
            output.writeString(6, this.chId);
        }
        int jumpBrowser = this.jumpBrowser;
        if (jumpBrowser != 0) {
            output.writeInt32(7, jumpBrowser);
        }
        if (!this.marker.equals("")) {
            output.writeString(8, this.marker);
        }
        int dcbPay = this.dcbPay;
        if (dcbPay != 0) {
            output.writeInt32(9, dcbPay);
        }
        int checkFlag = this.checkFlag;
        if (checkFlag != 0) {
            output.writeInt32(10, checkFlag);
        }
        super.writeTo(output);
    }

    /**
     * Builds a fresh instance from a whole byte array; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static PayChannel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayChannel(), data);
    }

    public static PayChannel parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PayChannel().mergeFrom(input);
    }

    /**
     * Loops until tag 0 marks the end of input. Later occurrences overwrite earlier scalar values,
     * and fields missing from the input keep their current values.
     */
    @Override
    public PayChannel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 = (1 << 3) | 0 is the varint payId. String fields use wire type 2, so field 2
            // arrives as 18.
            if (tag == 8) {
                this.payId = input.readInt64();
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (tag == 26) {
                this.icon = input.readString();
            } else if (tag == 34) {
                this.desc = input.readString();
            } else if (tag == 42) {
                // Reuses an existing Price, so a repeated field 5 merges into it instead of
                // replacing it.
                if (this.price == null) {
                    this.price = new Price();
                }
                input.readMessage(this.price);
            } else if (tag == 50) {
                this.chId = input.readString();
            } else if (tag == 56) {
                this.jumpBrowser = input.readInt32();
            } else if (tag == 66) {
                this.marker = input.readString();
            } else if (tag == 72) {
                this.dcbPay = input.readInt32();
            } else if (tag == 80) {
                this.checkFlag = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
