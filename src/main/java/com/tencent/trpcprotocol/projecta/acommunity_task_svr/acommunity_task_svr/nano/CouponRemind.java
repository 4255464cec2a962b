/*
 * Wraps a repeated list of Coupon messages as field 1 of a protobuf nano message. mergeFrom
 * appends each run of coupons it meets to the array already held rather than replacing it.
 * computeSerializedSize and writeTo walk the array in order, skip null slots and write each coupon
 * as its own length-delimited entry. clear leaves a shared empty array, not null.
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

public final class CouponRemind extends MessageNano {
    /**
     * Zero-length array built once under the shared nano lock and reused.
     */
    private static volatile CouponRemind[] _emptyArray;
    public Coupon[] coupons;

    public CouponRemind() {
        clear();
    }

    public static CouponRemind[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponRemind[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CouponRemind parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponRemind(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CouponRemind mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    // getRepeatedFieldArrayLength counts how many tag-10 entries follow in a row,
                    // starting with the one just read, then rewinds so the new array can be sized
                    // once. Example: with 2 coupons held and 3 incoming, newLength is 5. Indices 2
                    // and 3 are read with their trailing tag consumed, then index 4 is read last.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Coupons already held are kept, so two separate runs of field 1 in one input
                    // yield their concatenation.
                    Coupon[] oldArray = this.coupons;
                    int length = oldArray == null ? 0 : oldArray.length;
                    int newLength = count + length;
                    Coupon[] newArray = new Coupon[newLength];
                    if (length != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, length);
                    }
                    while (length < newLength - 1) {
                        newArray[length] = new Coupon();
                        input.readMessage(newArray[length]);
                        // Consumes the next tag, which the count guarantees is another 10, so the
                        // loop can read the next coupon straight away.
                        input.readTag();
                        length++;
                    }
                    // the last element is read without consuming the following tag
                    newArray[length] = new Coupon();
                    input.readMessage(newArray[length]);
                    this.coupons = newArray;
                }
            } else {
                return this;
            }
        }
    }

    public CouponRemind clear() {
        // Uses the shared empty Coupon array, so coupons is non-null after construction and a
        // fresh message writes nothing.
        this.coupons = Coupon.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Coupon[] coupons = this.coupons;
        // A null or empty array adds no bytes beyond the base size.
        if (coupons == null || coupons.length <= 0) {
            return size;
        }
        int index = 0;
        while (true) {
            Coupon[] currentCoupons = this.coupons;
            if (index >= currentCoupons.length) {
                return size;
            }
            Coupon couponInfo = currentCoupons[index];
            // Null slots are skipped here and in writeTo alike, which keeps the computed size
            // equal to the bytes written.
            if (couponInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, couponInfo);
            }
            index++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Coupon[] coupons = this.coupons;
        if (coupons != null && coupons.length > 0) {
            int index = 0;
            while (true) {
                Coupon[] currentCoupons = this.coupons;
                if (index >= currentCoupons.length) {
                    break;
                }
                Coupon couponInfo = currentCoupons[index];
                if (couponInfo != null) {
                    output.writeMessage(1, couponInfo);
                }
                index++;
            }
        }
        super.writeTo(output);
    }

    public static CouponRemind parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponRemind().mergeFrom(input);
    }
}
