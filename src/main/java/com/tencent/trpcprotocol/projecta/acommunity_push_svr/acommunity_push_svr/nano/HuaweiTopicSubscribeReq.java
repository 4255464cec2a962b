/*
 * Holds a request with two text fields and converts it to and from protobuf nano wire bytes,
 * writing only non-empty strings and reading them back by tag. Fields absent from the input keep
 * the empty defaults set by clear().
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public  final class HuaweiTopicSubscribeReq extends MessageNano {

  private static volatile HuaweiTopicSubscribeReq[] _emptyArray;
  public static HuaweiTopicSubscribeReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new HuaweiTopicSubscribeReq[0];
        }
      }
    }
    return _emptyArray;
  }

  // string token = 1;
  public String token;

  // string time_zone = 2;
  public String timeZone;

  public HuaweiTopicSubscribeReq() {
    clear();
  }
  public HuaweiTopicSubscribeReq clear() {
    token = "";
    timeZone = "";
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // java.lang.String token = 1;
    if (!this.token.equals("")) {
    // Each non-empty string costs one tag byte, a varint length and its UTF-8 bytes, so a token of
    // "abc" takes 1 + 1 + 3 = 5 bytes.
    size += CodedOutputByteBufferNano.computeStringSize(1, token);
    }
    // java.lang.String time_zone = 2;
    if (!this.timeZone.equals("")) {
    size += CodedOutputByteBufferNano.computeStringSize(2, timeZone);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // java.lang.String token = 1;
    if (!this.token.equals("")) {
     output.writeString(1, token);
    }
    // java.lang.String time_zone = 2;
    if (!this.timeZone.equals("")) {
     output.writeString(2, timeZone);
    }
    super.writeTo(output);
  }
  @Override
  public HuaweiTopicSubscribeReq mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // A tag is field number * 8 + wire type, so 10 is field 1 and 18 is field 2, both
      // length-delimited. A tag of 0 means the input has ended, and unknown tags are skipped and
      // dropped.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // skipField() returns false on an end-group tag, which ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // java.lang.String token = 1;
          token = input.readString();
          break;
        }
        case 18: {
          // java.lang.String time_zone = 2;
          timeZone = input.readString();
          break;
        }
      }
    }
  }

  public static HuaweiTopicSubscribeReq parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new HuaweiTopicSubscribeReq()
      .mergeFrom(input);
  }
  /**
   * Throws InvalidProtocolBufferNanoException when the bytes do not form a valid message.
   */
  public static HuaweiTopicSubscribeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HuaweiTopicSubscribeReq(), data);
  }
}
