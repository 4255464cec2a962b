/*
 * Holds one price record as a protobuf nano message of thirty-nine scalar fields (strings, int32,
 * int64 and booleans) and converts it to and from the protobuf wire format. The constructor runs
 * clear, so a new instance starts with empty strings, zeros and false. computeSerializedSize and
 * writeTo walk the same fields in ascending field-number order and skip any field still at its
 * default. The two must stay in step, because the size is computed before the bytes are written.
 * mergeFrom reads tags until the input ends and assigns each recognised field, so a field that
 * appears twice keeps its last value.
 */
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
     * Shared zero-length array handed out by emptyArray. It is volatile so a thread that sees it
     * non-null also sees the fully built array.
     */
    private static volatile Price[] _emptyArray;

    /**
     * Declaration order here does not follow the wire field numbers, which appear only in
     * computeSerializedSize, writeTo and the tag constants of mergeFrom. Adding or renumbering a
     * field means editing all three places; payId, for example, is field 32.
     */
    public long payId;
    public int usePointFlag;
    public boolean canUsePromotion;
    /**
     * Every String field must stay non-null. clear sets each to "", and computeSerializedSize and
     * writeTo call equals on each, so a null makes serialization throw NullPointerException.
     */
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
    /**
     * tip and tipLight are fields 50 and 51, so numbers 38 to 49 are not used by this message.
     */
    public String tip;
    public String tipLight;

    /**
     * Running clear here means no String field starts as null and cachedSize starts at -1.
     */
    public Price() {
        clear();
    }

    /**
     * Creates the array on first use under the library's lazy-init lock. The second null check
     * inside the lock stops two threads that both saw null from each creating an array, and every
     * caller gets the same instance.
     */
    public static Price[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Price[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Decodes a whole byte array into a fresh Price. MessageNano.mergeFrom throws
     * InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static Price parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Price(), data);
    }

    /**
     * Resets every field to its protobuf default and returns this, so a reused instance can be
     * cleared and merged in one chain.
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
        // -1 marks the serialized size as not yet computed, so a size cached before the reset is
        // not used for the cleared values.
        cachedSize = -1;
        return this;
    }

    /**
     * Sums the encoded length of each non-default field. A string costs its tag bytes, a length
     * varint and its UTF-8 bytes, and a number costs its tag bytes plus its varint. For example,
     * price "9.99" as field 1 costs 1 + 1 + 4 = 6 bytes. Each condition must match writeTo one for
     * one, or the buffer sized from this total will not fit the bytes written.
     */
    @Override
    public int computeSerializedSize() {
        // Starts from the base class's share, which matches the super.writeTo call that ends
        // writeTo.
        int _size = super.computeSerializedSize();
        if (!this.price.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(1, this.price);
        }
        if (!this.originalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(2, this.originalPrice);
        }
        if (!this.currencyCode.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(3, this.currencyCode);
        }
        if (!this.currencySymbol.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(4, this.currencySymbol);
        }
        if (!this.serviceRadio.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(5, this.serviceRadio);
        }
        if (!this.totalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(6, this.totalPrice);
        }
        if (!this.originalTotalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(7, this.originalTotalPrice);
        }
        // A bool always encodes as a one-byte varint, so passing false yields the same size as the
        // true value it stands for. With its one-byte tag, field 8 adds 2 bytes.
        if (this.hasPromotion) {
            _size += CodedOutputByteBufferNano.computeBoolSize(8, false);
        }
        if (this.promotionId != 0L) {
            _size += CodedOutputByteBufferNano.computeInt64Size(9, this.promotionId);
        }
        if (!this.promotionName.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(10, this.promotionName);
        }
        if (!this.discountPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(11, this.discountPrice);
        }
        if (!this.discountServiceRadio.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(12, this.discountServiceRadio);
        }
        if (!this.discountTotalPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(13, this.discountTotalPrice);
        }
        if (!this.discountPercent.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(14, this.discountPercent);
        }
        // Fields 1 to 15 have one-byte tags (15 << 3 | 2 = 122 is below 128), so showPromotionTag
        // still costs 2 bytes.
        if (this.showPromotionTag) {
            _size += CodedOutputByteBufferNano.computeBoolSize(15, false);
        }
        // From field 16 on, the tag (16 << 3 = 128) needs two varint bytes, so usePointFlag = 1
        // costs 2 + 1 = 3 bytes. A negative int32 is sign-extended to a 10-byte varint, so -1 here
        // costs 12 bytes.
        if (this.usePointFlag != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(16, this.usePointFlag);
        }
        if (this.showPoint != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(17, this.showPoint);
        }
        if (!this.showPointPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(18, this.showPointPrice);
        }
        if (!this.usePointPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(19, this.usePointPrice);
        }
        if (this.usePointType != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(20, this.usePointType);
        }
        if (!this.minUnit.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(21, this.minUnit);
        }
        if (this.commonEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(22, this.commonEstimatedRewardPoint);
        }
        if (this.deductEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(23, this.deductEstimatedRewardPoint);
        }
        if (this.priceType != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(24, this.priceType);
        }
        if (this.promotionType != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(25, this.promotionType);
        }
        if (!this.defaultDiscountPercent.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(26, this.defaultDiscountPercent);
        }
        if (this.currencySymbolPosition != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(27, this.currencySymbolPosition);
        }
        if (this.discountCommonEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(28, this.discountCommonEstimatedRewardPoint);
        }
        if (!this.couponDeductPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(29, this.couponDeductPrice);
        }
        if (!this.discountCouponDeductPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(30, this.discountCouponDeductPrice);
        }
        if (!this.platformDeductionPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(31, this.platformDeductionPrice);
        }
        // payId is int64 with a two-byte tag (32 << 3 = 256). A negative value also takes 10
        // varint bytes.
        if (this.payId != 0L) {
            _size += CodedOutputByteBufferNano.computeInt64Size(32, this.payId);
        }
        if (this.discountDeductEstimatedRewardPoint != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(33, this.discountDeductEstimatedRewardPoint);
        }
        if (this.canUsePromotion) {
            _size += CodedOutputByteBufferNano.computeBoolSize(34, false);
        }
        if (this.canWebUsePromotion) {
            _size += CodedOutputByteBufferNano.computeBoolSize(35, false);
        }
        if (!this.walletPrice.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(36, this.walletPrice);
        }
        if (this.onlyWallet) {
            _size += CodedOutputByteBufferNano.computeBoolSize(37, false);
        }
        // tip and tipLight have two-byte tags (402 and 410), like every field from 16 up.
        if (!this.tip.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(50, this.tip);
        }
        if (!this.tipLight.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(51, this.tipLight);
        }
        return _size;
    }

    /**
     * Writes each non-default field in ascending field-number order, under the same conditions as
     * computeSerializedSize. A default value is left out, so a reader cannot tell an empty string,
     * a zero or false from a field that was never set.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.price.equals("")) {
            output.writeString(1, this.price);
        }
        if (!this.originalPrice.equals("")) {
            output.writeString(2, this.originalPrice);
        }
        if (!this.currencyCode.equals("")) {
            output.writeString(3, this.currencyCode);
        }
        if (!this.currencySymbol.equals("")) {
            output.writeString(4, this.currencySymbol);
        }
        if (!this.serviceRadio.equals("")) {
            output.writeString(5, this.serviceRadio);
        }
        if (!this.totalPrice.equals("")) {
            output.writeString(6, this.totalPrice);
        }
        if (!this.originalTotalPrice.equals("")) {
            output.writeString(7, this.originalTotalPrice);
        }
        // Only true is ever written for a bool field, because false is its default and is omitted.
        if (this.hasPromotion) {
            output.writeBool(8, this.hasPromotion);
        }
        if (this.promotionId != 0L) {
            output.writeInt64(9, this.promotionId);
        }
        if (!this.promotionName.equals("")) {
            output.writeString(10, this.promotionName);
        }
        if (!this.discountPrice.equals("")) {
            output.writeString(11, this.discountPrice);
        }
        if (!this.discountServiceRadio.equals("")) {
            output.writeString(12, this.discountServiceRadio);
        }
        if (!this.discountTotalPrice.equals("")) {
            output.writeString(13, this.discountTotalPrice);
        }
        if (!this.discountPercent.equals("")) {
            output.writeString(14, this.discountPercent);
        }
        if (this.showPromotionTag) {
            output.writeBool(15, this.showPromotionTag);
        }
        if (this.usePointFlag != 0) {
            output.writeInt32(16, this.usePointFlag);
        }
        if (this.showPoint != 0) {
            output.writeInt32(17, this.showPoint);
        }
        if (!this.showPointPrice.equals("")) {
            output.writeString(18, this.showPointPrice);
        }
        if (!this.usePointPrice.equals("")) {
            output.writeString(19, this.usePointPrice);
        }
        if (this.usePointType != 0) {
            output.writeInt32(20, this.usePointType);
        }
        if (!this.minUnit.equals("")) {
            output.writeString(21, this.minUnit);
        }
        if (this.commonEstimatedRewardPoint != 0) {
            output.writeInt32(22, this.commonEstimatedRewardPoint);
        }
        if (this.deductEstimatedRewardPoint != 0) {
            output.writeInt32(23, this.deductEstimatedRewardPoint);
        }
        if (this.priceType != 0) {
            output.writeInt32(24, this.priceType);
        }
        if (this.promotionType != 0) {
            output.writeInt32(25, this.promotionType);
        }
        if (!this.defaultDiscountPercent.equals("")) {
            output.writeString(26, this.defaultDiscountPercent);
        }
        if (this.currencySymbolPosition != 0) {
            output.writeInt32(27, this.currencySymbolPosition);
        }
        if (this.discountCommonEstimatedRewardPoint != 0) {
            output.writeInt32(28, this.discountCommonEstimatedRewardPoint);
        }
        if (!this.couponDeductPrice.equals("")) {
            output.writeString(29, this.couponDeductPrice);
        }
        if (!this.discountCouponDeductPrice.equals("")) {
            output.writeString(30, this.discountCouponDeductPrice);
        }
        if (!this.platformDeductionPrice.equals("")) {
            output.writeString(31, this.platformDeductionPrice);
        }
        if (this.payId != 0L) {
            output.writeInt64(32, this.payId);
        }
        if (this.discountDeductEstimatedRewardPoint != 0) {
            output.writeInt32(33, this.discountDeductEstimatedRewardPoint);
        }
        if (this.canUsePromotion) {
            output.writeBool(34, this.canUsePromotion);
        }
        if (this.canWebUsePromotion) {
            output.writeBool(35, this.canWebUsePromotion);
        }
        if (!this.walletPrice.equals("")) {
            output.writeString(36, this.walletPrice);
        }
        if (this.onlyWallet) {
            output.writeBool(37, this.onlyWallet);
        }
        if (!this.tip.equals("")) {
            output.writeString(50, this.tip);
        }
        if (!this.tipLight.equals("")) {
            output.writeString(51, this.tipLight);
        }
        // Comes last so any bytes the base class adds follow the known fields. Their length is the
        // base share counted at the start of computeSerializedSize.
        super.writeTo(output);
    }

    /**
     * Reads a new Price from input until readTag returns 0, which happens at the end of the data
     * or at a limit the caller has pushed on input.
     */
    public static Price parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Price().mergeFrom(input);
    }

    /**
     * Each tag is (field number << 3) | wire type. For example, tag 10 is field 1 with wire type 2
     * (length-delimited), and tag 64 is field 8 with wire type 0 (varint). Values already in this
     * object stay unless the input carries their field again, in which case the later value
     * replaces them.
     */
    @Override
    public Price mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 when no bytes remain before the end or the current limit, which
                // ends the message.
                case 0:
                    return this;
                // Unknown field numbers land here, and so does a known number with an unexpected
                // wire type. Both are skipped and discarded, so they are not written back out.
                // skipField returns false at an end-group tag, which also ends this message.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                case 10:
                    this.price = input.readString();
                    break;
                case 18:
                    this.originalPrice = input.readString();
                    break;
                case 26:
                    this.currencyCode = input.readString();
                    break;
                case 34:
                    this.currencySymbol = input.readString();
                    break;
                case 42:
                    this.serviceRadio = input.readString();
                    break;
                case 50:
                    this.totalPrice = input.readString();
                    break;
                case 58:
                    this.originalTotalPrice = input.readString();
                    break;
                // Tag 64 = 8 << 3 | 0. readBool treats any nonzero varint as true.
                case 64:
                    this.hasPromotion = input.readBool();
                    break;
                case 72:
                    this.promotionId = input.readInt64();
                    break;
                case 82:
                    this.promotionName = input.readString();
                    break;
                case 90:
                    this.discountPrice = input.readString();
                    break;
                case 98:
                    this.discountServiceRadio = input.readString();
                    break;
                case 106:
                    this.discountTotalPrice = input.readString();
                    break;
                case 114:
                    this.discountPercent = input.readString();
                    break;
                case 120:
                    this.showPromotionTag = input.readBool();
                    break;
                // Tag 128 is field 16 (16 << 3 | 0), the first field whose tag is two bytes on the
                // wire.
                case 128:
                    this.usePointFlag = input.readInt32();
                    break;
                case 136:
                    this.showPoint = input.readInt32();
                    break;
                case 146:
                    this.showPointPrice = input.readString();
                    break;
                case 154:
                    this.usePointPrice = input.readString();
                    break;
                case 160:
                    this.usePointType = input.readInt32();
                    break;
                case 170:
                    this.minUnit = input.readString();
                    break;
                case 176:
                    this.commonEstimatedRewardPoint = input.readInt32();
                    break;
                case 184:
                    this.deductEstimatedRewardPoint = input.readInt32();
                    break;
                case 192:
                    this.priceType = input.readInt32();
                    break;
                case 200:
                    this.promotionType = input.readInt32();
                    break;
                case 210:
                    this.defaultDiscountPercent = input.readString();
                    break;
                case 216:
                    this.currencySymbolPosition = input.readInt32();
                    break;
                case 224:
                    this.discountCommonEstimatedRewardPoint = input.readInt32();
                    break;
                case 234:
                    this.couponDeductPrice = input.readString();
                    break;
                case 242:
                    this.discountCouponDeductPrice = input.readString();
                    break;
                case 250:
                    this.platformDeductionPrice = input.readString();
                    break;
                // Tag 256 = 32 << 3 | 0, so payId is read as a signed 64-bit varint.
                case 256:
                    this.payId = input.readInt64();
                    break;
                case 264:
                    this.discountDeductEstimatedRewardPoint = input.readInt32();
                    break;
                case 272:
                    this.canUsePromotion = input.readBool();
                    break;
                case 280:
                    this.canWebUsePromotion = input.readBool();
                    break;
                case 290:
                    this.walletPrice = input.readString();
                    break;
                case 296:
                    this.onlyWallet = input.readBool();
                    break;
                // Tag 402 = 50 << 3 | 2 and tag 410 = 51 << 3 | 2, so tip and tipLight are read as
                // length-delimited strings.
                case 402:
                    this.tip = input.readString();
                    break;
                case 410:
                    this.tipLight = input.readString();
                    break;
            }
        }
    }
}
