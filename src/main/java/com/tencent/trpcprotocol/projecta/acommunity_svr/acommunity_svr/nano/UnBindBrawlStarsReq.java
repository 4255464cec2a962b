/*
 * Defines a request message with no fields of its own, so it serializes to zero bytes and parsing
 * only skips whatever tags arrive until the input ends. emptyArray hands out one shared
 * zero-length array, and clear() only resets the cached size.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 
 * (message has no oneofs)
 */
public final class UnBindBrawlStarsReq extends
    MessageNano {

  private static volatile UnBindBrawlStarsReq[] _emptyArray;
  public static UnBindBrawlStarsReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UnBindBrawlStarsReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public UnBindBrawlStarsReq() {
    clear();
  }

  public UnBindBrawlStarsReq clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public UnBindBrawlStarsReq mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Every tag is unknown here, so each field is skipped; skipField returns false on an
        // end-group tag, which also stops the merge.
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static UnBindBrawlStarsReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Throws InvalidProtocolBufferNanoException if the bytes are not a well-formed message.
    return MessageNano.mergeFrom(new UnBindBrawlStarsReq(), data);
  }

  public static UnBindBrawlStarsReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new UnBindBrawlStarsReq().mergeFrom(input);
  }
}
