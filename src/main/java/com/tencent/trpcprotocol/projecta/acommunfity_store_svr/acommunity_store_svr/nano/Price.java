package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 价格
 */
public final class Price extends MessageNano {

    /**
     * Zero-length array shared by every caller, created lazily on the first call to emptyArray().
     */
    private static volatile Price[] _emptyArray;

    /**
     * Declaration order is not wire order. Output follows field numbers 1 to 37, then 50 and 51;
     * numbers 38 to 49 are not used by this message. Every String field must stay non-null,
     * because the size and write code call equals("") on it and a null throws
     * NullPointerException. Amounts are strings, so they pass through with the sender's formatting
     * and are never parsed here.
     */
    public long payId;
    public int usePointFlag;
    public boolean canUsePromotion;
    public String discountPrice;
    public int showPoint;
    public String originalTotalPrice;
    public String showPointPrice;
    public int usePointType;
    public boolean showPromotionTag;
    public String totalPrice;
    public String usePointPrice;
    public String promotionName;
    public String minUnit;
    public String discountServiceRadio;
    public int commonEstimatedRewardPoint;
    public String price;
    public String discountTotalPrice;
    public long promotionId;
    public int deductEstimatedRewardPoint;
    public String serviceRadio;
    public String currencySymbol;
    public String couponDeductPrice;
    public int priceType;
    public String discountPercent;
    public String originalPrice;
    public String discountCouponDeductPrice;
    public String defaultDiscountPercent;
    public int currencySymbolPosition;
    public int discountCommonEstimatedRewardPoint;
    public String platformDeductionPrice;
    public int promotionType;
    public boolean hasPromotion;
    public int discountDeductEstimatedRewardPoint;
    public String currencyCode;
    public boolean canWebUsePromotion;
    public String walletPrice;
    public boolean onlyWallet;
    public String tip;
    public String tipLight;

