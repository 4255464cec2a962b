/*
 * Holds one string, name, and converts it to and from protobuf wire bytes as field 1. parseFrom
 * creates a new instance and fills it through mergeFrom, while computeSerializedSize and writeTo
 * apply the same empty-string check so the reported size matches the bytes written.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TriggerJobReq extends MessageNano {
  /**
   * Zero-length array built once under the library's lazy-init lock; volatile lets the unlocked
   * check in emptyArray see a fully built array.
   */
  private static volatile TriggerJobReq[] _emptyArray;

  public String name;

  public TriggerJobReq() {
    clear();
  }

  public static TriggerJobReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TriggerJobReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TriggerJobReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TriggerJobReq(), data);
  }

  public TriggerJobReq clear() {
    name = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An empty name is the default and is not sent. A name of "ab" adds 4 bytes: one tag byte, one
    // length byte and two data bytes.
    size += (!name.equals("")) ?
        CodedOutputByteBufferNano.computeStringSize(1, name) : 0;
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    super.writeTo(output);
  }

  public static TriggerJobReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TriggerJobReq()
        .mergeFrom(input);
  }

  @Override
  public TriggerJobReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Tag 10 is field 1, length-delimited, and tag 0 means the input has ended. A false from
    // skipField, as for an end-group tag, stops parsing early.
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
        case 10: {
          name = input.readString();
          break;
        }
      }
    }
  }
}
