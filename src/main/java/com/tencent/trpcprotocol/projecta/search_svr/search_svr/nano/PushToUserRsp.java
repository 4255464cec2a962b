/*
 * Carries a return code and an error message and converts them to and from the protobuf nano wire
 * format. Fields holding their default (0 or "") are left out when writing. mergeFrom leaves such
 * fields at the values clear() set in the constructor.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PushToUserRsp extends MessageNano {
  private static volatile PushToUserRsp[] _emptyArray;
  /**
   * Field 1; an int32 varint, so a negative value takes ten bytes on the wire.
   */
  public int retcode;

  public String errmsg;

  public static PushToUserRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PushToUserRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public PushToUserRsp() {
    clear();
  }

  public static PushToUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PushToUserRsp(), data);
  }

  /**
   * Resets both fields to their wire defaults so they can be told apart from explicitly set
   * values, and marks the size cache stale.
   */
  public PushToUserRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int computeSerializedSize = super.computeSerializedSize();
    // computeSerializedSize and writeTo use the same conditions, so the computed size matches the
    // bytes actually written.
    if (this.retcode != 0) {
      computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    // Empty strings are skipped; "ok" would cost one tag byte, one length byte and two data bytes,
    // 4 in all.
    if (!this.errmsg.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    return computeSerializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    super.writeTo(output);
  }

  public static PushToUserRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PushToUserRsp().mergeFrom(input);
  }

  @Override
  public PushToUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint.
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        // Tag 18 is field 2, length-delimited ((2 << 3) | 2).
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        default: {
          // Skipped fields are not kept, so unknown data read here does not come back out of
          // writeTo.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
