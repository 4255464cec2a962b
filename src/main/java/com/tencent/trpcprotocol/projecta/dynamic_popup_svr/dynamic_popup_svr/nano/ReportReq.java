/*
 * Carries a report request as a protobuf nano message: a string-to-string map of parameters and an
 * integer type. A null params map stands for an empty one: clear() sets it to null, sizing and
 * writing skip it, and mergeFrom creates it through the library's map factory when the first entry
 * arrives. Each map entry goes on the wire as its own field-1 submessage, with the key and value
 * inside it.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class ReportReq extends MessageNano {
  private static volatile ReportReq[] _emptyArray;
  /**
   * 上报业务参数
   */
  public Map<String, String> params;
  /**
   * 上报类型
   */
  public int type;

  public ReportReq() {
    clear();
  }

  public static ReportReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ReportReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return mergeFrom(new ReportReq(), data);
  }

  public ReportReq clear() {
    params = null;
    type = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.params != null) {
      // The arguments are field number 1 and protobuf type code 9 (string) for both key and value;
      // each entry is counted as a separate length-delimited record.
      size += InternalNano.computeMapFieldSize(this.params, 1, 9, 9);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.params != null) {
      InternalNano.serializeMapField(output, this.params, 1, 9, 9);
    }
    if (this.type != 0) {
      output.writeInt32(2, this.type);
    }
    super.writeTo(output);
  }

  public static ReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ReportReq().mergeFrom(input);
  }

  @Override
  public ReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // The factory is looked up once per parse and reused for every map entry.
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Reads one entry, with its key at inner tag 10 and its value at inner tag 18, adds it
          // to the map and returns the map to keep.
          this.params = InternalNano.mergeMapEntry(input, this.params,
              mapFactory, 9, 9, null, 10, 18);
          continue;
        }
        case 16: {
          this.type = input.readInt32();
          break;
        }
      }
    }
  }
}
