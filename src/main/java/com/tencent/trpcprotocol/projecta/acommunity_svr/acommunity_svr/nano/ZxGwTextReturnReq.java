/*
 * Carries a nested Header and a repeated list of ZxGwTextAuditData records, and converts them to
 * and from protobuf nano wire bytes. clear() sets the list to the shared empty array rather than
 * null. writeTo emits one field-2 entry per non-null element. mergeFrom appends each run of
 * consecutive field-2 entries to the existing list by building a larger array.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 
 * (message has no oneofs)
 */
public final class ZxGwTextReturnReq extends
    MessageNano {

  private static volatile ZxGwTextReturnReq[] _emptyArray;
  public static ZxGwTextReturnReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ZxGwTextReturnReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public Header header;

  // 审核结果
  public ZxGwTextAuditData[] textAuditDataList;

  public ZxGwTextReturnReq() {
    clear();
  }

  public ZxGwTextReturnReq clear() {
    header = null;
    // mergeFrom never fills the list in place; it allocates a new array and reassigns the field.
    textAuditDataList = ZxGwTextAuditData.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    // Null elements are skipped, so a list with gaps encodes as if those slots were absent; the
    // check on the list itself covers a caller that set it to null.
    if (textAuditDataList != null && textAuditDataList.length > 0) {
      for (int i = 0; i < textAuditDataList.length; i++) {
        ZxGwTextAuditData element = textAuditDataList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (textAuditDataList != null && textAuditDataList.length > 0) {
      for (int i = 0; i < textAuditDataList.length; i++) {
        ZxGwTextAuditData element = textAuditDataList[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public ZxGwTextReturnReq mergeFrom(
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
        case 10: {
          if (header == null) {
            header = new Header();
          }
          input.readMessage(header);
          break;
        }
        case 18: {
          // Counts how many field-2 tags occur back to back from here without consuming them, so
          // the array is sized once per run.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = textAuditDataList == null ? 0 : textAuditDataList.length;
          // Appends to the existing list: with 2 records already held and a run of 3 tags, the new
          // array has 5 slots, slots 0 and 1 are copied and slots 2 to 4 are parsed.
          ZxGwTextAuditData[] newArray = new ZxGwTextAuditData[i + arrayLength];
          if (i != 0) {
            System.arraycopy(textAuditDataList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ZxGwTextAuditData();
            input.readMessage(newArray[i]);
            // Consumes the next field-2 tag, which the earlier count guarantees is there, before
            // reading the following record.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ZxGwTextAuditData();
          // The last record is read without its trailing tag, so the outer loop's readTag sees
          // whatever follows the run.
          input.readMessage(newArray[i]);
          textAuditDataList = newArray;
          break;
        }
      }
    }
  }

  public static ZxGwTextReturnReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ZxGwTextReturnReq(), data);
  }

  public static ZxGwTextReturnReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ZxGwTextReturnReq().mergeFrom(input);
  }
}
