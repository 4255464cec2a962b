/*
 * Pairs an optional Coupon with a flag and encodes them as protobuf nano fields 1 and 2. A null
 * coupon and a false flag are the defaults and neither is written, so a default instance produces
 * no bytes of its own. When parsing, a repeated coupon field merges into the same Coupon object
 * rather than replacing it.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon;

import java.io.IOException;

public final class ShowCouponStatus extends MessageNano {
    private static volatile ShowCouponStatus[] _emptyArray;
    public Coupon coupon;
    public boolean isNextFirstCoupon;

    public static ShowCouponStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ShowCouponStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ShowCouponStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShowCouponStatus(), data);
    }

    public static ShowCouponStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ShowCouponStatus().mergeFrom(input);
    }

    public ShowCouponStatus() {
        clear();
    }

    public ShowCouponStatus clear() {
        this.coupon = null;
        this.isNextFirstCoupon = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Coupon coupon = this.coupon;
        if (coupon != null) {
            output.writeMessage(1, coupon);
        }
        boolean isNextFirstCoupon = this.isNextFirstCoupon;
        // Only true is written; false is the default a reader already assumes when the field is
        // missing.
        if (isNextFirstCoupon) {
            output.writeBool(2, isNextFirstCoupon);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Coupon coupon = this.coupon;
        if (coupon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, coupon);
        }
        // A true flag adds 2 bytes, one tag byte and one byte for the bool; false adds nothing,
        // matching writeTo.
        return this.isNextFirstCoupon ? size + CodedOutputByteBufferNano.computeBoolSize(2, false) : size;
    }

    @Override
    public ShowCouponStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Tag 10 is field 1, length-delimited; the Coupon is created only when first seen,
                // so it stays null if the input has no coupon.
                if (this.coupon == null) {
                    this.coupon = new Coupon();
                }
                input.readMessage(this.coupon);
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint; any nonzero value reads as true.
                this.isNextFirstCoupon = input.readBool();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
