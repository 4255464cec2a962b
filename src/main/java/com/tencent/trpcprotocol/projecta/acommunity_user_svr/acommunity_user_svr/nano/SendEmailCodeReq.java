/*
 * Carries an email address and a session string and converts them to and from protobuf wire bytes
 * with the nano runtime. The constructor clears both to "", and the size pass and writeTo emit
 * only non-empty strings, as fields 1 and 2. mergeFrom reads them back by tag and skips unknown
 * ones. Because empty strings are omitted, a blank session and a missing session look the same to
 * the reader.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SendEmailCodeReq extends MessageNano {
  private static volatile SendEmailCodeReq[] _emptyArray;
  public String email;
  public String session;
  public SendEmailCodeReq() {
    clear();
  }
  /**
   * The lazily created zero-length array is published through the volatile field under
   * InternalNano's shared lock, so all callers share one instance.
   */
  public static SendEmailCodeReq[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new SendEmailCodeReq[0];
        }
      }
    }
    return _emptyArray;
  }
  public static SendEmailCodeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SendEmailCodeReq(), data);
  }
  /**
   * Invalidating cachedSize matters here, because a size cached before the reset would no longer
   * match the now-empty fields.
   */
  public SendEmailCodeReq clear() {
    email = "";
    session = "";
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // These conditions must match writeTo one for one, or any length prefix built from this size
    // would be wrong.
    if (!email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, email);
    }
    if (!session.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, session);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!email.equals("")) {
      output.writeString(1, email);
    }
    if (!session.equals("")) {
      output.writeString(2, session);
    }
    super.writeTo(output);
  }
  public static SendEmailCodeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SendEmailCodeReq().mergeFrom(input);
  }
  @Override
  public SendEmailCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          // A false result means an end-group tag was met, and parsing stops with whatever fields
          // came before it.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 length-delimited (1 << 3 | 2), and tag 18 is field 2 (2 << 3 | 2).
        case 10: {
          this.email = input.readString();
          break;
        }
        case 18: {
          this.session = input.readString();
          break;
        }
      }
    }
    return this;
  }
}
