/*
 * Protobuf nano message with four string fields: email, password, confirmPassword and session, on
 * field numbers 1–4. Every field is length-delimited, so mergeFrom expects tags 10, 18, 26 and 34
 * (number*8+2). Each field is written only when non-empty. writeTo and computeSerializedSize test
 * the fields in the same order, so the byte count matches what is written.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final  class EmailRegisterReq extends MessageNano {
  private static volatile EmailRegisterReq[] _emptyArray;
  public static EmailRegisterReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EmailRegisterReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public java.lang.String email;
  public java.lang.String password;
  public java.lang.String confirmPassword;
  public java.lang.String session;

  /**
   * clear() runs first so no string field is null when the message is sized or written.
   */
  public EmailRegisterReq() {
    clear();
  }

  public EmailRegisterReq clear() {
    email = "";
    password = "";
    confirmPassword = "";
    session = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.email);
    }
    if (!this.password.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
    }
    if (!this.confirmPassword.equals("")) {
      // computeStringSize counts tag, length prefix and UTF-8 bytes: a 10-character ASCII
      // confirmPassword costs 1 + 1 + 10 = 12 bytes.
      size += CodedOutputByteBufferNano.computeStringSize(3, this.confirmPassword);
    }
    if (!this.session.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.session);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.email.equals("")) {
      output.writeString(1, this.email);
    }
    if (!this.password.equals("")) {
      output.writeString(2, this.password);
    }
    if (!this.confirmPassword.equals("")) {
      output.writeString(3, this.confirmPassword);
    }
    if (!this.session.equals("")) {
      output.writeString(4, this.session);
    }
    super.writeTo(output);
  }

  public static EmailRegisterReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new EmailRegisterReq().mergeFrom(input);
  }

  @Override
  public EmailRegisterReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // The loop has no count limit; it runs until readTag returns 0 at the end of the input or
    // skipField hits an end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          email = input.readString();
          break;
        }
        case 18: {
          password = input.readString();
          break;
        }
        case 26: {
          confirmPassword = input.readString();
          break;
        }
        // session arrives as tag 34, field 4 with wire type 2; a second occurrence replaces the
        // first.
        case 34: {
          session = input.readString();
          break;
        }
        default: {
          if (input.skipField(tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  /**
   * When the bytes hold only some fields, the others keep "" from the constructor's clear().
   */
  public static EmailRegisterReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new EmailRegisterReq(), data);
  }
}
