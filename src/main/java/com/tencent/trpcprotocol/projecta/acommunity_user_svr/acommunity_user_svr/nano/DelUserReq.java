/*
 * Protobuf nano message with a single string field, userId, on field number 1. writeTo and
 * computeSerializedSize both emit it only when non-empty, and mergeFrom stores the last occurrence
 * of tag 10 it sees.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final  class DelUserReq extends MessageNano {
  private static volatile DelUserReq[] _emptyArray;
  public static DelUserReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // Each call after the first returns the same zero-length array; the second null check under
      // the lock stops two threads from each creating one.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DelUserReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public java.lang.String userId;

  public DelUserReq() {
    clear();
  }

  public DelUserReq clear() {
    userId = "";
    // Resetting cachedSize to -1 stops a size computed before clear() from being reused.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.userId.equals("")) {
      output.writeString(1, this.userId);
    }
    super.writeTo(output);
  }

  public static DelUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new DelUserReq().mergeFrom(input);
  }

  @Override
  public DelUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag yields 0 at the end of the input, so case 0 is the normal exit of the loop.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          userId = input.readString();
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
   * Builds a new instance so fields absent from the bytes keep their clear() defaults; malformed
   * bytes raise InvalidProtocolBufferNanoException.
   */
  public static DelUserReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DelUserReq(), data);
  }
}
