/*
 * Holds a two-field protobuf nano response, an int32 error code and a string error message, and
 * converts it to and from wire bytes. clear() puts both fields at their defaults, and
 * computeSerializedSize and writeTo leave those defaults out, so a zero code with an empty message
 * encodes to no bytes at all. mergeFrom reads fields back tag by tag until the input ends.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 
 * (message has no oneofs)
 */
public final class TriggerGpCommentRsp extends
    MessageNano {

  /**
   * Shared zero-length array, created once under the library's lazy-init lock; volatile so the
   * second null check inside the lock sees a fully built array.
   */
  private static volatile TriggerGpCommentRsp[] _emptyArray;
  public static TriggerGpCommentRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TriggerGpCommentRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  // 错误码
  public int retcode;

  // 错误信息
  public String errmsg;

  public TriggerGpCommentRsp() {
    clear();
  }

  public TriggerGpCommentRsp clear() {
    retcode = 0;
    errmsg = "";
    // Marks the cached serialized size as stale, so the next size query recomputes it instead of
    // reusing a value from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      // Tag byte plus varint: a retcode of 5 costs 2 bytes, while a negative code is sign-extended
      // to a 10-byte varint, 11 bytes in all.
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  @Override
  public TriggerGpCommentRsp mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag yields 0 once the input is exhausted, which ends the merge.
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // 8 is field 1 with varint wire type (1 << 3 | 0); a later occurrence overwrites an
        // earlier one.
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

  public static TriggerGpCommentRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TriggerGpCommentRsp(), data);
  }

  public static TriggerGpCommentRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new TriggerGpCommentRsp().mergeFrom(input);
  }
}
