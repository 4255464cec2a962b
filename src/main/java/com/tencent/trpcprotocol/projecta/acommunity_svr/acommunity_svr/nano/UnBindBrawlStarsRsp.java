/*
 * Carries a response made of an int32 error code, a string error message and an optional nested
 * CommonCardItem, and converts it to and from protobuf nano wire bytes. computeSerializedSize and
 * writeTo test the same three conditions in the same field order, so the size reported matches the
 * bytes written. Default values and a null item produce no bytes. mergeFrom dispatches on tags 8,
 * 18 and 26 and skips any other field.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.IOException;

/**
 * 
 * (message has no oneofs)
 */
public final class UnBindBrawlStarsRsp extends
    MessageNano {

  private static volatile UnBindBrawlStarsRsp[] _emptyArray;
  public static UnBindBrawlStarsRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UnBindBrawlStarsRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  // 错误码
  public int retcode;

  // 错误信息
  public String errmsg;

  // 卡片数据
  public com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem item;

  public UnBindBrawlStarsRsp() {
    clear();
  }

  public UnBindBrawlStarsRsp clear() {
    retcode = 0;
    errmsg = "";
    // Null means no card: writeTo leaves field 3 out, and mergeFrom creates the object only when
    // tag 26 appears.
    item = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (item != null) {
      // Length-delimited: one tag byte, a varint length, then the item's own encoded size.
      size += CodedOutputByteBufferNano.computeMessageSize(3, item);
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
    if (item != null) {
      output.writeMessage(3, item);
    }
    super.writeTo(output);
  }

  @Override
  public UnBindBrawlStarsRsp mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
        // 26 is field 3 with length-delimited wire type (3 << 3 | 2).
        case 26: {
          // When an item already exists, a second field-3 occurrence is merged into it rather than
          // replacing it, as protobuf does for message fields.
          if (item == null) {
            item = new
                    com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem();
          }
          input.readMessage(item);
          break;
        }
      }
    }
  }

  public static UnBindBrawlStarsRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Builds a new instance on each call, so separate parses never share field objects.
    return MessageNano.mergeFrom(new UnBindBrawlStarsRsp(), data);
  }

  public static UnBindBrawlStarsRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new UnBindBrawlStarsRsp().mergeFrom(input);
  }
}
