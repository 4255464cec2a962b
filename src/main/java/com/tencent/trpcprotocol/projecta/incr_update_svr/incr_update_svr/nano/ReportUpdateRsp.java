/*
 * Carries an int retcode and a string errmsg as fields 1 and 2 and converts them to and from the
 * nano wire format; zero and empty values are not written.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportUpdateRsp extends MessageNano {
  private static volatile ReportUpdateRsp[] _emptyArray;
  public int retcode;
  public String errmsg;

  public ReportUpdateRsp() {
    clear();
  }

  public static ReportUpdateRsp[] emptyArray() {
    if (_emptyArray == null) { // lazy init
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportUpdateRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ReportUpdateRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReportUpdateRsp(), data);
  }

  /**
   * Resets to defaults and sets cachedSize to -1 so the next getCachedSize recomputes rather than
   * returning a stale count.
   */
  public ReportUpdateRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    // errmsg must be non-null; an ASCII string of 5 chars costs 1 tag byte, 1 length byte and 5
    // data bytes, 7 in all.
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  public static ReportUpdateRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ReportUpdateRsp().mergeFrom(input);
  }

  @Override
  public ReportUpdateRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        // Tag 8 is field 1 as a varint, tag 18 field 2 length-delimited; a later occurrence of
        // either overwrites the earlier value.
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        default: {
          // Unknown tags are skipped and not kept; an end-group tag makes skipField return false
          // and ends the parse.
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
