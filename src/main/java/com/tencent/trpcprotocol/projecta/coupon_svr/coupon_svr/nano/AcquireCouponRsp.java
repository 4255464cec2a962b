/*
 * Holds the reply to a coupon-acquire request (a return code, an error message and a list of
 * Coupon messages) and moves it to and from the protocol buffer wire format. Each Coupon is
 * written as a nested, length-prefixed field 3. Reading appends new Coupon objects to the list
 * rather than replacing it. Zero and empty values are left out on write and come back as defaults
 * on read.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AcquireCouponRsp extends MessageNano {
  private static volatile AcquireCouponRsp[] _emptyArray;

  public int retcode;
  public String errmsg;
  public Coupon[] couponList;

  public AcquireCouponRsp() {
    clear();
  }

  public static AcquireCouponRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AcquireCouponRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static AcquireCouponRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AcquireCouponRsp(), data);
  }

  public AcquireCouponRsp clear() {
    retcode = 0;
    errmsg = "";
    // Starts from the zero-length array that Coupon.emptyArray hands out, so no array is allocated
    // until coupons are read.
    couponList = Coupon.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    // Null entries are skipped here and in writeTo alike, so the computed size matches the bytes
    // written; each non-null Coupon costs its tag, a length varint and its own serialized size.
    if (couponList != null && couponList.length > 0) {
      for (int i = 0; i < couponList.length; i++) {
        Coupon element = couponList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano
              .computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (couponList != null && couponList.length > 0) {
      for (int i = 0; i < couponList.length; i++) {
        Coupon element = couponList[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static AcquireCouponRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new AcquireCouponRsp().mergeFrom(input);
  }

  @Override
  public AcquireCouponRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        case 26: {
          // Counts consecutive tag-26 entries so the list is enlarged once; coupons already held
          // stay at the front and the new ones follow.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.couponList == null ? 0 : this.couponList.length;
          Coupon[] newArray = new Coupon[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.couponList, 0, newArray, 0, i);
          }
          // Each nested message is read into a new Coupon; the tag after every entry but the last
          // is consumed here because it is known to repeat.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Coupon();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Coupon();
          input.readMessage(newArray[i]);
          this.couponList = newArray;
          break;
        }
        default: {
          // Unknown fields are skipped and not stored; an end-group tag makes skipField return
          // false and ends the message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
