/*
 * Describes one work: a 64-bit id and a logo string, as protobuf fields 1 and 2. A zero id and an
 * empty logo are defaults and are not written, so a WorkInfo with only a logo costs just the bytes
 * of that one string field. parseFrom routes through mergeFrom, which overwrites fields in place.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 作品详情
 */
public final class WorkInfo extends MessageNano {
  private static volatile WorkInfo[] _emptyArray;

  public long id;

  public String logo;

  public WorkInfo() {
    clear();
  }

  public static WorkInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new WorkInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static WorkInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new WorkInfo(), data);
  }

  public WorkInfo clear() {
    id = 0L;
    logo = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An id of 300 costs 3 bytes: one tag byte and a two-byte varint. Negative ids take 10 varint
    // bytes.
    if (id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, id);
    }
    // logo must be non-null here and in writeTo, because equals is called on it.
    size += (!logo.equals("")) ?
        CodedOutputByteBufferNano.computeStringSize(2, logo) : 0;
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (id != 0L) {
      output.writeInt64(1, id);
    }
    if (!logo.equals("")) {
      output.writeString(2, logo);
    }
    super.writeTo(output);
  }

  public static WorkInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new WorkInfo()
        .mergeFrom(input);
  }

  @Override
  public WorkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Tag 8 is the id as a varint and tag 18 is the logo, length-delimited. A later duplicate
    // replaces an earlier value, and unknown tags are skipped without being stored.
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
          id = input.readInt64();
          break;
        }
        case 18: {
          logo = input.readString();
          break;
        }
      }
    }
  }
}
