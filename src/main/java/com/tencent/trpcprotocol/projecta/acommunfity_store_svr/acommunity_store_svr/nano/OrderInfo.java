/*
 * Holds one order's display and payment values as a protobuf nano message and converts them to and
 * from the wire format. clear() sets every field to its default. computeSerializedSize() and
 * writeTo() emit only the fields that differ from those defaults, in ascending field-number order,
 * and mergeFrom() reads the tags back into the same fields. The size and write methods must test
 * the same conditions in the same order, because callers size the output from the computed count
 * before writing. The nested showCouponStatus message is sized, written and parsed through its own
 * class.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class OrderInfo extends MessageNano {

    /**
     * Shared zero-length array returned by emptyArray(). It is volatile so the double-checked lazy
     * initialization publishes it safely to other threads.
     */
    private static volatile OrderInfo[] _emptyArray;

    public String orderId;
    public String productName;
    public String goodsName;
    public String price;
    public String originalPrice;
    public String payPrice;
    public String payUrl;
    public String icon;
    public String discount;
    public String currencySymbol;
    public int currencySymbolPosition;
    public String promotionName;
    public ShowCouponStatus showCouponStatus;
    public long couponId;
    public long cancelOrderTimestamp;
    public String slugIcon;
    public String goodsIcon;

    /**
     * Creates the array at most once under the library-wide lazy-init lock. The second null check
     * inside the lock stops two racing threads from each creating one.
     */
    public static OrderInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new OrderInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts from defaults so no string field is null before serialization, which calls equals on
     * each of them.
     */
    public OrderInfo() {
        clear();
    }

    /**
     * Resets each field to the value the wire format omits: empty strings, zero numbers and a null
     * nested message. A string field later set to null by a caller makes computeSerializedSize()
     * and writeTo() throw NullPointerException. Returns this so a reset can be chained.
     */
    public OrderInfo clear() {
        this.orderId = "";
        this.productName = "";
        this.goodsName = "";
        this.price = "";
        this.originalPrice = "";
        this.payPrice = "";
        this.payUrl = "";
        this.icon = "";
        this.discount = "";
        this.currencySymbol = "";
        this.currencySymbolPosition = 0;
        this.promotionName = "";
        this.showCouponStatus = null;
        this.couponId = 0L;
        this.cancelOrderTimestamp = 0L;
        this.slugIcon = "";
        this.goodsIcon = "";
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base-class size and adds each field's key and payload bytes only when
        // the field is not at its default, mirroring the conditions in writeTo() exactly.
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.orderId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.orderId);
        }
        if (!this.goodsName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(16, this.goodsName);
        }
        if (!this.productName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(17, this.productName);
        }
        if (!this.price.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(18, this.price);
        }
        if (!this.promotionName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(19, this.promotionName);
        }
        if (!this.payUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(21, this.payUrl);
        }
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(23, this.icon);
        }
        if (!this.discount.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(24, this.discount);
        }
        if (!this.currencySymbol.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(25, this.currencySymbol);
        }
        // Zero is the default and is omitted, so after a round trip a position of 0 cannot be told
        // apart from an unset one.
        int currencySymbolPosition = this.currencySymbolPosition;
        if (currencySymbolPosition != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(37, currencySymbolPosition);
        }
        if (!this.originalPrice.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(44, this.originalPrice);
        }
        if (!this.payPrice.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(63, this.payPrice);
        }
        // A null nested message is skipped. A present but empty ShowCouponStatus still costs two
        // key bytes for tag 586 plus a one-byte zero length.
        ShowCouponStatus showCouponStatus = this.showCouponStatus;
        if (showCouponStatus != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(73, showCouponStatus);
        }
        long couponId = this.couponId;
        if (couponId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(74, couponId);
        }
        long cancelOrderTimestamp = this.cancelOrderTimestamp;
        if (cancelOrderTimestamp != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(77, cancelOrderTimestamp);
        }
        if (!this.slugIcon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(79, this.slugIcon);
        }
        // The last field is folded into the return: goodsIcon (field 81) adds its size only when
        // it is non-empty.
        return !this.goodsIcon.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(81, this.goodsIcon) : computeSerializedSize;
    }

    /**
     * Writes fields under the same non-default tests and in the same order as
     * computeSerializedSize(), ascending by field number. That is why goodsName (16) is written
     * before productName (17), despite the order in which they are declared.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.orderId.equals("")) {
            output.writeString(1, this.orderId);
        }
        if (!this.goodsName.equals("")) {
            output.writeString(16, this.goodsName);
        }
        if (!this.productName.equals("")) {
            output.writeString(17, this.productName);
        }
        if (!this.price.equals("")) {
            output.writeString(18, this.price);
        }
        if (!this.promotionName.equals("")) {
            output.writeString(19, this.promotionName);
        }
        if (!this.payUrl.equals("")) {
            output.writeString(21, this.payUrl);
        }
        if (!this.icon.equals("")) {
            output.writeString(23, this.icon);
        }
        if (!this.discount.equals("")) {
            output.writeString(24, this.discount);
        }
        if (!this.currencySymbol.equals("")) {
            output.writeString(25, this.currencySymbol);
        }
        int currencySymbolPosition = this.currencySymbolPosition;
        if (currencySymbolPosition != 0) {
            output.writeInt32(37, currencySymbolPosition);
        }
        if (!this.originalPrice.equals("")) {
            output.writeString(44, this.originalPrice);
        }
        if (!this.payPrice.equals("")) {
            output.writeString(63, this.payPrice);
        }
        ShowCouponStatus showCouponStatus = this.showCouponStatus;
        if (showCouponStatus != null) {
            output.writeMessage(73, showCouponStatus);
        }
        long couponId = this.couponId;
        if (couponId != 0) {
            output.writeInt64(74, couponId);
        }
        long cancelOrderTimestamp = this.cancelOrderTimestamp;
        if (cancelOrderTimestamp != 0) {
            output.writeInt64(77, cancelOrderTimestamp);
        }
        if (!this.slugIcon.equals("")) {
            output.writeString(79, this.slugIcon);
        }
        if (!this.goodsIcon.equals("")) {
            output.writeString(81, this.goodsIcon);
        }
        // The base-class write runs after all declared fields, matching where its size was
        // counted.
        super.writeTo(output);
    }

    /**
     * Parses a complete byte array into a fresh instance. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static OrderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderInfo(), data);
    }

    public static OrderInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OrderInfo().mergeFrom(input);
    }

    /**
     * Reads tags until the end of input (tag 0) or until skipField refuses a tag, storing each
     * known field. Scalars and strings overwrite the current value, so when a field appears twice
     * the last one wins. Fields absent from the input keep whatever this object already held, so
     * call clear() first when reusing an instance.
     */
    @Override
    public OrderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs the field number and wire type as (field << 3) | type. For example,
            // 10 = (1 << 3) | 2 is the length-delimited orderId, and 130 = (16 << 3) | 2 is
            // goodsName.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.orderId = input.readString();
                    break;
                case 130:
                    this.goodsName = input.readString();
                    break;
                case 138:
                    this.productName = input.readString();
                    break;
                case 146:
                    this.price = input.readString();
                    break;
                case 154:
                    this.promotionName = input.readString();
                    break;
                case 170:
                    this.payUrl = input.readString();
                    break;
                case 186:
                    this.icon = input.readString();
                    break;
                case 194:
                    this.discount = input.readString();
                    break;
                case 202:
                    this.currencySymbol = input.readString();
                    break;
                // 296 = (37 << 3) | 0, field 37 as a varint. Tags 592 and 616 below decode the
                // same way to fields 74 and 77.
                case 296:
                    this.currencySymbolPosition = input.readInt32();
                    break;
                case 354:
                    this.originalPrice = input.readString();
                    break;
                case 506:
                    this.payPrice = input.readString();
                    break;
                // 586 = (73 << 3) | 2. An existing nested message is reused, so repeated
                // occurrences merge into it instead of replacing it.
                case 586:
                    if (this.showCouponStatus == null) {
                        this.showCouponStatus = new ShowCouponStatus();
                    }
                    input.readMessage(this.showCouponStatus);
                    break;
                case 592:
                    this.couponId = input.readInt64();
                    break;
                case 616:
                    this.cancelOrderTimestamp = input.readInt64();
                    break;
                case 634:
                    this.slugIcon = input.readString();
                    break;
                case 650:
                    this.goodsIcon = input.readString();
                    break;
                // Unknown fields are skipped and not stored, so they are dropped if this object is
                // serialized again. A false return from skipField ends parsing.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
