/*
 * Wraps a single repeated field, field 1, of CommonCardData messages for the protobuf nano wire
 * format. clear resets the list to the shared empty array. computeSerializedSize and writeTo walk
 * the list in order and skip null slots. mergeFrom appends each run of field-1 entries to whatever
 * the list already holds, so parsing into a non-empty instance extends the list instead of
 * replacing it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class CommonCardList extends MessageNano {
  private static volatile CommonCardList[] _emptyArray;
  public CommonCardData[] datas;

  public static CommonCardList[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CommonCardList[0];
        }
      }
    }
    return _emptyArray;
  }

  public CommonCardList() {
    clear();
  }

  public CommonCardList clear() {
    datas = CommonCardData.emptyArray();
    // -1 marks the cached size as stale, so the next size query recomputes it instead of reusing a
    // value from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.datas != null && this.datas.length > 0) {
      for (int i = 0; i < this.datas.length; i++) {
        CommonCardData element = this.datas[i];
        if (element != null) {
          // Each element costs one tag byte, a length prefix and its own serialized size, so an
          // empty card still adds 2 bytes.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.datas != null && this.datas.length > 0) {
      for (int i = 0; i < this.datas.length; i++) {
        CommonCardData element = this.datas[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public CommonCardList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // 10 is field 1 (1 << 3) ORed with wire type 2, length-delimited.
        case 10: {
          // grow the array by the run of consecutive entries with this tag
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // Counting starts at the current length so earlier entries keep their positions; a null
          // array counts as empty.
          int i = this.datas == null ? 0 : this.datas.length;
          CommonCardData[] newArray = new CommonCardData[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.datas, 0, newArray, 0, i);
          }
          // With a run of 1 onto an empty list, newArray has length 1 and the condition 0 < 0
          // fails. The loop body never runs, and the single entry is read below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new CommonCardData();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new CommonCardData();
          input.readMessage(newArray[i]);
          this.datas = newArray;
          break;
        }
      }
    }
  }

  public static CommonCardList parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CommonCardList(), data);
  }

  public static CommonCardList parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new CommonCardList().mergeFrom(input);
  }
}
