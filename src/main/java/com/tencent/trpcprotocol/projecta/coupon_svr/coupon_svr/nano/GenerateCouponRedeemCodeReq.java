/*
 * Carries a batch id and a count for a redeem-code generation request and moves them to and from
 * the protocol buffer wire format. Both are written as varints, a zero value is left out on write
 * and comes back as zero on read, and tags this type does not know are skipped.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GenerateCouponRedeemCodeReq extends MessageNano {
  private static volatile GenerateCouponRedeemCodeReq[] _emptyArray;

  public long batchId;
  public int count;

  public GenerateCouponRedeemCodeReq() {
    clear();
  }

  public static GenerateCouponRedeemCodeReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GenerateCouponRedeemCodeReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GenerateCouponRedeemCodeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GenerateCouponRedeemCodeReq(), data);
  }

  /**
   * Returns this so a reused instance can be reset and refilled in one chain; cachedSize -1 marks
   * the size as not yet computed.
   */
  public GenerateCouponRedeemCodeReq clear() {
    batchId = 0L;
    count = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Example: batchId 300 and count 5 give 1 + 2 bytes and 1 + 1 bytes, 5 in all. A negative
    // count would take a ten-byte varint, because int32 values are sign-extended to 64 bits on the
    // wire.
    int size = super.computeSerializedSize();
    if (batchId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, batchId);
    }
    if (count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, count);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Writes in the same order and under the same zero checks as computeSerializedSize, so the
    // byte count it produces matches the computed size.
    if (batchId != 0) {
      output.writeInt64(1, batchId);
    }
    if (count != 0) {
      output.writeInt32(2, count);
    }
    super.writeTo(output);
  }

  public static GenerateCouponRedeemCodeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GenerateCouponRedeemCodeReq().mergeFrom(input);
  }

  @Override
  public GenerateCouponRedeemCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // When the same tag appears twice, the later value wins; a tag of 0 means the input has ended.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.batchId = input.readInt64();
          break;
        }
        case 16: {
          this.count = input.readInt32();
          break;
        }
        default: {
          // Unknown fields are skipped and not kept; skipField returns false on an end-group tag,
          // which stops the read.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
