/*
 * Carries a token string and an int64 expiry value, and converts them to and from protobuf bytes
 * with the nano runtime. It also travels nested inside PasswordLoginRsp as field 4. There, the
 * size computed here becomes the length prefix written before its bytes, and parsing reads it back
 * within that prefix. Empty or zero fields are omitted on both paths.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TicketInfo extends MessageNano {
  private static volatile TicketInfo[] _emptyArray;
  public String token;
  public long expireTime;
  public TicketInfo() {
    clear();
  }
  /**
   * Double-checked locking on the shared InternalNano lock creates the zero-length array once for
   * every caller.
   */
  public static TicketInfo[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new TicketInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  public static TicketInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TicketInfo(), data);
  }
  /**
   * Resetting cachedSize matters when this instance is nested, because the parent's writeMessage
   * relies on the size cached during the parent's size pass.
   */
  public TicketInfo clear() {
    token = "";
    expireTime = 0L;
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, token);
    }
    // An expireTime of 0 is treated as unset and costs no bytes, and negative values take ten
    // varint bytes. This test must match writeTo.
    if (expireTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, expireTime);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!token.equals("")) {
      output.writeString(1, token);
    }
    if (expireTime != 0L) {
      output.writeInt64(2, expireTime);
    }
    super.writeTo(output);
  }
  public static TicketInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TicketInfo().mergeFrom(input);
  }
  @Override
  public TicketInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          // Unknown fields are skipped, and only an end-group tag stops parsing early.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 length-delimited (1 << 3 | 2).
        case 10: {
          this.token = input.readString();
          break;
        }
        // Tag 16 is field 2 as a varint (2 << 3 | 0 = 16).
        case 16: {
          this.expireTime = input.readInt64();
          break;
        }
      }
    }
    return this;
  }
}
