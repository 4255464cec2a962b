/*
 * Protobuf-nano message that pairs a user name string with a count, with the library's usual
 * sizing, writing and parsing methods. Defaults (empty name, zero count) are left out of the
 * output. The count is written as an unsigned 32-bit varint and read back with readInt32, which
 * decodes the same 32 bits to the original int value.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class InteractiveInfo extends MessageNano {
  /**
   * Shared zero-length array, lazily created under the library lock; volatile for the
   * double-checked read.
   */
  private static volatile InteractiveInfo[] _emptyArray;

  public String lastUserName;

  public int nums;

  public InteractiveInfo() {
    clear();
  }

  public static InteractiveInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new InteractiveInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static InteractiveInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new InteractiveInfo(), data);
  }

  public InteractiveInfo clear() {
    lastUserName = "";
    nums = 0;
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!lastUserName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, lastUserName);
    }
    if (nums != 0) {
      // The size must use the same unsigned encoding as writeTo so the two agree byte for byte.
      size += CodedOutputByteBufferNano.computeUInt32Size(2, nums);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!lastUserName.equals("")) {
      output.writeString(1, lastUserName);
    }
    if (nums != 0) {
      output.writeUInt32(2, nums);
    }
    super.writeTo(output);
  }

  public static InteractiveInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new InteractiveInfo().mergeFrom(input);
  }

  @Override
  public InteractiveInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.lastUserName = input.readString();
        break;
        case 16:
        // Tag 16 is field 2 as a varint (2*8+0); tag 10 above is field 1 length-delimited (1*8+2).
        this.nums = input.readInt32();
        break;
        default:
        // Unknown fields are skipped, not stored; a false result means an end-group tag and ends
        // parsing.
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }
}
