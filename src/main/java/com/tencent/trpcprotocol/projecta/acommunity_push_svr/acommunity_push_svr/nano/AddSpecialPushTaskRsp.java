/*
 * Serializes and parses a three-field protobuf-nano reply: an int64 code, a string message and an
 * int64 id. Zero and empty values are left out on write, and the size computation skips them the
 * same way. So a field that was absent and a field sent as 0 or "" parse to the same value.
 * mergeFrom reads until tag 0, and the last occurrence of each field wins.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AddSpecialPushTaskRsp extends MessageNano {
  /**
   * Shared zero-length array guarded by double-checked locking, which is why it is volatile.
   */
  private static volatile AddSpecialPushTaskRsp[] _emptyArray;

  public long retcode = 0L;

  public String errmsg = "";

  public long msgId = 0L;

  public AddSpecialPushTaskRsp() {
    clear();
  }

  public static AddSpecialPushTaskRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AddSpecialPushTaskRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Parses the data from {@code data} as a message of this type.
   */
  public static AddSpecialPushTaskRsp parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AddSpecialPushTaskRsp(), data);
  }

  public AddSpecialPushTaskRsp clear() {
    retcode = 0L;
    errmsg = "";
    msgId = 0L;
    // Resetting to -1 forces the next size query to recompute instead of reusing a stale value.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A zero retcode is not written at all, so a receiver reads 0 from the default in clear().
    if (retcode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (msgId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, msgId);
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
    if (msgId != 0L) {
      output.writeInt64(3, msgId);
    }
    // The base class is written last, matching computeSerializedSize, which starts from the base
    // size.
    super.writeTo(output);
  }

  @Override
  public AddSpecialPushTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint, read as a signed 64-bit value.
        case 8: {
          this.retcode = input.readInt64();
          break;
        }
        // Tag 18 is field 2 with wire type 2: a length prefix followed by UTF-8 bytes.
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        // Tag 24 is field 3 as a varint.
        case 24: {
          this.msgId = input.readInt64();
          break;
        }
        default: {
          // skipField returns false on an end-group tag, which ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static AddSpecialPushTaskRsp parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new AddSpecialPushTaskRsp().mergeFrom(input);
  }
}
