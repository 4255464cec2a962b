/*
 * Returns the outcome of a redemption: a result code, an error text and an optional nested Coupon
 * message as field 3. Scalars at their defaults and a null coupon are skipped when written, and
 * when reading, the nested bytes are decoded into the coupon instance.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RedeemCouponRsp extends MessageNano {

  private static volatile RedeemCouponRsp[] _emptyArray;


  public static RedeemCouponRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RedeemCouponRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int retcode;
  public String errmsg;
  /**
   * Null means no coupon: clear resets it to null, and mergeFrom creates it only when field 3
   * appears in the input.
   */
  public Coupon coupon;

  public RedeemCouponRsp() {
    clear();
  }

  public RedeemCouponRsp clear() {
    retcode = 0;
    errmsg = "";
    coupon = null;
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
    if (coupon != null) {
      // Counts the tag, a length prefix and the coupon's own encoded size, so the nested message's
      // contents decide this part of the total.
      size += CodedOutputByteBufferNano.computeMessageSize(3, coupon);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (coupon != null) {
      output.writeMessage(3, coupon);
    }
    super.writeTo(output);
  }

  public static RedeemCouponRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new RedeemCouponRsp().mergeFrom(input);
  }

  public static RedeemCouponRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RedeemCouponRsp(), data);
  }

  @Override
  public RedeemCouponRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        case 26: {
          // Tag 26 is field 3, length-delimited. An existing coupon is reused, so a second field 3
          // in the input merges into the first instead of replacing it, which follows the protocol
          // buffer merge rule for nested messages.
          if(coupon == null) {
            coupon = new Coupon();
          }
          input.readMessage(coupon);
          break;
        }
      }
    }
  }

}
