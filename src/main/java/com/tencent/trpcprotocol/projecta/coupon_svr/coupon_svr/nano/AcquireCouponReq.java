/*
 * Holds a coupon-acquire request and converts it to and from the protocol buffer wire format
 * through the nano runtime. clear sets the defaults, computeSerializedSize and writeTo must agree
 * field for field on what is emitted, and mergeFrom reads tags until the input ends. A field at
 * its default (zero, empty string or empty array) is left out when writing, so a reader cannot
 * tell it from an unset one. batchIds is written as one tagged varint per element but is read in
 * both the unpacked and the packed encoding, and each read appends to the ids the array already
 * holds.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 领取优惠券请求
 */
public final class AcquireCouponReq extends MessageNano {
  /**
   * Zero-length array handed out by emptyArray; volatile so a thread that sees it non-null also
   * sees the fully built array.
   */
  private static volatile AcquireCouponReq[] _emptyArray;

  public int type;
  public String email;
  // 批次id
  public long[] batchIds;

  public AcquireCouponReq() {
    clear();
  }

  public static AcquireCouponReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        // The second null check inside the lock keeps two racing threads from each creating an
        // array.
        if (_emptyArray == null) {
          _emptyArray = new AcquireCouponReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static AcquireCouponReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AcquireCouponReq(), data);
  }

  /**
   * Resets every field to its default and returns this for chaining; a cachedSize of -1 marks the
   * serialized size as not yet computed.
   */
  public AcquireCouponReq clear() {
    type = 0;
    email = "";
    batchIds = WireFormatNano.EMPTY_LONG_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, type);
    }
    if (!email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, email);
    }
    // Each element carries its own tag, and field 5 as a varint has tag 40, which fits in one
    // byte. Example: batchIds {1, 300} gives 1 + 2 data bytes plus 2 tag bytes, 5 in all.
    if (batchIds != null && batchIds.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < batchIds.length; i++) {
        long element = batchIds[i];
        dataSize += CodedOutputByteBufferNano
            .computeInt64SizeNoTag(element);
      }
      size += dataSize;
      size += 1 * batchIds.length;
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (type != 0) {
      output.writeInt32(2, type);
    }
    if (!email.equals("")) {
      output.writeString(4, email);
    }
    if (batchIds != null && batchIds.length > 0) {
      for (int i = 0; i < batchIds.length; i++) {
        output.writeInt64(5, batchIds[i]);
      }
    }
    super.writeTo(output);
  }

  public static AcquireCouponReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new AcquireCouponReq().mergeFrom(input);
  }

  @Override
  public AcquireCouponReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Reads one tag at a time, and a tag of 0 means the input has ended. Scalar fields take the
    // last value seen, while batchIds grows.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 16: {
          this.type = input.readInt32();
          break;
        }
        case 34: {
          this.email = input.readString();
          break;
        }
        case 40: {
          // Counts how many tag-40 entries follow in a row, starting with this one, so the array
          // is resized once rather than per element. Example: 2 ids already held and 3 such
          // entries in the stream give a 5-slot array, with the old 2 copied to the front.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
          int i = this.batchIds == null ? 0 : this.batchIds.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.batchIds, 0, newArray, 0, i);
          }
          // The tag after each value except the last is consumed here because it is known to be
          // 40; the tag after the last value is left for the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readInt64();
            input.readTag();
          }
          newArray[i] = input.readInt64();
          this.batchIds = newArray;
          break;
        }
        case 42: {
          // Packed form (tag 42) is a byte length followed by bare varints. The pushed limit
          // confines reading to that block, the first pass counts the varints in
          // cardCallbackEntity, and rewinding lets the second pass store them after the existing
          // ids.
          int length = input.readInt32();
          length = input.pushLimit(length);
          int cardCallbackEntity = 0;
          int dataBegin = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            long unused = input.readInt64();
            cardCallbackEntity++;
          }
          input.rewindToPosition(dataBegin);
          int baseLength = this.batchIds == null ? 0 : this.batchIds.length;
          long[] newArray = new long[baseLength + cardCallbackEntity];
          if (baseLength != 0) {
            System.arraycopy(this.batchIds, 0, newArray, 0, baseLength);
          }
          for (; baseLength < newArray.length; baseLength++) {
            newArray[baseLength] = input.readInt64();
          }
          this.batchIds = newArray;
          // Restores the outer limit so reading carries on past the packed block.
          input.popLimit(length);
          break;
        }
        default: {
          // Unknown fields are skipped and not kept; skipField returns false on an end-group tag,
          // which ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
