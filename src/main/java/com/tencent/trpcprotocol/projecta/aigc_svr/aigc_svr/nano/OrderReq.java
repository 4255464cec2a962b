/*
 * Request message carrying an optional Header and a list of AuditData messages, encoded with the
 * protobuf nano runtime. Both fields are nested messages. The header is written only when
 * non-null, and each non-null list entry is written under field 2, in the same order in
 * computeSerializedSize() and writeTo(). mergeFrom() folds a repeated header record into the
 * Header object already held, and appends list records to the existing array.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OrderReq extends MessageNano {
  private static volatile OrderReq[] _emptyArray;
  public Header header;
  public AuditData[] picAuditDataList;

  public static OrderReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OrderReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public OrderReq() {
    clear();
  }

  public static OrderReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OrderReq(), data);
  }

  public OrderReq clear() {
    // header has no empty instance: null means unset and is left out of the output. The list, by
    // contrast, defaults to the shared empty AuditData array.
    header = null;
    picAuditDataList = AuditData.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (picAuditDataList != null && picAuditDataList.length > 0) {
      for (int i = 0; i < picAuditDataList.length; i++) {
        AuditData element = picAuditDataList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (picAuditDataList != null && picAuditDataList.length > 0) {
      for (int i = 0; i < picAuditDataList.length; i++) {
        AuditData element = picAuditDataList[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static OrderReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new OrderReq().mergeFrom(input);
  }

  @Override
  public OrderReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // A second header record merges into the same Header instead of replacing it, so fields
          // set by the earlier record survive unless the later one overwrites them.
          if (header == null) {
            header = new Header();
          }
          input.readMessage(header);
          break;
        }
        case 18: {
          // Sizes one new array for the entries already held plus the whole run of back-to-back
          // tag-18 records. Each entry except the last is followed by readTag to consume the next
          // 18; the last leaves the following tag for the outer loop. A single record gives
          // arrayLength 1, so the loop body is skipped and only the final read runs.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = picAuditDataList == null ? 0 : picAuditDataList.length;
          AuditData[] newArray = new AuditData[i + arrayLength];
          if (i != 0) {
            System.arraycopy(picAuditDataList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new AuditData();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new AuditData();
          input.readMessage(newArray[i]);
          picAuditDataList = newArray;
          break;
        }
      }
    }
  }
}
