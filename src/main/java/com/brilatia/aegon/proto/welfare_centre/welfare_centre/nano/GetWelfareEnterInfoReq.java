/*
 * Represents a request message with no fields of its own: it adds nothing to the wire output, and
 * parsing reads and discards every tagged field until the input ends or an end-group tag appears.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetWelfareEnterInfoReq extends MessageNano {
  private static volatile GetWelfareEnterInfoReq[] _emptyArray;

  /**
   * Returns one lazily created, shared zero-length array, guarded by double-checked locking on the
   * runtime's lock.
   */
  public static GetWelfareEnterInfoReq[] emptyArray() {
    if (_emptyArray == null) {
      Object obj = InternalNano.LAZY_INIT_LOCK;
      synchronized (obj) {
        if (_emptyArray == null) {
          _emptyArray = new GetWelfareEnterInfoReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GetWelfareEnterInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetWelfareEnterInfoReq(), data);
  }

  public GetWelfareEnterInfoReq() {
    clear();
  }

  public GetWelfareEnterInfoReq clear() {
    this.cachedSize = -1;
    return this;
  }

  @Override
  public GetWelfareEnterInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag != 0) {
        // Any field found is unknown to this message, so it is skipped; a false result from an
        // end-group tag stops the parse.
        if (!input.skipField(tag)) {
          break;
        }
      } else {
        break;
      }
    }
    return this;
  }

  public static GetWelfareEnterInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GetWelfareEnterInfoReq().mergeFrom(input);
  }
}
