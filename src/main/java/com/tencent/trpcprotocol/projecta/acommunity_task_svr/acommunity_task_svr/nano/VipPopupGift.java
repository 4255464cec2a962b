/*
 * Encodes a gift entry made of an int64 group id (field 1) and two strings (fields 2 and 3), and
 * parses it back. VipPopupInfo keeps an array of these as its field 4 and serializes each one
 * through computeSerializedSize and writeTo. Both methods skip a zero id and empty strings in the
 * same way.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VipPopupGift extends MessageNano {
  /**
   * Zero-length array handed to VipPopupInfo.clear for its gift list; created once, guarded by
   * InternalNano.LAZY_INIT_LOCK.
   */
  private static volatile VipPopupGift[] _emptyArray;
  public long groupId = 0L;

  public String giftName = "";

  public String giftImage = "";

  public VipPopupGift() {
    clear();
  }

  public static VipPopupGift[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VipPopupGift[0];
        }
      }
    }
    return _emptyArray;
  }

  public static VipPopupGift parseFrom(byte[] data) throws
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VipPopupGift(), data);
  }

  public VipPopupGift clear() {
    groupId = 0L;
    giftName = "";
    giftImage = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.groupId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
    }
    if (!giftName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, giftName);
    }
    if (!giftImage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, giftImage);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.groupId != 0L) {
      output.writeInt64(1, this.groupId);
    }
    if (!giftName.equals("")) {
      output.writeString(2, giftName);
    }
    if (!giftImage.equals("")) {
      output.writeString(3, giftImage);
    }
    super.writeTo(output);
  }

  public static VipPopupGift parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new VipPopupGift().mergeFrom(input);
  }

  @Override
  public VipPopupGift mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Loops until readTag yields 0, at the end of the input or at the enclosing message's limit.
    // Each known field overwrites its current value, so when a field repeats the last occurrence
    // wins.
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        default: {
          // An unknown field is skipped and parsing continues. False is returned only for an
          // end-group tag, which ends this message.
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3, length-delimited.
        case 8: {
          this.groupId = input.readInt64();
          break;
        }
        case 18: {
          giftName = input.readString();
          break;
        }
        case 26: {
          giftImage = input.readString();
          break;
        }
      }
    }
  }
}
