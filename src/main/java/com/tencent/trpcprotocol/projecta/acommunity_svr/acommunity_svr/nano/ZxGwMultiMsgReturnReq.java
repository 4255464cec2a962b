/*
 * Encodes and decodes a request made of a nested Header message, the parentSeqId string and two
 * int32 type codes. Fields are numbered 1 to 4 in declaration order, and both size computation and
 * writing emit them in that order, omitting null, empty or zero values. mergeFrom fills the
 * instance tag by tag, so calling it on one that already holds data lays the new fields over the
 * old.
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
public final class ZxGwMultiMsgReturnReq extends
    MessageNano {

  private static volatile ZxGwMultiMsgReturnReq[] _emptyArray;
  public static ZxGwMultiMsgReturnReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ZxGwMultiMsgReturnReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Not initialized to an empty instance; null is the unset state and is checked before every use.
   */
  public Header header;

  // 各个子seqId的父seqId
  public String parentSeqId;

  // 服务类型
  public int serviceType;

  // 审核类型
  public int auditType;

  public ZxGwMultiMsgReturnReq() {
    clear();
  }

  public ZxGwMultiMsgReturnReq clear() {
    // Drops the reference rather than clearing the old Header object, so a caller still holding
    // that object keeps its contents.
    header = null;
    parentSeqId = "";
    serviceType = 0;
    auditType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (!parentSeqId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, parentSeqId);
    }
    if (serviceType != 0) {
      // Field 3 as int32: a serviceType of 1 adds 2 bytes, tag 24 followed by the value 1.
      size += CodedOutputByteBufferNano.computeInt32Size(3, serviceType);
    }
    if (auditType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, auditType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (!parentSeqId.equals("")) {
      output.writeString(2, parentSeqId);
    }
    if (serviceType != 0) {
      output.writeInt32(3, serviceType);
    }
    if (auditType != 0) {
      output.writeInt32(4, auditType);
    }
    super.writeTo(output);
  }

  @Override
  public ZxGwMultiMsgReturnReq mergeFrom(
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
        // 10 is field 1 length-delimited (1 << 3 | 2); the header object is reused across
        // occurrences, so their contents merge.
        case 10: {
          if (header == null) {
            header = new Header();
          }
          input.readMessage(header);
          break;
        }
        case 18: {
          parentSeqId = input.readString();
          break;
        }
        case 24: {
          serviceType = input.readInt32();
          break;
        }
        // 32 is field 4 varint (4 << 3 | 0).
        case 32: {
          auditType = input.readInt32();
          break;
        }
      }
    }
  }

  public static ZxGwMultiMsgReturnReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ZxGwMultiMsgReturnReq(), data);
  }

  public static ZxGwMultiMsgReturnReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ZxGwMultiMsgReturnReq().mergeFrom(input);
  }
}
