/*
 * Carries a return code and an error message answering a redeem-code generation request, and moves
 * them to and from the protocol buffer wire format. A zero code and an empty message are left out
 * on write and come back as defaults on read, so a reply with both at defaults serializes to no
 * bytes.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GenerateCouponRedeemCodeRsp extends MessageNano {
  private static volatile GenerateCouponRedeemCodeRsp[] _emptyArray;

  public int retcode;
  public String errmsg;

  public GenerateCouponRedeemCodeRsp() {
    clear();
  }

  public static GenerateCouponRedeemCodeRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GenerateCouponRedeemCodeRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GenerateCouponRedeemCodeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GenerateCouponRedeemCodeRsp(), data);
  }

  /**
   * Returns this for chaining; cachedSize -1 marks the serialized size as not yet computed.
   */
  public GenerateCouponRedeemCodeRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Example: retcode 1 and errmsg "bad" give 1 + 1 bytes and 1 + 1 + 3 bytes, 7 in all. A
    // negative retcode costs a ten-byte varint.
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Same order and checks as computeSerializedSize, so the written bytes match the computed
    // size.
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  public static GenerateCouponRedeemCodeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GenerateCouponRedeemCodeRsp().mergeFrom(input);
  }

  @Override
  public GenerateCouponRedeemCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // When the same tag appears more than once, the later value replaces the earlier one; tag 0
    // ends the loop.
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
        default: {
          // Unknown fields are skipped and dropped; an end-group tag makes skipField return false
          // and ends the message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
