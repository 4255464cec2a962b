/*
 * Holds one coupon-handling request as a protocol buffer message with seven scalar fields numbered
 * 2 through 8, and converts it to and from the wire format. computeSerializedSize and writeTo
 * apply the same per-field checks, so a field left at zero or the empty string is neither counted
 * nor written. The two parseFrom helpers run mergeFrom on a fresh instance, so any field absent
 * from the input keeps the default that clear set.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class HandleCouponReq extends MessageNano {

  private static volatile HandleCouponReq[] _emptyArray;


  /**
   * Double-checked locking: the volatile read skips the lock once the shared zero-length array
   * exists, and the second null check inside the lock stops two threads from each creating one.
   */
  public static HandleCouponReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new HandleCouponReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public long couponId;
  public int handleType;
  public String deductAmount;
  public String totalAmount;
  public String orderId;
  public String email;
  public String account;

  public HandleCouponReq() {
    clear();
  }

  /**
   * Resets every field to its default and sets cachedSize to -1 so that a size cached for the old
   * contents is not reused; the constructor relies on this to initialise the fields.
   */
  public HandleCouponReq clear() {
    couponId = 0L;
    handleType = 0;
    deductAmount = "";
    totalAmount = "";
    orderId = "";
    email = "";
    account = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (couponId != 0L) {
      // Counts a tag byte plus a varint, so couponId 5 costs 2 bytes; a negative value costs 11,
      // because int64 varints are sign-extended to ten bytes.
      size += CodedOutputByteBufferNano.computeInt64Size(2, couponId);
    }
    if (handleType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, handleType);
    }
    // The string fields must be non-null: equals is called on them, so a null value throws
    // NullPointerException here and in writeTo.
    if (!deductAmount.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, deductAmount);
    }
    if (!totalAmount.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, totalAmount);
    }
    if (!orderId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, orderId);
    }
    if (!email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, email);
    }
    if (!account.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, account);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (couponId != 0L) {
      output.writeInt64(2, couponId);
    }
    if (handleType != 0) {
      output.writeInt32(3, handleType);
    }
    if (!deductAmount.equals("")) {
      output.writeString(4, deductAmount);
    }
    if (!totalAmount.equals("")) {
      output.writeString(5, totalAmount);
    }
    if (!orderId.equals("")) {
      output.writeString(6, orderId);
    }
    if (!email.equals("")) {
      output.writeString(7, email);
    }
    if (!account.equals("")) {
      output.writeString(8, account);
    }
    super.writeTo(output);
  }

  public static HandleCouponReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new HandleCouponReq().mergeFrom(input);
  }

  public static HandleCouponReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HandleCouponReq(), data);
  }

  @Override
  public HandleCouponReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Each tag is the field number times 8 plus the wire type, so 16 is field 2 as a varint and 34
    // through 66 are fields 4 to 8 as length-delimited strings; a repeated tag overwrites the
    // earlier value.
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
        case 16: {
          couponId = input.readInt64();
          break;
        }
        case 24: {
          handleType = input.readInt32();
          break;
        }
        case 34: {
          deductAmount = input.readString();
          break;
        }
        case 42: {
          totalAmount = input.readString();
          break;
        }
        case 50: {
          orderId = input.readString();
          break;
        }
        case 58: {
          email = input.readString();
          break;
        }
        case 66: {
          account = input.readString();
          break;
        }
      }
    }
  }

}
