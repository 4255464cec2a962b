/*
 * Wraps the pair shortestHour and shortestMinute as a protobuf nano message, with conversion to
 * and from the wire format. Each is a varint field that is left out when it is zero.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TimeInterval extends MessageNano {
  /**
   * Shared zero-length array, built once under the library's lazy-init lock through double-checked
   * locking on this volatile field.
   */
  private static volatile TimeInterval[] _emptyArray;
  /**
   * 时间区间
   */
  public int shortestHour;
  public int shortestMinute;

  public TimeInterval() {
    clear();
  }

  public static TimeInterval[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TimeInterval[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TimeInterval parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return mergeFrom(new TimeInterval(), data);
  }

  public TimeInterval clear() {
    shortestHour = 0;
    shortestMinute = 0;
    // Setting -1 invalidates any cached serialized size, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero is not written, so a zero value and an absent field read back the same; for example, 0
    // and 30 writes only field 2, as tag byte 16 followed by 30, two bytes in all.
    if (this.shortestHour != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.shortestHour);
    }
    if (this.shortestMinute != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.shortestMinute);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.shortestHour != 0) {
      output.writeInt32(1, this.shortestHour);
    }
    if (this.shortestMinute != 0) {
      output.writeInt32(2, this.shortestMinute);
    }
    super.writeTo(output);
  }

  public static TimeInterval parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TimeInterval().mergeFrom(input);
  }

  @Override
  public TimeInterval mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        default: {
          // Unknown fields are skipped; a false return from skipField (an end-group tag) ends the
          // message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.shortestHour = input.readInt32();
          break;
        }
        // Tag 16 is field 2 as a varint (2 << 3 | 0).
        case 16: {
          this.shortestMinute = input.readInt32();
          break;
        }
      }
    }
  }
}
