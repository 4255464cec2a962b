/*
 * Holds three string fields (numbers 1 to 3) and converts them to and from the protocol buffers
 * wire format through the nano MessageNano base class. Callers either set the public fields and
 * serialize, or get an instance from parseFrom, which runs mergeFrom over the input.
 * computeSerializedSize and writeTo apply the same emptiness checks, so the reported size matches
 * the bytes written. clear resets the fields and the cached size.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TipInfo extends MessageNano {
  /**
   * Zero-length array created once by emptyArray under InternalNano.LAZY_INIT_LOCK; volatile so
   * the second null check sees a write made by another thread.
   */
  private static volatile TipInfo[] _emptyArray;
  public String icon = "";

  public String rewardValue = "";

  public String msg = "";

  public TipInfo() {
    clear();
  }

  public static TipInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TipInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TipInfo parseFrom(byte[] data) throws
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TipInfo(), data);
  }

  public TipInfo clear() {
    icon = "";
    rewardValue = "";
    msg = "";
    // Marks the cached serialized size as unknown so it is recomputed after the fields change.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, icon);
    }
    if (!rewardValue.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, rewardValue);
    }
    if (!msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!icon.equals("")) {
      output.writeString(1, icon);
    }
    if (!rewardValue.equals("")) {
      output.writeString(2, rewardValue);
    }
    if (!msg.equals("")) {
      output.writeString(3, msg);
    }
    super.writeTo(output);
  }

  public static TipInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TipInfo().mergeFrom(input);
  }

  @Override
  public TipInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag returns 0 at the end of the input. Tag 10 is field 1 with wire type 2 (1 << 3 |
      // 2), 18 is field 2 and 26 is field 3. A field that appears twice overwrites its earlier
      // value.
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        default: {
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
        case 10: {
          icon = input.readString();
          break;
        }
        case 18: {
          rewardValue = input.readString();
          break;
        }
        case 26: {
          msg = input.readString();
          break;
        }
      }
    }
  }
}
