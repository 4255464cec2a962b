/*
 * Models an unregister request that has no fields of its own. Sizing and writing are inherited
 * from MessageNano, and parsing only walks past whatever fields arrive.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UnregisterReq extends MessageNano {
  private static volatile UnregisterReq[] _emptyArray;

  public UnregisterReq() {
    clear();
  }

  public static UnregisterReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UnregisterReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static UnregisterReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UnregisterReq(), data);
  }

  public UnregisterReq clear() {
    // The only state to reset is the cached size, which -1 marks as not yet computed.
    cachedSize = -1;
    return this;
  }

  public static UnregisterReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UnregisterReq()
        .mergeFrom(input);
  }

  @Override
  public UnregisterReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // Reads and discards every field until tag 0 ends the input. A false from skipField, as for an
    // end-group tag, stops early and returns the instance.
    while ((tag = input.readTag()) != 0) {
      if (!input.skipField(tag)) {
        return this;
      }
    }
    return this;
  }
}
