/*
 * Protobuf nano message with one string field, email, on field number 1. The constructor calls
 * clear() so email starts as "". computeSerializedSize and writeTo both skip an empty email, so an
 * empty value is never put on the wire and reads back as "" after parsing. Both parseFrom
 * overloads build a fresh instance and merge into it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final  class CheckExistReq extends MessageNano {
  private static volatile CheckExistReq[] _emptyArray;
  /**
   * Double-checked locking on the volatile field, under the library-wide lock, publishes at most
   * one zero-length array, which all callers share.
   */
  public static CheckExistReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CheckExistReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public java.lang.String email;

  public CheckExistReq() {
    clear();
  }

  public CheckExistReq clear() {
    email = "";
    // -1 marks the cached size as stale so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // email must not be null here, or equals throws NullPointerException.
    if (!this.email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.email);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.email.equals("")) {
      output.writeString(1, this.email);
    }
    super.writeTo(output);
  }

  public static CheckExistReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new CheckExistReq().mergeFrom(input);
  }

  @Override
  public CheckExistReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field number 1 shifted left three bits plus wire type 2 (length-delimited):
        // 1*8+2 = 10.
        case 10: {
          email = input.readString();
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

  public static CheckExistReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CheckExistReq(), data);
  }
}
