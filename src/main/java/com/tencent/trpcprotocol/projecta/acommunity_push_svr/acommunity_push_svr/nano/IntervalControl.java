/*
 * Holds a single hour count and converts it to and from protobuf nano wire bytes; a zero count is
 * not written, so it reads back as the zero set by clear().
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public  final class IntervalControl extends MessageNano {

  private static volatile IntervalControl[] _emptyArray;
  /**
   * Returns one shared zero-length array, created lazily with a locked double check.
   */
  public static IntervalControl[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new IntervalControl[0];
        }
      }
    }
    return _emptyArray;
  }

  // int64 interval_hour = 1;
  public long intervalHour;

  public IntervalControl() {
    clear();
  }
  public IntervalControl clear() {
    intervalHour = 0L;
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // int64 interval_hour = 1;
    if (intervalHour != 0) {
      // Size is one tag byte plus the varint of the value: 24 takes 1 + 1 = 2 bytes, 200 takes 1 +
      // 2 = 3, and a negative count takes 1 + 10 = 11.
      size += CodedOutputByteBufferNano.computeInt64Size(1, intervalHour);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // int64 interval_hour = 1;
    if (intervalHour != 0) {
      output.writeInt64(1, intervalHour);
    }
    super.writeTo(output);
  }
  @Override
  public IntervalControl mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 with varint wire type (1 * 8 + 0); if field 1 appears again, the later
        // value overwrites the earlier one.
        case 8: {
          // int64 interval_hour = 1;
          intervalHour = input.readInt64();
          break;
        }
      }
    }
  }

  public static IntervalControl parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new IntervalControl()
      .mergeFrom(input);
  }
  public static IntervalControl parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new IntervalControl(), data);
  }
}
