/*
 * Holds a price-conversion response as a protobuf nano message and converts it to and from wire
 * bytes. The constructor calls clear(), so a new instance starts with every field at its default.
 * computeSerializedSize() and writeTo() visit the fields in the same order and skip the same
 * default values, so the computed size matches the bytes written. mergeFrom() reads tags until the
 * input runs out. It overwrites scalar fields, merges into the single nested PayChannel and
 * appends to the PayChannel list, so calling it on a message that already holds data combines the
 * two.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PriceTransformRsp extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray(); volatile so that once the lazy
     * init assigns it, other threads see the finished array.
     */
    private static volatile PriceTransformRsp[] _emptyArray;
    public String currencySymbol;
    public String errmsg;
    /**
     * Repeated field 12; clear() makes it an empty array, and parsing appends new entries after
     * any already present.
     */
    public PayChannel[] payChannelList;
    /**
     * Singular message field 11; null means absent, and an absent field is neither sized nor
     * written.
     */
    public PayChannel payChannels;
    public String price;
    public String priceWithoutFee;
    public String priceWithoutFeeAndSymbol;
    public String priceWithoutSymbol;
    /**
     * Field 1; zero is the default and is left off the wire, so a parsed message without it reads
     * back as 0.
     */
    public int retcode;
    public String serviceRadioPrice;
    public String serviceRadioPriceWithoutSymbol;

    /**
     * Double-checked lazy init: the outer check avoids the lock once the array exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static PriceTransformRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PriceTransformRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a whole byte array into a new instance; the library helper throws
     * InvalidProtocolBufferNanoException for malformed input.
     */
    public static PriceTransformRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PriceTransformRsp(), data);
    }

    public PriceTransformRsp() {
        clear();
    }

    public PriceTransformRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.price = "";
        this.priceWithoutFee = "";
        this.serviceRadioPrice = "";
        this.priceWithoutSymbol = "";
        this.priceWithoutFeeAndSymbol = "";
        this.serviceRadioPriceWithoutSymbol = "";
        this.currencySymbol = "";
        this.payChannels = null;
        // Starts the list empty rather than null, so a cleared message serializes no list entries.
        this.payChannelList = PayChannel.emptyArray();
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Includes the base class's share, matching writeTo, which writes the base part last.
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        // Default values add no bytes; writeTo skips exactly the same cases, so the two stay in
        // step.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (!this.price.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.price);
        }
        if (!this.priceWithoutFee.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.priceWithoutFee);
        }
        if (!this.serviceRadioPrice.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.serviceRadioPrice);
        }
        if (!this.priceWithoutSymbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.priceWithoutSymbol);
        }
        if (!this.priceWithoutFeeAndSymbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.priceWithoutFeeAndSymbol);
        }
        if (!this.serviceRadioPriceWithoutSymbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.serviceRadioPriceWithoutSymbol);
        }
        if (!this.currencySymbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.currencySymbol);
        }
        PayChannel payChannel = this.payChannels;
        if (payChannel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, payChannel);
        }
        PayChannel[] payChannelList = this.payChannelList;
        // A null or empty list adds nothing, so the total is returned here.
        if (payChannelList == null || payChannelList.length <= 0) {
            return size;
        }
        int index = 0;
        while (true) {
            PayChannel[] channels = this.payChannelList;
            if (index >= channels.length) {
                return size;
            }
            PayChannel channel = channels[index];
            // Null entries are skipped both here and in writeTo, so they never produce bytes or
            // size.
            if (channel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, channel);
            }
            index++;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        // Fields are written in ascending field-number order, with the same default checks used
        // when sizing.
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (!this.price.equals("")) {
            output.writeString(4, this.price);
        }
        if (!this.priceWithoutFee.equals("")) {
            output.writeString(5, this.priceWithoutFee);
        }
        if (!this.serviceRadioPrice.equals("")) {
            output.writeString(6, this.serviceRadioPrice);
        }
        if (!this.priceWithoutSymbol.equals("")) {
            output.writeString(7, this.priceWithoutSymbol);
        }
        if (!this.priceWithoutFeeAndSymbol.equals("")) {
            output.writeString(8, this.priceWithoutFeeAndSymbol);
        }
        if (!this.serviceRadioPriceWithoutSymbol.equals("")) {
            output.writeString(9, this.serviceRadioPriceWithoutSymbol);
        }
        if (!this.currencySymbol.equals("")) {
            output.writeString(10, this.currencySymbol);
        }
        PayChannel payChannel = this.payChannels;
        if (payChannel != null) {
            output.writeMessage(11, payChannel);
        }
        PayChannel[] payChannelList = this.payChannelList;
        if (payChannelList != null && payChannelList.length > 0) {
            int index = 0;
            while (true) {
                PayChannel[] channels = this.payChannelList;
                if (index >= channels.length) {
                    break;
                }
                PayChannel channel = channels[index];
                if (channel != null) {
                    output.writeMessage(12, channel);
                }
                index++;
            }
        }
        // The base class output comes after all declared fields, mirroring the size computation.
        super.writeTo(output);
    }

    public static PriceTransformRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PriceTransformRsp().mergeFrom(input);
    }

    @Override
    public PriceTransformRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type; 0 means the input is
            // exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint (1*8+0); the string fields use wire type 2, e.g. field 4
            // gives 4*8+2 = 34.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 34) {
                this.price = input.readString();
            } else if (tag == 42) {
                this.priceWithoutFee = input.readString();
            } else if (tag == 50) {
                this.serviceRadioPrice = input.readString();
            } else if (tag == 58) {
                this.priceWithoutSymbol = input.readString();
            } else if (tag == 66) {
                this.priceWithoutFeeAndSymbol = input.readString();
            } else if (tag == 74) {
                this.serviceRadioPriceWithoutSymbol = input.readString();
            } else if (tag == 82) {
                this.currencySymbol = input.readString();
            } else if (tag == 90) {
                // An existing instance is reused, so a second occurrence of field 11 merges into
                // the earlier data instead of replacing it.
                if (this.payChannels == null) {
                    this.payChannels = new PayChannel();
                }
                input.readMessage(this.payChannels);
            } else if (tag == 98) {
                // Counts how many consecutive field-12 entries begin at this point, so the array
                // is grown once per run rather than once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                PayChannel[] payChannelList = this.payChannelList;
                int index = payChannelList == null ? 0 : payChannelList.length;
                // E.g. 2 existing entries plus a run of 3 gives total 5; the old entries are
                // copied to slots 0 and 1.
                int total = arrayLength + index;
                PayChannel[] newArray = new PayChannel[total];
                if (index != 0) {
                    System.arraycopy(payChannelList, 0, newArray, 0, index);
                }
                // Append the new elements, consuming the tag between consecutive ones
                while (index < total - 1) {
                    PayChannel payChannel = new PayChannel();
                    newArray[index] = payChannel;
                    input.readMessage(payChannel);
                    input.readTag();
                    index++;
                }
                // The last entry is read without a following readTag, because the outer loop reads
                // the next tag itself; in the 5-entry example the loop fills slots 2 and 3 and
                // this fills slot 4.
                PayChannel lastChannel = new PayChannel();
                newArray[index] = lastChannel;
                input.readMessage(lastChannel);
                this.payChannelList = newArray;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
