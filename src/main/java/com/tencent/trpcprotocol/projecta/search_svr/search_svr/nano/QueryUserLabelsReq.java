/*
 * Represents a request message with no declared fields. Parsing consumes and discards everything
 * it reads, so any well-formed input gives an empty instance. Serialization comes from the
 * MessageNano base methods.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryUserLabelsReq extends MessageNano {
  private static volatile QueryUserLabelsReq[] _emptyArray;

  public static QueryUserLabelsReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new QueryUserLabelsReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public QueryUserLabelsReq() {
    clear();
  }

  public static QueryUserLabelsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new QueryUserLabelsReq(), data);
  }

  public QueryUserLabelsReq clear() {
    // Nothing to reset besides marking the cached size stale.
    cachedSize = -1;
    return this;
  }

  public static QueryUserLabelsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new QueryUserLabelsReq().mergeFrom(input);
  }

  @Override
  public QueryUserLabelsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Each non-zero tag is unknown and skipped; parsing stops at an end-group tag, for which
          // skipField returns false.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
