/*
 * Represents a request message with no fields. mergeFrom drops every field it reads, so any
 * well-formed input parses to an empty instance. Writing and size computation come from
 * MessageNano, since they are not overridden.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryUserDislikeGamesReq extends MessageNano {
  private static volatile QueryUserDislikeGamesReq[] _emptyArray;

  public static QueryUserDislikeGamesReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new QueryUserDislikeGamesReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public QueryUserDislikeGamesReq() {
    clear();
  }

  public static QueryUserDislikeGamesReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new QueryUserDislikeGamesReq(), data);
  }

  public QueryUserDislikeGamesReq clear() {
    // No fields exist to reset, so only the cached size is marked stale.
    cachedSize = -1;
    return this;
  }

  public static QueryUserDislikeGamesReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new QueryUserDislikeGamesReq().mergeFrom(input);
  }

  @Override
  public QueryUserDislikeGamesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // All non-zero tags are unknown here and are skipped; an end-group tag makes skipField
          // return false and ends parsing.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
