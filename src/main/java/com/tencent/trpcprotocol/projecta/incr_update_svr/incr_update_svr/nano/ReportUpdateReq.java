/*
 * Carries one optional UpdateInfo message (field 1) and two enum-style ints, type and apkType
 * (fields 5 and 6), to and from the nano wire format. Size and write skip a null update and zero
 * ints alike, and mergeFrom keeps both ints restricted to the values 0, 1 and 2.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportUpdateReq extends MessageNano {
  private static volatile ReportUpdateReq[] _emptyArray;
  /**
   * Null means absent; clear resets it to null and it is then not written.
   */
  public UpdateInfo update;
  public int type;
  public int apkType;

  public ReportUpdateReq() {
    clear();
  }

  public static ReportUpdateReq[] emptyArray() {
    if (_emptyArray == null) { // lazy init
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportUpdateReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ReportUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReportUpdateReq(), data);
  }

  public ReportUpdateReq clear() {
    update = null;
    type = 0;
    apkType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (update != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, update);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, type);
    }
    if (apkType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, apkType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (update != null) {
      output.writeMessage(1, update);
    }
    if (type != 0) {
      output.writeInt32(5, type);
    }
    if (apkType != 0) {
      output.writeInt32(6, apkType);
    }
    super.writeTo(output);
  }

  public static ReportUpdateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ReportUpdateReq().mergeFrom(input);
  }

  @Override
  public ReportUpdateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        case 10: {
          // Repeated field-1 entries merge into the same UpdateInfo instead of replacing it, since
          // readMessage fills the existing object.
          if (update == null) {
            update = new UpdateInfo();
          }
          input.readMessage(update);
          break;
        }
        // Tag 40 is field 5 as a varint (5 << 3). A value outside 0 to 2, such as 7, is consumed
        // but dropped, leaving type at its earlier value.
        case 40: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              type = value;
              break;
          }
          break;
        }
        // Tag 48 is field 6 (6 << 3); the same 0 to 2 filter applies, so apkType keeps its prior
        // value on anything else.
        case 48: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              apkType = value;
              break;
          }
          break;
        }
        default: {
          // skipField returns false on an end-group tag, which ends this message's fields.
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
