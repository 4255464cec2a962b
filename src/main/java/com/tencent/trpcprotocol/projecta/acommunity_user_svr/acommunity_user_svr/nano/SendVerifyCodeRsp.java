/*
 * Carries a status code and a message string as protobuf fields 1 and 2, which the nano runtime
 * sizes, writes and parses. Only values that differ from their defaults reach the wire, so a
 * retcode of 0 with an empty message encodes to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SendVerifyCodeRsp extends MessageNano {
  private static volatile SendVerifyCodeRsp[] _emptyArray;
  public int retcode;
  public String errmsg;
  public SendVerifyCodeRsp() {
    clear();
  }
  /**
   * Lazy creation under InternalNano.LAZY_INIT_LOCK, with a volatile read, gives every caller one
   * shared zero-length array.
   */
  public static SendVerifyCodeRsp[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new SendVerifyCodeRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  public static SendVerifyCodeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SendVerifyCodeRsp(), data);
  }
  /**
   * Setting cachedSize to -1 makes the next size query recompute from the reset fields.
   */
  public SendVerifyCodeRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A retcode of 0 costs no bytes, while a negative one is sign-extended to ten varint bytes.
    // writeTo must use the same test.
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }
  public static SendVerifyCodeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SendVerifyCodeRsp().mergeFrom(input);
  }
  @Override
  public SendVerifyCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          // An end-group tag makes skipField return false, which ends parsing with the fields read
          // so far.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint (1 << 3 | 0), and tag 18 is field 2 length-delimited (2 <<
        // 3 | 2).
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
      }
    }
    return this;
  }
}
