/*
 * Holds a response of an int32 code and a string msg and moves it between object form and protobuf
 * nano wire bytes. Its layout matches TriggerGpCommentRsp: an int32 as field 1 and a string as
 * field 2, each omitted at its default. Bytes written by one therefore parse into the other, with
 * code lining up with retcode.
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
public final class ZxGwReturnResp extends
    MessageNano {

  private static volatile ZxGwReturnResp[] _emptyArray;
  public static ZxGwReturnResp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ZxGwReturnResp[0];
        }
      }
    }
    return _emptyArray;
  }

  // 错误码
  public int code;

  /**
   * An empty string is the unset value; writeTo skips it, so an empty msg and an absent one read
   * back the same.
   */
  public String msg;

  public ZxGwReturnResp() {
    clear();
  }

  public ZxGwReturnResp clear() {
    code = 0;
    msg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }
    // A 3-character ASCII msg costs 5 bytes: tag 18, length 3, then the three bytes.
    if (!msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (code != 0) {
      output.writeInt32(1, code);
    }
    if (!msg.equals("")) {
      output.writeString(2, msg);
    }
    super.writeTo(output);
  }

  @Override
  public ZxGwReturnResp mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped without being kept, so re-serializing a parsed message drops
          // them.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          code = input.readInt32();
          break;
        }
        case 18: {
          msg = input.readString();
          break;
        }
      }
    }
  }

  public static ZxGwReturnResp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ZxGwReturnResp(), data);
  }

  public static ZxGwReturnResp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ZxGwReturnResp().mergeFrom(input);
  }
}
