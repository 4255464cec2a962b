/*
 * TemplateListReq is a protocol buffer nano message with no fields of its own. mergeFrom reads
 * through the input and skips every field it meets, so any well-formed payload parses to an empty
 * request.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TemplateListReq extends MessageNano {

  private static volatile TemplateListReq[] _emptyArray;

  public static TemplateListReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TemplateListReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public TemplateListReq() {
    clear();
  }

  public TemplateListReq clear() {
    // With no fields to reset, clear only invalidates the cached size.
    cachedSize = -1;
    return this;
  }

  @Override
  public TemplateListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Every tag lands in the default branch; parsing stops at end of input (tag 0) or when
          // skipField reports an end-group tag.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static TemplateListReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TemplateListReq(), input);
  }

  public static TemplateListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TemplateListReq().mergeFrom(input);
  }
}
