/*
 * Represents one twelve-field audit record of six strings, four int32 codes and two int64 values,
 * and converts it to and from protobuf nano wire bytes. Field numbers run from 1 to 12 in
 * declaration order, and computeSerializedSize, writeTo and mergeFrom all follow that order. Each
 * of them leaves out a field that is still at its default of "" or 0. ZxGwTextReturnReq reads and
 * writes these records as elements of its repeated list and takes that list's default from
 * emptyArray.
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
public final class ZxGwTextAuditData extends
    MessageNano {

  /**
   * One zero-length array shared by every caller, including ZxGwTextReturnReq.clear(), instead of
   * allocating a new empty array each time.
   */
  private static volatile ZxGwTextAuditData[] _emptyArray;
  public static ZxGwTextAuditData[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ZxGwTextAuditData[0];
        }
      }
    }
    return _emptyArray;
  }

  public String serial;

  // 文本内容
  public String content;

  // 审核类型
  public int auditType;

  // 机器审核结果
  public int auditResult;

  public String msg;

  // 命中黑名单的内容
  public String blackWord;

  public String returnData;

  public String extBizId;

  // 审核惩罚码
  public int punishCode;

  // 封禁到期时间
  public long banTime;

  // 封禁修改时间
  public long banModifyTime;

  // 是否封号用户
  public int isBanUser;

  public ZxGwTextAuditData() {
    clear();
  }

  /**
   * Resets all twelve fields to the values the encoder treats as absent, so a cleared record
   * serializes to zero bytes.
   */
  public ZxGwTextAuditData clear() {
    serial = "";
    content = "";
    auditType = 0;
    auditResult = 0;
    msg = "";
    blackWord = "";
    returnData = "";
    extBizId = "";
    punishCode = 0;
    banTime = 0L;
    banModifyTime = 0L;
    isBanUser = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!serial.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, serial);
    }
    if (!content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, content);
    }
    if (auditType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, auditType);
    }
    if (auditResult != 0) {
      // Field 4 as int32; a negative auditResult costs 11 bytes because int32 varints are
      // sign-extended to 64 bits.
      size += CodedOutputByteBufferNano.computeInt32Size(4, auditResult);
    }
    if (!msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, msg);
    }
    if (!blackWord.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, blackWord);
    }
    if (!returnData.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, returnData);
    }
    if (!extBizId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, extBizId);
    }
    if (punishCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, punishCode);
    }
    if (banTime != 0L) {
      // An int64 is written as a varint: a banTime of 300 costs 3 bytes, the tag byte 80 plus two
      // value bytes.
      size += CodedOutputByteBufferNano.computeInt64Size(10, banTime);
    }
    if (banModifyTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, banModifyTime);
    }
    if (isBanUser != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, isBanUser);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!serial.equals("")) {
      output.writeString(1, serial);
    }
    if (!content.equals("")) {
      output.writeString(2, content);
    }
    if (auditType != 0) {
      output.writeInt32(3, auditType);
    }
    if (auditResult != 0) {
      output.writeInt32(4, auditResult);
    }
    if (!msg.equals("")) {
      output.writeString(5, msg);
    }
    if (!blackWord.equals("")) {
      output.writeString(6, blackWord);
    }
    if (!returnData.equals("")) {
      output.writeString(7, returnData);
    }
    if (!extBizId.equals("")) {
      output.writeString(8, extBizId);
    }
    if (punishCode != 0) {
      output.writeInt32(9, punishCode);
    }
    if (banTime != 0L) {
      output.writeInt64(10, banTime);
    }
    if (banModifyTime != 0L) {
      output.writeInt64(11, banModifyTime);
    }
    if (isBanUser != 0) {
      output.writeInt32(12, isBanUser);
    }
    // Fields go out in ascending number order, matching computeSerializedSize so the size it
    // reports equals the bytes written here.
    super.writeTo(output);
  }

  @Override
  public ZxGwTextAuditData mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags not among the twelve below are skipped, not reported; this includes a known field
        // number sent with an unexpected wire type.
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          serial = input.readString();
          break;
        }
        case 18: {
          content = input.readString();
          break;
        }
        case 24: {
          auditType = input.readInt32();
          break;
        }
        case 32: {
          auditResult = input.readInt32();
          break;
        }
        // 42 is field 5 length-delimited (5 << 3 | 2); the other string cases follow the same
        // pattern, up to 66 for field 8.
        case 42: {
          msg = input.readString();
          break;
        }
        case 50: {
          blackWord = input.readString();
          break;
        }
        case 58: {
          returnData = input.readString();
          break;
        }
        case 66: {
          extBizId = input.readString();
          break;
        }
        // 72 is field 9 varint (9 << 3 | 0); a repeated occurrence replaces the earlier value.
        case 72: {
          punishCode = input.readInt32();
          break;
        }
        case 80: {
          banTime = input.readInt64();
          break;
        }
        case 88: {
          banModifyTime = input.readInt64();
          break;
        }
        // 96 is field 12 varint (12 << 3 | 0), the highest tag this message reads.
        case 96: {
          isBanUser = input.readInt32();
          break;
        }
      }
    }
  }

  public static ZxGwTextAuditData parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Each call parses into a new record, so fields absent from data keep their cleared defaults.
    return MessageNano.mergeFrom(new ZxGwTextAuditData(), data);
  }

  public static ZxGwTextAuditData parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ZxGwTextAuditData().mergeFrom(input);
  }
}
