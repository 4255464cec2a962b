/*
 * Represents a request message with no fields of its own. Parsing reads and discards every field
 * it meets, so any well-formed input yields an instance with nothing set. Serialization uses the
 * MessageNano base methods, since neither computeSerializedSize nor writeTo is overridden.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PushToUserReq extends MessageNano {
  private static volatile PushToUserReq[] _emptyArray;

  public static PushToUserReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PushToUserReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public PushToUserReq() {
    clear();
  }

  public static PushToUserReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PushToUserReq(), data);
  }

  /**
   * With no fields to reset, only the size cache is invalidated.
   */
  public PushToUserReq clear() {
    cachedSize = -1;
    return this;
  }

  public static PushToUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PushToUserReq().mergeFrom(input);
  }

  @Override
  public PushToUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Every non-zero tag is unknown here and is skipped; a false result from skipField,
          // given for an end-group tag, stops parsing.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
