/*
 * Holds a response with a result code, a message, reminder data, four repeated coupon lists and
 * several nested messages, and converts it to and from the protobuf wire format. clear sets every
 * field to its default. writeTo and computeSerializedSize both skip fields still at their default,
 * and they must visit the same fields with the same numbers so that the computed size matches the
 * bytes written. mergeFrom reads tags until the input ends, overwriting scalars and appending to
 * the coupon arrays. The parseFrom helpers start from a fresh cleared instance, so their result
 * holds only what the input supplies.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon;

import java.io.IOException;

public final class GetRemindInfoRsp extends MessageNano {
    /**
     * Shared zero-length array created once on first use; volatile so the double-checked lock in
     * emptyArray publishes it to other threads.
     */
    private static volatile GetRemindInfoRsp[] _emptyArray;
    public CouponRemind couponRemind;
    public Coupon[] coupons;
    public Coupon[] addCoupons;
    public Coupon[] specifiedPageCoupons;
    public String errmsg;
    public String popToCompleteContent;
    public String toCompleteOrderId;
    public VipPopupInfo vipPopup;
    public OrderRemain orderRemain;
    public Coupon[] utmCoupons;
    public WebPressureScreen webPressureScreen;

    public boolean isShowGoodsValidCoupons;
    public int retcode;
    public int toCompleteCount;
    public int type;

    /**
     * Returns the same zero-length array on every call; the second null check inside the lock
     * stops two racing threads from each creating one.
     */
    public static GetRemindInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRemindInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts from the defaults set by clear, so the string fields are non-null before writeTo or
     * computeSerializedSize call equals on them.
     */
    public GetRemindInfoRsp() {
        this.clear();
    }

    /**
     * Strings reset to "" rather than null because the serializers call equals on them. The coupon
     * arrays get the shared empty array, which writeTo treats the same as null. Setting cachedSize
     * to -1 marks any cached size as stale after the reset, and returning this allows chaining.
     */
    public GetRemindInfoRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.popToCompleteContent = "";
        this.toCompleteCount = 0;
        this.toCompleteOrderId = "";
        this.type = 0;
        this.couponRemind = null;
        this.isShowGoodsValidCoupons = false;
        this.coupons = Coupon.emptyArray();
        this.utmCoupons = Coupon.emptyArray();
        this.addCoupons = Coupon.emptyArray();
        this.specifiedPageCoupons = Coupon.emptyArray();
        this.orderRemain = null;
        this.webPressureScreen = null;
        this.vipPopup = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending field number and omits any field equal to its default: zero ints,
     * empty strings, false, null messages and empty or null arrays. For example, a retcode of 5
     * becomes tag byte 8 followed by varint 5, two bytes in all.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        if (!this.popToCompleteContent.equals("")) {
            output.writeString(3, this.popToCompleteContent);
        }

        if (this.toCompleteCount != 0) {
            output.writeInt32(4, this.toCompleteCount);
        }

        if (!this.toCompleteOrderId.equals("")) {
            output.writeString(5, this.toCompleteOrderId);
        }

        if (this.type != 0) {
            output.writeInt32(6, this.type);
        }

        if (this.couponRemind != null) {
            output.writeMessage(7, this.couponRemind);
        }

        if (this.isShowGoodsValidCoupons) {
            output.writeBool(8, this.isShowGoodsValidCoupons);
        }

        int index;
        Coupon element;
        // Each non-null coupon is written as its own length-delimited entry with field number 9.
        // Null slots are skipped rather than written, so the count read back can be smaller than
        // the array length.
        if (this.coupons != null && this.coupons.length > 0) {
            for(index = 0; index < this.coupons.length; ++index) {
                element = this.coupons[index];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }

        if (this.utmCoupons != null && this.utmCoupons.length > 0) {
            for(index = 0; index < this.utmCoupons.length; ++index) {
                element = this.utmCoupons[index];
                if (element != null) {
                    output.writeMessage(10, element);
                }
            }
        }

        if (this.addCoupons != null && this.addCoupons.length > 0) {
            for(index = 0; index < this.addCoupons.length; ++index) {
                element = this.addCoupons[index];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }

        if (this.specifiedPageCoupons != null && this.specifiedPageCoupons.length > 0) {
            for(index = 0; index < this.specifiedPageCoupons.length; ++index) {
                element = this.specifiedPageCoupons[index];
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }

        // Nested messages go out with a length prefix taken from their own computed size.
        if (this.orderRemain != null) {
            output.writeMessage(13, this.orderRemain);
        }

        if (this.webPressureScreen != null) {
            output.writeMessage(14, this.webPressureScreen);
        }

        if (this.vipPopup != null) {
            output.writeMessage(15, this.vipPopup);
        }

        // Appends whatever the base class adds after the known fields.
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo field for field, because nested writeMessage length prefixes rely on the
     * byte count returned here. For example, an errmsg of "ok" adds 4: one tag byte, one length
     * byte and two bytes of text.
     */
    @Override
    public int computeSerializedSize() {
        // Starts from the base class's count, so any bytes it writes are included.
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }

        if (!this.popToCompleteContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.popToCompleteContent);
        }

        if (this.toCompleteCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.toCompleteCount);
        }

        if (!this.toCompleteOrderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.toCompleteOrderId);
        }

        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
        }

        if (this.couponRemind != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.couponRemind);
        }

        // A bool always takes one tag byte plus one value byte, so the size does not depend on the
        // value passed.
        if (this.isShowGoodsValidCoupons) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, false);
        }

        int element;
        // Skips null entries exactly as writeTo does, so the count stays in step with the written
        // bytes.
        if (this.coupons != null && this.coupons.length > 0) {
            for(element = 0; element < this.coupons.length; ++element) {
                Coupon e = this.coupons[element];
                if (e != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, e);
                }
            }
        }

        if (this.utmCoupons != null && this.utmCoupons.length > 0) {
            for(element = 0; element < this.utmCoupons.length; ++element) {
                Coupon e = this.utmCoupons[element];
                if (e != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, e);
                }
            }
        }

        if (this.addCoupons != null && this.addCoupons.length > 0) {
            for(element = 0; element < this.addCoupons.length; ++element) {
                Coupon e = this.addCoupons[element];
                if (e != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, e);
                }
            }
        }

        if (this.specifiedPageCoupons != null && this.specifiedPageCoupons.length > 0) {
            for(element = 0; element < this.specifiedPageCoupons.length; ++element) {
                Coupon e = this.specifiedPageCoupons[element];
                if (e != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, e);
                }
            }
        }

        if (this.orderRemain != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.orderRemain);
        }

        if (this.webPressureScreen != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.webPressureScreen);
        }

        if (this.vipPopup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.vipPopup);
        }

        return size;
    }

    /**
     * Each tag packs the field number and wire type as number times 8 plus type, so 8 is field 1
     * as a varint and 74 is field 9 length-delimited. A tag of 0 means the input is exhausted.
     * Scalars and strings keep the last value seen, nested messages merge into an existing
     * instance, and repeated coupons are appended.
     */
    @Override
    public GetRemindInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The outer loop never repeats on its own; every case either breaks back into the inner
        // loop or returns.
        while(true) {
            readLoop:
            while(true) {
                int tag = input.readTag();
                int fieldArrayLength;
                int i;
                Coupon[] newArray;
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.retcode = input.readInt32();
                        break;
                    case 18:
                        this.errmsg = input.readString();
                        break;
                    case 26:
                        this.popToCompleteContent = input.readString();
                        break;
                    case 32:
                        this.toCompleteCount = input.readInt32();
                        break;
                    case 42:
                        this.toCompleteOrderId = input.readString();
                        break;
                    case 48:
                        // The array-length variable serves here only as scratch space for the raw
                        // enum number.
                        fieldArrayLength = input.readInt32();
                        // only known enum values are accepted
                        switch(fieldArrayLength) {
                            // Values other than 0, 3, 4 and 5, such as 1, fall through to default
                            // and leave type at its previous value; they are not kept anywhere.
                            case 0:
                            case 3:
                            case 4:
                            case 5:
                                this.type = fieldArrayLength;
                            default:
                                break;
                        }
                        break;
                    case 58:
                        // The message is created only when absent, so a second field-7 entry
                        // merges into the first instead of replacing it.
                        if (this.couponRemind == null) {
                            this.couponRemind = new CouponRemind();
                        }

                        input.readMessage(this.couponRemind);
                        break;
                    case 64:
                        this.isShowGoodsValidCoupons = input.readBool();
                        break;
                    case 74:
                        // getRepeatedFieldArrayLength counts how many consecutive field-9 entries
                        // follow, the current one included, and leaves the read position where it
                        // was. The new array keeps existing coupons at the front: with 2 already
                        // held and 3 incoming, it has length 5, slots 2 and 3 are filled in the
                        // loop, and slot 4 is filled after it.
                        fieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        i = this.coupons == null ? 0 : this.coupons.length;
                        newArray = new Coupon[i + fieldArrayLength];
                        if (i != 0) {
                            System.arraycopy(this.coupons, 0, newArray, 0, i);
                        }

                        // After each entry but the last, readTag consumes the next tag, already
                        // known to be 74. The last entry is read without it, so the outer readTag
                        // fetches whatever tag follows.
                        while(i < newArray.length - 1) {
                            newArray[i] = new Coupon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new Coupon();
                        input.readMessage(newArray[i]);
                        this.coupons = newArray;
                        break;
                    case 82:
                        // Same append scheme as field 9, here for field 10 with tag 82.
                        fieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        i = this.utmCoupons == null ? 0 : this.utmCoupons.length;
                        newArray = new Coupon[i + fieldArrayLength];
                        if (i != 0) {
                            System.arraycopy(this.utmCoupons, 0, newArray, 0, i);
                        }

                        while(i < newArray.length - 1) {
                            newArray[i] = new Coupon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new Coupon();
                        input.readMessage(newArray[i]);
                        this.utmCoupons = newArray;
                        break;
                    case 90:
                        // Same append scheme, for field 11 with tag 90.
                        fieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        i = this.addCoupons == null ? 0 : this.addCoupons.length;
                        newArray = new Coupon[i + fieldArrayLength];
                        if (i != 0) {
                            System.arraycopy(this.addCoupons, 0, newArray, 0, i);
                        }

                        while(i < newArray.length - 1) {
                            newArray[i] = new Coupon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new Coupon();
                        input.readMessage(newArray[i]);
                        this.addCoupons = newArray;
                        break;
                    case 98:
                        // Same append scheme, for field 12 with tag 98.
                        fieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        i = this.specifiedPageCoupons == null ? 0 : this.specifiedPageCoupons.length;
                        newArray = new Coupon[i + fieldArrayLength];
                        if (i != 0) {
                            System.arraycopy(this.specifiedPageCoupons, 0, newArray, 0, i);
                        }

                        while(i < newArray.length - 1) {
                            newArray[i] = new Coupon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new Coupon();
                        input.readMessage(newArray[i]);
                        this.specifiedPageCoupons = newArray;
                        break;
                    case 106:
                        if (this.orderRemain == null) {
                            this.orderRemain = new OrderRemain();
                        }

                        input.readMessage(this.orderRemain);
                        break;
                    case 114:
                        if (this.webPressureScreen == null) {
                            this.webPressureScreen = new WebPressureScreen();
                        }

                        input.readMessage(this.webPressureScreen);
                        break;
                    case 122:
                        if (this.vipPopup == null) {
                            this.vipPopup = new VipPopupInfo();
                        }

                        input.readMessage(this.vipPopup);
                        break;
                    // Unknown tags are skipped and reading continues; skipField returns false on
                    // an end-group tag, which ends this message.
                    default:
                        if (input.skipField(tag)) {
                            continue readLoop;
                        }

                        return this;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static GetRemindInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRemindInfoRsp(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0.
     */
    public static GetRemindInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetRemindInfoRsp()).mergeFrom(input);
    }
}
