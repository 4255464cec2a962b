package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message whose field numbers run from 1 to 81 with gaps. The wire layout follows the field
 * numbers, not the declaration order, so declarations may be reordered but a number must not
 * change.
 */
public final class OrderInfo extends MessageNano {

    /**
     * Volatile so that the double-checked locking in emptyArray hands other threads a fully built
     * array.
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
     * Returns one shared zero-length array, created lazily on the first call. Every caller gets
     * the same instance.
     */
    public static OrderInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.b;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new OrderInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public OrderInfo() {
        clear();
    }

    /**
     * Resets every field to its default and returns this. Strings become "" rather than null
     * because computeSerializedSize and writeTo call equals on them, which would throw on null.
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
        // -1 marks the cached size as stale so that it is recomputed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.orderId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(1, this.orderId);
        }
        if (!this.goodsName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(16, this.goodsName);
        }
        if (!this.productName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(17, this.productName);
        }
        if (!this.price.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(18, this.price);
        }
        if (!this.promotionName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(19, this.promotionName);
        }
        if (!this.payUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(21, this.payUrl);
        }
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(23, this.icon);
        }
        if (!this.discount.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(24, this.discount);
        }
        if (!this.currencySymbol.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(25, this.currencySymbol);
        }
        int currencySymbolPosition = this.currencySymbolPosition;
        if (currencySymbolPosition != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.f(37, currencySymbolPosition);
        }
        if (!this.originalPrice.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(44, this.originalPrice);
        }
        if (!this.payPrice.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(63, this.payPrice);
        }
        ShowCouponStatus showCouponStatus = this.showCouponStatus;
        // Only null is skipped. An empty but present ShowCouponStatus is still counted.
        if (showCouponStatus != null) {
            computeSerializedSize += CodedOutputByteBufferNano.h(73, showCouponStatus);
        }
        long couponId = this.couponId;
        if (couponId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.g(74, couponId);
        }
        long cancelOrderTimestamp = this.cancelOrderTimestamp;
        if (cancelOrderTimestamp != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.g(77, cancelOrderTimestamp);
        }
        if (!this.slugIcon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(79, this.slugIcon);
        }
        return !this.goodsIcon.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.k(81, this.goodsIcon) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.orderId.equals("")) {
            output.E(1, this.orderId);
        }
        if (!this.goodsName.equals("")) {
            output.E(16, this.goodsName);
        }
        if (!this.productName.equals("")) {
            output.E(17, this.productName);
        }
        if (!this.price.equals("")) {
            output.E(18, this.price);
        }
        if (!this.promotionName.equals("")) {
            output.E(19, this.promotionName);
        }
        if (!this.payUrl.equals("")) {
            output.E(21, this.payUrl);
        }
        if (!this.icon.equals("")) {
            output.E(23, this.icon);
        }
        if (!this.discount.equals("")) {
            output.E(24, this.discount);
        }
        if (!this.currencySymbol.equals("")) {
            output.E(25, this.currencySymbol);
        }
        int currencySymbolPosition = this.currencySymbolPosition;
        if (currencySymbolPosition != 0) {
            output.w(37, currencySymbolPosition);
        }
        if (!this.originalPrice.equals("")) {
            output.E(44, this.originalPrice);
        }
        if (!this.payPrice.equals("")) {
            output.E(63, this.payPrice);
        }
        ShowCouponStatus showCouponStatus = this.showCouponStatus;
        if (showCouponStatus != null) {
            output.y(73, showCouponStatus);
        }
        long couponId = this.couponId;
        if (couponId != 0) {
            output.x(74, couponId);
        }
        long cancelOrderTimestamp = this.cancelOrderTimestamp;
        if (cancelOrderTimestamp != 0) {
            output.x(77, cancelOrderTimestamp);
        }
        if (!this.slugIcon.equals("")) {
            output.E(79, this.slugIcon);
        }
        if (!this.goodsIcon.equals("")) {
            output.E(81, this.goodsIcon);
        }
        super.writeTo(output);
    }

    /**
     * Parses into a fresh instance, so no earlier state is merged in.
     */
    public static OrderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderInfo(), data);
    }

    public static OrderInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OrderInfo().mergeFrom(input);
    }

    @Override
    public OrderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number times 8 plus the wire type. For example, 130 = 16*8 + 2
            // for goodsName, 296 = 37*8 + 0 for currencySymbolPosition, and 586 = 73*8 + 2 for the
            // nested showCouponStatus.
            int tag = input.s();
            switch (tag) {
                // Tag 0 ends the loop and returns the message as read so far.
                case 0:
                    return this;
                case 10:
                    this.orderId = input.r();
                    break;
                case 130:
                    this.goodsName = input.r();
                    break;
                case 138:
                    this.productName = input.r();
                    break;
                case 146:
                    this.price = input.r();
                    break;
                case 154:
                    this.promotionName = input.r();
                    break;
                case 170:
                    this.payUrl = input.r();
                    break;
                case 186:
                    this.icon = input.r();
                    break;
                case 194:
                    this.discount = input.r();
                    break;
                case 202:
                    this.currencySymbol = input.r();
                    break;
                case 296:
                    this.currencySymbolPosition = input.p();
                    break;
                case 354:
                    this.originalPrice = input.r();
                    break;
                case 506:
                    this.payPrice = input.r();
                    break;
                case 586:
                    if (this.showCouponStatus == null) {
                        this.showCouponStatus = new ShowCouponStatus();
                    }
                    input.j(this.showCouponStatus);
                    break;
                case 592:
                    this.couponId = input.q();
                    break;
                case 616:
                    this.cancelOrderTimestamp = input.q();
                    break;
                case 634:
                    this.slugIcon = input.r();
                    break;
                case 650:
                    this.goodsIcon = input.r();
                    break;
                default:
                    // Any other tag goes to input.u. A false result stops parsing and keeps what
                    // has been read.
                    if (!input.u(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
