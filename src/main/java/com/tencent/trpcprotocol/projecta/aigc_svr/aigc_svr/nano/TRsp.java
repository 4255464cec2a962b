/*
 * TRsp carries a return code and an error message in protocol buffer nano form. Size computation
 * and writing both omit a field holding its default, and mergeFrom reads tags until the input
 * ends, letting the last occurrence of each field win.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TRsp extends MessageNano {

  private static volatile TRsp[] _emptyArray;
  public int retCode;
  public String errMsg;

  public static TRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public TRsp() {
    clear();
  }

  public TRsp clear() {
    retCode = 0;
    errMsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A negative retCode is still written as a ten-byte varint, since int32 values are
    // sign-extended to 64 bits; -1 costs eleven bytes with its tag.
    if (this.retCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retCode);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retCode != 0) {
      output.writeInt32(1, this.retCode);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    super.writeTo(output);
  }

  @Override
  public TRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised tags are skipped so messages with extra fields stay readable; a false
          // return signals an end-group tag and stops parsing.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.retCode = input.readInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array; malformed input surfaces as InvalidProtocolBufferNanoException
   * rather than a partial message.
   */
  public static TRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TRsp(), input);
  }

  public static TRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TRsp().mergeFrom(input);
  }
}
