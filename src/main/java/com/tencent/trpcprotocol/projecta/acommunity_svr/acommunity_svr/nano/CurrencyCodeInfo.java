/*
 * Encodes a currency code string, a boolean flag and a mark string as fields 1–3 of a protobuf
 * nano message. Fields at their defaults ("" or false) are omitted on write. A message with all
 * defaults therefore serializes to zero bytes and parses back to the same defaults after clear.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CurrencyCodeInfo extends MessageNano {
  private static volatile CurrencyCodeInfo[] _emptyArray;
  public String currencyCode;

  public boolean default_;

  public String mark;

  public static CurrencyCodeInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CurrencyCodeInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public CurrencyCodeInfo() {
    clear();
  }

  public CurrencyCodeInfo clear() {
    currencyCode = "";
    default_ = false;
    mark = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.currencyCode.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          1, this.currencyCode);
    }
    if (this.default_) {
      // A bool always encodes as a single varint byte, so sizing with false gives the same count
      // as the true value that writeTo emits: one tag byte plus one, 2 bytes.
      size += CodedOutputByteBufferNano.computeBoolSize(
          2, false);
    }
    if (!this.mark.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          3, this.mark);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.currencyCode.equals("")) {
      output.writeString(1, this.currencyCode);
    }
    if (this.default_) {
      output.writeBool(2, this.default_);
    }
    if (!this.mark.equals("")) {
      output.writeString(3, this.mark);
    }
    super.writeTo(output);
  }

  @Override
  public CurrencyCodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // 10 and 26 are fields 1 and 3 as length-delimited strings, and 16 is field 2 as a varint. A
      // repeated tag overwrites the earlier value.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.currencyCode = input.readString();
          break;
        }
        case 16: {
          this.default_ = input.readBool();
          break;
        }
        case 26: {
          this.mark = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Both parseFrom forms start from a fresh cleared instance, so no earlier state carries over.
   * The byte-array form reports malformed input as InvalidProtocolBufferNanoException.
   */
  public static CurrencyCodeInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CurrencyCodeInfo(), data);
  }

  public static CurrencyCodeInfo parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new CurrencyCodeInfo().mergeFrom(input);
  }
}
