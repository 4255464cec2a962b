/*
 * Holds a response with a result code, an error message and an expiry value, and converts it to
 * and from protobuf nano wire bytes. Zero numbers and empty strings are left off the wire, so
 * after parsing, an absent field looks the same as a zero or empty one. The same checks guard
 * computeSerializedSize() and writeTo(), which keeps the computed size equal to the bytes written.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public  final class HuaweiTopicSubscribeRsp extends MessageNano {

  private static volatile HuaweiTopicSubscribeRsp[] _emptyArray;
  public static HuaweiTopicSubscribeRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new HuaweiTopicSubscribeRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  // int64 retcode = 1;
  public long retcode;

  // string errmsg = 2;
  public String errmsg;

  // int64 expire_time = 3;
  public long expireTime;

  public HuaweiTopicSubscribeRsp() {
    clear();
  }
  public HuaweiTopicSubscribeRsp clear() {
    retcode = 0L;
    errmsg = "";
    expireTime = 0L;
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // int64 retcode = 1;
    if (retcode != 0) {
      // int64 is written as a plain varint, so a code of 1 costs one tag byte plus one value byte,
      // while any negative code costs the tag plus 10 bytes.
      size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
    }
    // java.lang.String errmsg = 2;
    if (!this.errmsg.equals("")) {
    size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    // int64 expire_time = 3;
    if (expireTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, expireTime);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // int64 retcode = 1;
    if (retcode != 0) {
      output.writeInt64(1, retcode);
    }
    // java.lang.String errmsg = 2;
    if (!this.errmsg.equals("")) {
     output.writeString(2, errmsg);
    }
    // int64 expire_time = 3;
    if (expireTime != 0) {
      output.writeInt64(3, expireTime);
    }
    super.writeTo(output);
  }
  @Override
  public HuaweiTopicSubscribeRsp mergeFrom(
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
        // 8 is field 1 and 24 is field 3, both varints (number * 8 + 0); 18 is field 2,
        // length-delimited (2 * 8 + 2). A field seen twice keeps its last value.
        case 8: {
          // int64 retcode = 1;
          retcode = input.readInt64();
          break;
        }
        case 18: {
          // java.lang.String errmsg = 2;
          errmsg = input.readString();
          break;
        }
        case 24: {
          // int64 expire_time = 3;
          expireTime = input.readInt64();
          break;
        }
      }
    }
  }

  /**
   * Reads until the input ends or hits an end-group tag, leaving the stream after the last field
   * consumed.
   */
  public static HuaweiTopicSubscribeRsp parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new HuaweiTopicSubscribeRsp()
      .mergeFrom(input);
  }
  public static HuaweiTopicSubscribeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HuaweiTopicSubscribeRsp(), data);
  }
}
