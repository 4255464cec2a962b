/*
 * Carries a return code, an error message and a repeated list of label strings, and converts them
 * to and from the protobuf nano wire format. computeSerializedSize and writeTo both skip default
 * scalars and null list entries, so the size they report and the bytes they write agree. mergeFrom
 * appends each run of consecutive tag-26 fields to the existing labels. Parsing twice into one
 * instance therefore concatenates the lists.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryUserLabelsRsp extends MessageNano {
  private static volatile QueryUserLabelsRsp[] _emptyArray;

  public int retcode;

  public String errmsg;

  /**
   * Field 3, repeated; clear() sets it to the shared empty array, but the null checks below also
   * allow callers to assign null.
   */
  public String[] labels;

  public static QueryUserLabelsRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new QueryUserLabelsRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public QueryUserLabelsRsp() {
    clear();
  }

  public static QueryUserLabelsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new QueryUserLabelsRsp(), data);
  }

  public QueryUserLabelsRsp clear() {
    retcode = 0;
    errmsg = "";
    // Using the library's shared empty array avoids an allocation; an empty list writes no bytes.
    labels = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int computeSerializedSize = super.computeSerializedSize();
    if (retcode != 0) {
      computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    // Null and zero-length arrays both add nothing, matching writeTo.
    if (labels != null && labels.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      // only non-null elements are written, so only they are counted
      for (int i = 0; i < labels.length; i++) {
        String element = labels[i];
        if (element != null) {
          dataCount++;
          // The length counts UTF-8 bytes of the label, so non-ASCII text takes more than its char
          // count.
          int computeStringSizeNoTag = InternalNano.copyFromUtf8(element).length;
          dataSize = CardFactory.sumSizes(computeStringSizeNoTag, computeStringSizeNoTag, dataSize);
        }
      }
      computeSerializedSize += dataSize;
      // One byte per non-null label for tag 26, which as a varint below 128 takes one byte; two
      // labels add 2.
      computeSerializedSize += 1 * dataCount;
    }
    return computeSerializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (labels != null && labels.length > 0) {
      for (int i = 0; i < labels.length; i++) {
        String element = labels[i];
        // Null labels are dropped here, as in computeSerializedSize, so they do not survive a
        // write and parse.
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static QueryUserLabelsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new QueryUserLabelsRsp().mergeFrom(input);
  }

  @Override
  public QueryUserLabelsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        case 26: {
          // Counts the consecutive tag-26 fields starting with the current one, so the array grows
          // once per run instead of once per label.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i;
          if (labels == null) {
            i = 0;
          } else {
            i = labels.length;
          }
          // Old labels stay first: with 1 existing and 2 incoming, slot 0 keeps the old label and
          // slots 1 and 2 take the new ones.
          String[] newArray = new String[arrayLength + i];
          if (i != 0) {
            System.arraycopy(labels, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            // Consumes the tag between labels, known to be 26 from the count above.
            input.readTag();
          }
          // The final label is read without reading the tag after it, leaving that tag for the
          // outer loop.
          newArray[i] = input.readString();
          labels = newArray;
          break;
        }
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
