/*
 * Holds two strings (cutEcodMd5, fid), an enum-style int algorithm and two longs (patchSize,
 * unixTime) as fields 1 to 5 and converts them to and from the nano wire format. Each field is
 * written only when it differs from its default, and computeSerializedSize tests the same
 * conditions in the same order so its count matches writeTo. mergeFrom overwrites fields as their
 * tags arrive and drops algorithm values outside 0 to 3.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateData extends MessageNano {
  private static volatile UpdateData[] _emptyArray;
  public String cutEcodMd5;
  public int algorithm;
  public long patchSize;
  public String fid;
  public long unixTime;

  public UpdateData() {
    clear();
  }

  public static UpdateData[] emptyArray() {
    if (_emptyArray == null) { // lazy init
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UpdateData[0];
        }
      }
    }
    return _emptyArray;
  }

  public static UpdateData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UpdateData(), data);
  }

  public UpdateData clear() {
    cutEcodMd5 = "";
    algorithm = 0;
    patchSize = 0L;
    fid = "";
    unixTime = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A 32-character ASCII cutEcodMd5 costs 34 bytes: tag, one length byte, 32 data bytes; a null
    // string would fail on equals.
    if (!cutEcodMd5.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, cutEcodMd5);
    }
    if (algorithm != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, algorithm);
    }
    // Longs use int64 varints; a patchSize of 300 takes 1 tag byte plus 2 varint bytes.
    if (patchSize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, patchSize);
    }
    if (!fid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, fid);
    }
    if (unixTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, unixTime);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!cutEcodMd5.equals("")) {
      output.writeString(1, cutEcodMd5);
    }
    if (algorithm != 0) {
      output.writeInt32(2, algorithm);
    }
    if (patchSize != 0L) {
      output.writeInt64(3, patchSize);
    }
    if (!fid.equals("")) {
      output.writeString(4, fid);
    }
    if (unixTime != 0L) {
      output.writeInt64(5, unixTime);
    }
    super.writeTo(output);
  }

  public static UpdateData parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UpdateData().mergeFrom(input);
  }

  @Override
  public UpdateData mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        case 10: {
          cutEcodMd5 = input.readString();
          break;
        }
        // Tag 16 is field 2 as a varint (2 << 3); a value like 5 is read but ignored, keeping
        // algorithm unchanged.
        case 16: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              algorithm = value;
              break;
          }
          break;
        }
        // Tags 24 and 40 are fields 3 and 5 as varints, tag 34 is field 4 length-delimited.
        case 24: {
          patchSize = input.readInt64();
          break;
        }
        case 34: {
          fid = input.readString();
          break;
        }
        case 40: {
          unixTime = input.readInt64();
          break;
        }
        default: {
          // skipField returns false on an end-group tag, ending the parse.
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
