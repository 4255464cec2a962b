/*
 * Holds a response of three fields, retcode, errmsg and expireTime, and converts it to and from
 * the protobuf wire format through the nano runtime. Callers size the message with
 * computeSerializedSize. writeTo then emits only the fields that differ from their defaults (0 or
 * the empty string), in field-number order. parseFrom builds a fresh instance, and mergeFrom fills
 * it tag by tag, overwriting any field that appears more than once.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TokenQimeiSubRsp extends MessageNano {

  /**
   * A shared zero-length array that is created at most once; volatile plus the lock in emptyArray
   * make the double-checked creation publish a fully built array to other threads.
   */
  private static volatile TokenQimeiSubRsp[] _emptyArray;

  public static TokenQimeiSubRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TokenQimeiSubRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public long retcode;

  public String errmsg;

  public long expireTime;

  public TokenQimeiSubRsp() {
    clear();
  }

  public TokenQimeiSubRsp clear() {
    retcode = 0L;
    errmsg = "";
    expireTime = 0L;
    // Marks the cached size as unknown so that it is recomputed after the fields change.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Starts from the base class size and adds each non-default field; a field left at 0 or empty
    // adds nothing, which matches what writeTo skips.
    int size = super.computeSerializedSize();
    if (retcode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (expireTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, expireTime);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0L) {
      output.writeInt64(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (expireTime != 0L) {
      output.writeInt64(3, expireTime);
    }
    super.writeTo(output);
  }

  @Override
  public TokenQimeiSubRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.retcode = input.readInt64();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        case 24: {
          this.expireTime = input.readInt64();
          break;
        }
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static TokenQimeiSubRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TokenQimeiSubRsp(), data);
  }

  public static TokenQimeiSubRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TokenQimeiSubRsp().mergeFrom(input);
  }
}
