/*
 * Protobuf nano message with retcode (int32, field 1) and errmsg (string, field 2). Serialization
 * skips a zero retcode and an empty errmsg, so a default-valued message encodes to nothing.
 * Parsing reads tags 8 and 18 and skips all others.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final  class DelUserRsp extends MessageNano {
  private static volatile DelUserRsp[] _emptyArray;
  public static DelUserRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DelUserRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int retcode;
  public java.lang.String errmsg;

  public DelUserRsp() {
    clear();
  }

  public DelUserRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retcode != 0) {
      // computeInt32Size counts the tag byte plus the varint: for retcode 300 that is 1 + 2 = 3
      // bytes, and for any negative value 1 + 10 = 11.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // MessageNano.toByteArray sizes its array from computeSerializedSize before calling writeTo,
    // so these conditions and this order must match that method.
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    super.writeTo(output);
  }

  public static DelUserRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new DelUserRsp().mergeFrom(input);
  }

  @Override
  public DelUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          // A repeated tag 8 overwrites retcode, so the last value in the input wins.
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        default: {
          // Unknown fields are read past and dropped; nothing is kept for writing them back out.
          if (input.skipField(tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  public static DelUserRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DelUserRsp(), data);
  }
}
