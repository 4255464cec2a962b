/*
 * Carries a status code, a message and a session string as protobuf fields 1, 2 and 3, encoded and
 * decoded through the nano runtime. Construction clears every field, and serialization emits only
 * fields that differ from their defaults. Parsing merges tagged values into the current instance.
 * Because 0 is never written, a retcode of 0 and an absent retcode parse to the same value.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SendEmailCodeRsp extends MessageNano {
  private static volatile SendEmailCodeRsp[] _emptyArray;
  public int retcode;
  public String errmsg;
  public String session;
  public SendEmailCodeRsp() {
    clear();
  }
  /**
   * Double-checked creation under InternalNano.LAZY_INIT_LOCK yields one shared zero-length array
   * for every caller.
   */
  public static SendEmailCodeRsp[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new SendEmailCodeRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  public static SendEmailCodeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SendEmailCodeRsp(), data);
  }
  /**
   * The -1 forces the next size query to recompute, instead of reusing a size measured before the
   * reset.
   */
  public SendEmailCodeRsp clear() {
    retcode = 0;
    errmsg = "";
    session = "";
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A negative retcode is still encoded, but is sign-extended to ten varint bytes. Any change
    // here must be mirrored in writeTo.
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (!session.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, session);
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
    if (!session.equals("")) {
      output.writeString(3, session);
    }
    super.writeTo(output);
  }
  public static SendEmailCodeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SendEmailCodeRsp().mergeFrom(input);
  }
  @Override
  public SendEmailCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          // Unknown fields are skipped, and only an end-group tag makes skipField return false and
          // end parsing early.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint (1 << 3 | 0), and tag 18 is field 2 length-delimited.
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        // Tag 26 is field 3 length-delimited (3 << 3 | 2). A field 3 sent with another wire type
        // gets a different tag and is skipped by the default branch.
        case 26: {
          this.session = input.readString();
          break;
        }
      }
    }
    return this;
  }
}
