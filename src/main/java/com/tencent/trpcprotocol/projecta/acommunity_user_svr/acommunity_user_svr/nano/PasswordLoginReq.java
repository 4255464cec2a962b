/*
 * Carries an email and password pair and encodes it to, or decodes it from, protobuf bytes with
 * the nano runtime. The constructor clears both strings to "". computeSerializedSize and writeTo
 * emit only the non-empty ones, as fields 1 and 2, and mergeFrom reads them back by tag. An empty
 * string is never written, so it parses back as the default rather than as an explicit value.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PasswordLoginReq extends MessageNano {
  private static volatile PasswordLoginReq[] _emptyArray;
  public String email;
  public String password;
  public PasswordLoginReq() {
    clear();
  }
  /**
   * The volatile field and the shared InternalNano lock make the lazy creation happen once, so
   * every caller gets the same zero-length array.
   */
  public static PasswordLoginReq[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new PasswordLoginReq[0];
        }
      }
    }
    return _emptyArray;
  }
  public static PasswordLoginReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PasswordLoginReq(), data);
  }
  /**
   * Resets both strings and invalidates the cached size. Returning this lets a reused instance be
   * reset and refilled in one chain.
   */
  public PasswordLoginReq clear() {
    email = "";
    password = "";
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // These checks must mirror writeTo exactly, since a nested or length-prefixed write trusts
    // this total.
    if (!email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, email);
    }
    if (!password.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, password);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!email.equals("")) {
      output.writeString(1, email);
    }
    if (!password.equals("")) {
      output.writeString(2, password);
    }
    super.writeTo(output);
  }
  public static PasswordLoginReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PasswordLoginReq().mergeFrom(input);
  }
  @Override
  public PasswordLoginReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          // skipField returns false only on an end-group tag, which stops parsing and returns what
          // has been read so far.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 length-delimited (1 << 3 | 2), and tag 18 is field 2 the same way (2
        // << 3 | 2).
        case 10: {
          this.email = input.readString();
          break;
        }
        case 18: {
          this.password = input.readString();
          break;
        }
      }
    }
    return this;
  }
}
