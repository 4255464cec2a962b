package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Three-field message, numbered 1 to 3: a flag, a string and an int.
 */
public final class CloseInfo extends MessageNano {
  private static volatile CloseInfo[] _emptyArray;
  public boolean closeAble;
  public String closeUrl;
  public int intervalTs;

  public CloseInfo() {
    clear();
  }

  public static CloseInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.b) {
        if (_emptyArray == null) {
          _emptyArray = new CloseInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static CloseInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CloseInfo(), data);
  }

  /**
   * false, "" and 0 are the values writeTo skips, so a reset instance writes nothing of its own.
   */
  public CloseInfo clear() {
    closeAble = false;
    closeUrl = "";
    intervalTs = 0;
    cachedSize = -1;
    return this;
  }

  /**
   * Keep in step with writeTo. A false closeAble or a zero intervalTs adds no bytes.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.closeAble) {
      size += CodedOutputByteBufferNano.a(1);
    }
    if (!this.closeUrl.equals("")) {
      size += CodedOutputByteBufferNano.k(2, this.closeUrl);
    }
    if (this.intervalTs != 0) {
      size += CodedOutputByteBufferNano.f(3, this.intervalTs);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.closeAble) {
      output.r(1, this.closeAble);
    }
    if (!this.closeUrl.equals("")) {
      output.E(2, this.closeUrl);
    }
    if (this.intervalTs != 0) {
      output.w(3, this.intervalTs);
    }
    super.writeTo(output);
  }

  public static CloseInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new CloseInfo().mergeFrom(input);
  }

  @Override
  public CloseInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.s();
      // Tags are 8 = (1 << 3) | 0, 18 = (2 << 3) | 2 and 24 = (3 << 3) | 0. A field seen twice
      // keeps the last value.
      switch (tag) {
        case 0: // end of input
          return this;
        default: {
          // A false result ends parsing with the fields read so far.
          if (!input.u(tag)) {
            return this;
          }
          break;
        }
        case 8: // 1
        {
          this.closeAble = input.f();
          break;
        }
        case 18: // 2
        {
          this.closeUrl = input.r();
          break;
        }
        case 24: // 3
        {
          this.intervalTs = input.p();
          break;
        }
      }
    }
  }
}
