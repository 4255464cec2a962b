/*
 * Carries a single email string as protobuf field 1, with the nano runtime sizing, writing and
 * parsing it. An empty email is omitted on the wire and reads back as "".
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SendVerifyCodeReq extends MessageNano {
  private static volatile SendVerifyCodeReq[] _emptyArray;
  public String email;
  public SendVerifyCodeReq() {
    clear();
  }
  /**
   * The volatile field and InternalNano's shared lock make the zero-length array get created once
   * and shared by every caller.
   */
  public static SendVerifyCodeReq[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new SendVerifyCodeReq[0];
        }
      }
    }
    return _emptyArray;
  }
  public static SendVerifyCodeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SendVerifyCodeReq(), data);
  }
  /**
   * Clearing both the email and the cached size keeps a later size query from returning a length
   * for the old email.
   */
  public SendVerifyCodeReq clear() {
    email = "";
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This condition must match the one in writeTo, since this size is what any length prefix for
    // the message relies on.
    if (!email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, email);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!email.equals("")) {
      output.writeString(1, email);
    }
    super.writeTo(output);
  }
  public static SendVerifyCodeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SendVerifyCodeReq().mergeFrom(input);
  }
  @Override
  public SendVerifyCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          // Unknown tags are skipped. A false result comes only from an end-group tag and ends
          // parsing early.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 length-delimited (1 << 3 | 2 = 10).
        case 10: {
          this.email = input.readString();
          break;
        }
      }
    }
    return this;
  }
}
