/*
 * Holds a report response as a protobuf nano message: an integer result code and an error message,
 * each left out of the output when it is 0 or empty. Parsing overwrites fields by tag and skips
 * any other field.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportRsp extends MessageNano {
  private static volatile ReportRsp[] _emptyArray;
  /**
   * 结果返回码
   */
  public int retcode;
  /**
   * 错误码错误提示
   */
  public String errmsg;

  public ReportRsp() {
    clear();
  }

  public static ReportRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ReportRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return mergeFrom(new ReportRsp(), data);
  }

  /**
   * With both fields at their defaults the message writes no bytes of its own, so an all-default
   * response parses back the same.
   */
  public ReportRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retcode != 0) {
      // retcode is sized and written as an enum, which on the wire is the same varint as an int32.
      size += CodedOutputByteBufferNano.computeEnumSize(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeEnum(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    super.writeTo(output);
  }

  public static ReportRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ReportRsp().mergeFrom(input);
  }

  @Override
  public ReportRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tag 0 signals the end of input, so the response is returned with whatever fields were
      // read.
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
        case 8: {
          // Tag 8 is field 1 as a varint; readInt32 decodes the enum-encoded value that writeTo
          // produced, since both use the varint format.
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
      }
    }
  }
}
