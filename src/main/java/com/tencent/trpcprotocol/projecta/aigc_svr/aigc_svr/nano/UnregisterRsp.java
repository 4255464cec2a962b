/*
 * Holds the result of an unregister call: a code and an error message, mapped to protobuf fields 1
 * and 2. clear sets the defaults 0 and "", which are also the values writeTo leaves out, so a zero
 * code with no message produces an empty payload.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UnregisterRsp extends MessageNano {
  private static volatile UnregisterRsp[] _emptyArray;

  /**
   * Zero is the default and is never written, so a reader cannot tell it apart from a missing
   * field.
   */
  public int retcode;

  public String errmsg;

  public UnregisterRsp() {
    clear();
  }

  public static UnregisterRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UnregisterRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static UnregisterRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UnregisterRsp(), data);
  }

  public UnregisterRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This uses the same condition as writeTo, so the size counts exactly the bytes emitted. A
    // code of 300 costs 3 bytes: a tag plus a two-byte varint.
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    size += (!errmsg.equals("")) ?
        CodedOutputByteBufferNano.computeStringSize(2, errmsg) : 0;
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  public static UnregisterRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UnregisterRsp()
        .mergeFrom(input);
  }

  @Override
  public UnregisterRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Tag 8 carries retcode and tag 18 carries errmsg. Any other tag is skipped, and its field is
    // not stored in this object.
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
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
      }
    }
  }
}
