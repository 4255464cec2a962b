/*
 * Wraps a single int, type, as field 1, written as an unsigned 32-bit varint and parsed back by
 * mergeFrom.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TestReq extends MessageNano {
  private static volatile TestReq[] _emptyArray;
  public int type;

  public TestReq() {
    clear();
  }

  public static TestReq[] emptyArray() {
    if (_emptyArray == null) { // lazy init
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TestReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TestReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TestReq(), data);
  }

  /**
   * cachedSize -1 marks the cached size stale after the reset.
   */
  public TestReq clear() {
    type = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero is left out; 1 costs 2 bytes, a tag byte plus a one-byte varint.
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeUInt32(1, type);
    }
    super.writeTo(output);
  }

  public static TestReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TestReq().mergeFrom(input);
  }

  @Override
  public TestReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        // Tag 8 is field 1 as a varint; the value is taken as is, with no range check, unlike the
        // enum fields in ReportUpdateReq.
        case 8: {
          type = input.readInt32();
          break;
        }
        default: {
          // An unknown tag is skipped; on an end-group tag skipField returns false and parsing
          // stops with the fields read so far.
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
