/*
 * Empty request message. It declares no fields, so it keeps the base-class size and write methods,
 * and its parser only consumes input.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryPopupReq extends MessageNano {
  private static volatile QueryPopupReq[] _emptyArray;

  public static QueryPopupReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new QueryPopupReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public QueryPopupReq() {
    clear();
  }

  public static QueryPopupReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new QueryPopupReq(), data);
  }

  /**
   * There are no fields, so only the cached size needs resetting; -1 marks it stale.
   */
  public QueryPopupReq clear() {
    cachedSize = -1;
    return this;
  }

  public static QueryPopupReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new QueryPopupReq().mergeFrom(input);
  }

  @Override
  public QueryPopupReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Every tag other than 0 is skipped, so any fields present in the input are read past and
    // dropped. Parsing ends at the end of input or at an end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