    /**
     * Starts from the same defaults as clear(), so a new instance writes none of its own fields
     * until something is set.
     */
    public Price() {
        clear();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * array, and the second check under the lock stops two threads from each creating one.
     */
    public static Price[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.b) {
                if (_emptyArray == null) {
                    _emptyArray = new Price[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a whole buffer into a fresh instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static Price parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Price(), data);
    }

    /**
     * Resets every field to its default: "" for strings, 0 for numbers, false for flags. These are
     * exactly the values that writeTo skips, so a cleared message adds no field bytes of its own.
     */
    public Price clear() {
        price = "";
        originalPrice = "";
        currencyCode = "";
        currencySymbol = "";
        serviceRadio = "";
        totalPrice = "";
        originalTotalPrice = "";
        hasPromotion = false;
        promotionId = 0L;
        promotionName = "";
        discountPrice = "";
        discountServiceRadio = "";
        discountTotalPrice = "";
        discountPercent = "";
        showPromotionTag = false;
        usePointFlag = 0;
        showPoint = 0;
        showPointPrice = "";
        usePointPrice = "";
        usePointType = 0;
        minUnit = "";
        commonEstimatedRewardPoint = 0;
        deductEstimatedRewardPoint = 0;
        priceType = 0;
        promotionType = 0;
        defaultDiscountPercent = "";
        currencySymbolPosition = 0;
        discountCommonEstimatedRewardPoint = 0;
        couponDeductPrice = "";
        discountCouponDeductPrice = "";
        platformDeductionPrice = "";
        payId = 0L;
        discountDeductEstimatedRewardPoint = 0;
        canUsePromotion = false;
        canWebUsePromotion = false;
        walletPrice = "";
        onlyWallet = false;
        tip = "";
        tipLight = "";
        // -1 marks the cached size as not computed, so a size taken from the old contents is not
        // reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // This must apply the same skip test as writeTo, field by field. If the two disagree, the
        // length computed here no longer matches the bytes actually written.
        int _size = super.computeSerializedSize();
        if (!this.price.equals("")) {
            _size += CodedOutputByteBufferNano.k(1, this.price);
        }
        if (!this.originalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(2, this.originalPrice);
        }
        if (!this.currencyCode.equals("")) {
            _size += CodedOutputByteBufferNano.k(3, this.currencyCode);
        }
        if (!this.currencySymbol.equals("")) {
            _size += CodedOutputByteBufferNano.k(4, this.currencySymbol);
        }
        if (!this.serviceRadio.equals("")) {
            _size += CodedOutputByteBufferNano.k(5, this.serviceRadio);
        }
        if (!this.totalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(6, this.totalPrice);
        }
        if (!this.originalTotalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(7, this.originalTotalPrice);
        }
        // A flag counts only when true, since false is the default and is never sent.
        if (this.hasPromotion) {
            _size += CodedOutputByteBufferNano.a(8);
        }
        if (this.promotionId != 0L) {
            _size += CodedOutputByteBufferNano.g(9, this.promotionId);
        }
        if (!this.promotionName.equals("")) {
            _size += CodedOutputByteBufferNano.k(10, this.promotionName);
        }
        if (!this.discountPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(11, this.discountPrice);
        }
        if (!this.discountServiceRadio.equals("")) {
            _size += CodedOutputByteBufferNano.k(12, this.discountServiceRadio);
        }
        if (!this.discountTotalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(13, this.discountTotalPrice);
        }
        if (!this.discountPercent.equals("")) {
            _size += CodedOutputByteBufferNano.k(14, this.discountPercent);
        }
        if (this.showPromotionTag) {
            _size += CodedOutputByteBufferNano.a(15);
        }
        // Field numbers 16 and above have tag values of 128 or more, which take two varint bytes
        // instead of one. For example, field 16 as a varint gives tag 16 * 8 + 0 = 128.
        if (this.usePointFlag != 0) {
            _size += CodedOutputByteBufferNano.f(16, this.usePointFlag);
        }
        if (this.showPoint != 0) {
            _size += CodedOutputByteBufferNano.f(17, this.showPoint);
        }
        if (!this.showPointPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(18, this.showPointPrice);
        }
        if (!this.usePointPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(19, this.usePointPrice);
        }
        if (this.usePointType != 0) {
            _size += CodedOutputByteBufferNano.f(20, this.usePointType);
        }
        if (!this.minUnit.equals("")) {
            _size += CodedOutputByteBufferNano.k(21, this.minUnit);
        }
        if (this.commonEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.f(22, this.commonEstimatedRewardPoint);
        }
        if (this.deductEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.f(23, this.deductEstimatedRewardPoint);
        }
        if (this.priceType != 0) {
            _size += CodedOutputByteBufferNano.f(24, this.priceType);
        }
        if (this.promotionType != 0) {
            _size += CodedOutputByteBufferNano.f(25, this.promotionType);
        }
        if (!this.defaultDiscountPercent.equals("")) {
            _size += CodedOutputByteBufferNano.k(26, this.defaultDiscountPercent);
        }
        if (this.currencySymbolPosition != 0) {
            _size += CodedOutputByteBufferNano.f(27, this.currencySymbolPosition);
        }
        if (this.discountCommonEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.f(28, this.discountCommonEstimatedRewardPoint);
        }
        if (!this.couponDeductPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(29, this.couponDeductPrice);
        }
        if (!this.discountCouponDeductPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(30, this.discountCouponDeductPrice);
        }
        if (!this.platformDeductionPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(31, this.platformDeductionPrice);
        }
        if (this.payId != 0L) {
            _size += CodedOutputByteBufferNano.g(32, this.payId);
        }
        if (this.discountDeductEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.f(33, this.discountDeductEstimatedRewardPoint);
        }
        if (this.canUsePromotion) {
            _size += CodedOutputByteBufferNano.a(34);
        }
        if (this.canWebUsePromotion) {
            _size += CodedOutputByteBufferNano.a(35);
        }
        if (!this.walletPrice.equals("")) {
            _size += CodedOutputByteBufferNano.k(36, this.walletPrice);
        }
        if (this.onlyWallet) {
            _size += CodedOutputByteBufferNano.a(37);
        }
        if (!this.tip.equals("")) {
            _size += CodedOutputByteBufferNano.k(50, this.tip);
        }
        if (!this.tipLight.equals("")) {
            _size += CodedOutputByteBufferNano.k(51, this.tipLight);
        }
        return _size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order, each only when it differs from its
        // default. A reader therefore cannot tell an unset field from one set to "", 0 or false.
        if (!this.price.equals("")) {
            output.E(1, this.price);
        }
        if (!this.originalPrice.equals("")) {
            output.E(2, this.originalPrice);
        }
        if (!this.currencyCode.equals("")) {
            output.E(3, this.currencyCode);
        }
        if (!this.currencySymbol.equals("")) {
            output.E(4, this.currencySymbol);
        }
        if (!this.serviceRadio.equals("")) {
            output.E(5, this.serviceRadio);
        }
        if (!this.totalPrice.equals("")) {
            output.E(6, this.totalPrice);
        }
        if (!this.originalTotalPrice.equals("")) {
            output.E(7, this.originalTotalPrice);
        }
        if (this.hasPromotion) {
            output.r(8, this.hasPromotion);
        }
        if (this.promotionId != 0L) {
            output.x(9, this.promotionId);
        }
        if (!this.promotionName.equals("")) {
            output.E(10, this.promotionName);
        }
        if (!this.discountPrice.equals("")) {
            output.E(11, this.discountPrice);
        }
        if (!this.discountServiceRadio.equals("")) {
            output.E(12, this.discountServiceRadio);
        }
        if (!this.discountTotalPrice.equals("")) {
            output.E(13, this.discountTotalPrice);
        }
        if (!this.discountPercent.equals("")) {
            output.E(14, this.discountPercent);
        }
        if (this.showPromotionTag) {
            output.r(15, this.showPromotionTag);
        }
        if (this.usePointFlag != 0) {
            output.w(16, this.usePointFlag);
        }
        if (this.showPoint != 0) {
            output.w(17, this.showPoint);
        }
        if (!this.showPointPrice.equals("")) {
            output.E(18, this.showPointPrice);
        }
        if (!this.usePointPrice.equals("")) {
            output.E(19, this.usePointPrice);
        }
        if (this.usePointType != 0) {
            output.w(20, this.usePointType);
        }
        if (!this.minUnit.equals("")) {
            output.E(21, this.minUnit);
        }
        if (this.commonEstimatedRewardPoint != 0) {
            output.w(22, this.commonEstimatedRewardPoint);
        }
        if (this.deductEstimatedRewardPoint != 0) {
            output.w(23, this.deductEstimatedRewardPoint);
        }
        if (this.priceType != 0) {
            output.w(24, this.priceType);
        }
        if (this.promotionType != 0) {
            output.w(25, this.promotionType);
        }
        if (!this.defaultDiscountPercent.equals("")) {
            output.E(26, this.defaultDiscountPercent);
        }
        if (this.currencySymbolPosition != 0) {
            output.w(27, this.currencySymbolPosition);
        }
        if (this.discountCommonEstimatedRewardPoint != 0) {
            output.w(28, this.discountCommonEstimatedRewardPoint);
        }
        if (!this.couponDeductPrice.equals("")) {
            output.E(29, this.couponDeductPrice);
        }
        if (!this.discountCouponDeductPrice.equals("")) {
            output.E(30, this.discountCouponDeductPrice);
        }
        if (!this.platformDeductionPrice.equals("")) {
            output.E(31, this.platformDeductionPrice);
        }
        if (this.payId != 0L) {
            output.x(32, this.payId);
        }
        if (this.discountDeductEstimatedRewardPoint != 0) {
            output.w(33, this.discountDeductEstimatedRewardPoint);
        }
        if (this.canUsePromotion) {
            output.r(34, this.canUsePromotion);
        }
        if (this.canWebUsePromotion) {
            output.r(35, this.canWebUsePromotion);
        }
        if (!this.walletPrice.equals("")) {
            output.E(36, this.walletPrice);
        }
        if (this.onlyWallet) {
            output.r(37, this.onlyWallet);
        }
        if (!this.tip.equals("")) {
            output.E(50, this.tip);
        }
        if (!this.tipLight.equals("")) {
            output.E(51, this.tipLight);
        }
        // Base-class output goes last, after all declared fields.
        super.writeTo(output);
    }

    public static Price parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Price().mergeFrom(input);
    }

    @Override
    public Price mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until the input ends. Each tag is field number * 8 + wire type. String fields
        // use type 2, so field 1 gives 10. Integers and flags use type 0, so field 9 gives 72.
        // Fields absent from the input keep their current values, and a field that appears twice
        // ends with the last value read.
        while (true) {
            int tag = input.s();
            switch (tag) {
                // Tag 0 means there is no more input, so the message read so far is returned.
                case 0:
                    return this;
                default:
                    // Any tag not listed below lands here, including fields this class does not
                    // declare. A false result ends the merge early and keeps everything read up to
                    // that point.
                    if (!input.u(tag)) {
                        return this;
                    }
                    break;
                case 10:
                    this.price = input.r();
                    break;
                case 18:
                    this.originalPrice = input.r();
                    break;
                case 26:
                    this.currencyCode = input.r();
                    break;
                case 34:
                    this.currencySymbol = input.r();
                    break;
                case 42:
                    this.serviceRadio = input.r();
                    break;
                case 50:
                    this.totalPrice = input.r();
                    break;
                case 58:
                    this.originalTotalPrice = input.r();
                    break;
                case 64:
                    this.hasPromotion = input.f();
                    break;
                case 72:
                    this.promotionId = input.q();
                    break;
                case 82:
                    this.promotionName = input.r();
                    break;
                case 90:
                    this.discountPrice = input.r();
                    break;
                case 98:
                    this.discountServiceRadio = input.r();
                    break;
                case 106:
                    this.discountTotalPrice = input.r();
                    break;
                case 114:
                    this.discountPercent = input.r();
                    break;
                case 120:
                    this.showPromotionTag = input.f();
                    break;
                case 128:
                    this.usePointFlag = input.p();
                    break;
                case 136:
                    this.showPoint = input.p();
                    break;
                case 146:
                    this.showPointPrice = input.r();
                    break;
                case 154:
                    this.usePointPrice = input.r();
                    break;
                case 160:
                    this.usePointType = input.p();
                    break;
                case 170:
                    this.minUnit = input.r();
                    break;
                case 176:
                    this.commonEstimatedRewardPoint = input.p();
                    break;
                case 184:
                    this.deductEstimatedRewardPoint = input.p();
                    break;
                case 192:
                    this.priceType = input.p();
                    break;
                case 200:
                    this.promotionType = input.p();
                    break;
                case 210:
                    this.defaultDiscountPercent = input.r();
                    break;
                case 216:
                    this.currencySymbolPosition = input.p();
                    break;
                case 224:
                    this.discountCommonEstimatedRewardPoint = input.p();
                    break;
                case 234:
                    this.couponDeductPrice = input.r();
                    break;
                case 242:
                    this.discountCouponDeductPrice = input.r();
                    break;
                case 250:
                    this.platformDeductionPrice = input.r();
                    break;
                case 256:
                    this.payId = input.q();
                    break;
                case 264:
                    this.discountDeductEstimatedRewardPoint = input.p();
                    break;
                case 272:
                    this.canUsePromotion = input.f();
                    break;
                case 280:
                    this.canWebUsePromotion = input.f();
                    break;
                case 290:
                    this.walletPrice = input.r();
                    break;
                case 296:
                    this.onlyWallet = input.f();
                    break;
                // Field 50 with wire type 2: 50 * 8 + 2 = 402. Field 51 gives 410 the same way.
                case 402:
                    this.tip = input.r();
                    break;
                case 410:
                    this.tipLight = input.r();
                    break;
            }
        }
    }
}
