/*
 * Carries the reply to a coupon-handling request, an int32 result code as field 1 and an error
 * text as field 2, encoded in protocol buffer wire format. A zero code or an empty text is left
 * off the wire, so parsing an empty payload yields retcode 0 and errmsg "".
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class HandleCouponRsp extends MessageNano {

  private static volatile HandleCouponRsp[] _emptyArray;


  public static HandleCouponRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new HandleCouponRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int retcode;
  public String errmsg;

  public HandleCouponRsp() {
    clear();
  }

  public HandleCouponRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      // A retcode of 1 costs 2 bytes, tag 8 plus one varint byte; a negative code costs 11 bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Written in the same order and under the same checks that computeSerializedSize counted, so
    // the two stay in step.
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  public static HandleCouponRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new HandleCouponRsp().mergeFrom(input);
  }

  public static HandleCouponRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HandleCouponRsp(), data);
  }

  @Override
  public HandleCouponRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // A field this class does not know is skipped rather than rejected; skipField returns
          // false on an end-group tag, which ends the parse.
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
      }
    }
  }

}
