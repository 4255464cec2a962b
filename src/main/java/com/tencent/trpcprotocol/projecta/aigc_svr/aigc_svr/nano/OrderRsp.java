/*
 * Response message with an int32 code and a string msg, encoded and decoded with the protobuf nano
 * runtime. Fields at their defaults (0 and "") are left out of the output, and parsing overwrites
 * each field with the last value read.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class OrderRsp extends MessageNano {
  private static volatile OrderRsp[] _emptyArray;
  public int code;
  public String msg;

  public static OrderRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OrderRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public OrderRsp() {
    clear();
  }

  public static OrderRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OrderRsp(), data);
  }

  /**
   * msg starts as "" rather than null because computeSerializedSize and writeTo call equals on it.
   */
  public OrderRsp clear() {
    code = 0;
    msg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A negative code is still written. Negative int32 values are sign-extended to a ten-byte
    // varint, and computeInt32Size counts them that way.
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }
    if (!msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (code != 0) {
      output.writeInt32(1, code);
    }
    if (!msg.equals("")) {
      output.writeString(2, msg);
    }
    super.writeTo(output);
  }

  public static OrderRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new OrderRsp().mergeFrom(input);
  }

  @Override
  public OrderRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited. Any other non-zero
      // tag is skipped, and 0 marks the end of input.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          code = input.readInt32();
          break;
        }
        case 18: {
          msg = input.readString();
          break;
        }
      }
    }
  }
}
