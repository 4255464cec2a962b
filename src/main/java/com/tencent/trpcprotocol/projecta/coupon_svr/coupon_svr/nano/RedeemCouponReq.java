/*
 * Wraps one redemption request holding a single string, code, as field 2 of a protocol buffer
 * message; no field 1 is read or written. An empty code is omitted when written and comes back as
 * "" when parsed, so empty and absent cannot be told apart.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RedeemCouponReq extends MessageNano {

  private static volatile RedeemCouponReq[] _emptyArray;


  public static RedeemCouponReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RedeemCouponReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Must not be null, since serialization calls equals on it.
   */
  public String code;

  public RedeemCouponReq() {
    clear();
  }

  public RedeemCouponReq clear() {
    code = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!code.equals("")) {
      // For code "ABC" this adds 5 bytes: one tag byte, one length byte and three UTF-8 bytes.
      size += CodedOutputByteBufferNano.computeStringSize(2, code);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!code.equals("")) {
      output.writeString(2, code);
    }
    super.writeTo(output);
  }

  public static RedeemCouponReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new RedeemCouponReq().mergeFrom(input);
  }

  public static RedeemCouponReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RedeemCouponReq(), data);
  }

  @Override
  public RedeemCouponReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 18 is field 2 with wire type 2, length-delimited; a later occurrence replaces the
        // earlier string.
        case 18: {
          code = input.readString();
          break;
        }
      }
    }
  }

}
