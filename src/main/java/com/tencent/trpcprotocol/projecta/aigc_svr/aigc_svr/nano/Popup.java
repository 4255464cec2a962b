/*
 * Message of ten fields mixing int64, int32 and string values, encoded and decoded with the
 * protobuf nano runtime. Field numbers run 1 to 4 and then 6 to 11, so number 5 is not used here.
 * Default values (0, 0L, "") are left out on write, and computeSerializedSize() and writeTo() test
 * them in the same order so the size agrees with the output. mergeFrom() dispatches on the full
 * tag and overwrites each field with the last value read.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Popup extends MessageNano {
  private static volatile Popup[] _emptyArray;
  public long id;
  public String type;
  public String content;
  public String btnContent;
  public String jumpUrl;
  public String icon;
  public String desc;
  public int status;
  public long estimateTime;
  public String reportType;

  public static Popup[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Popup[0];
        }
      }
    }
    return _emptyArray;
  }

  public Popup() {
    clear();
  }

  public static Popup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Popup(), data);
  }

  /**
   * String fields are reset to "" rather than null because the size and write methods call equals
   * on them.
   */
  public Popup clear() {
    id = 0L;
    type = "";
    content = "";
    btnContent = "";
    jumpUrl = "";
    icon = "";
    desc = "";
    status = 0;
    estimateTime = 0L;
    reportType = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // id and estimateTime are int64 varints: small positive values take few bytes, while negative
    // ones take ten.
    if (id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, id);
    }
    if (!type.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, type);
    }
    if (!content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, content);
    }
    if (!btnContent.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, btnContent);
    }
    // The numbering jumps from 4 to 6 here. writeTo and mergeFrom use the same numbers, so all
    // three must change together.
    if (!jumpUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, jumpUrl);
    }
    if (!icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, icon);
    }
    if (!desc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, desc);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, status);
    }
    if (estimateTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, estimateTime);
    }
    if (!reportType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, reportType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (id != 0L) {
      output.writeInt64(1, id);
    }
    if (!type.equals("")) {
      output.writeString(2, type);
    }
    if (!content.equals("")) {
      output.writeString(3, content);
    }
    if (!btnContent.equals("")) {
      output.writeString(4, btnContent);
    }
    if (!jumpUrl.equals("")) {
      output.writeString(6, jumpUrl);
    }
    if (!icon.equals("")) {
      output.writeString(7, icon);
    }
    if (!desc.equals("")) {
      output.writeString(8, desc);
    }
    if (status != 0) {
      output.writeInt32(9, status);
    }
    if (estimateTime != 0L) {
      output.writeInt64(10, estimateTime);
    }
    if (!reportType.equals("")) {
      output.writeString(11, reportType);
    }
    super.writeTo(output);
  }

  public static Popup parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Popup().mergeFrom(input);
  }

  @Override
  public Popup mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Any unlisted tag is skipped, including a field-5 record such as tag 42. skipField
        // returns false on an end-group tag, which stops the parse.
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
          type = input.readString();
          break;
        }
        case 26: {
          content = input.readString();
          break;
        }
        case 34: {
          btnContent = input.readString();
          break;
        }
        case 50: {
          jumpUrl = input.readString();
          break;
        }
        case 58: {
          icon = input.readString();
          break;
        }
        case 66: {
          desc = input.readString();
          break;
        }
        // Tags 72 and 80 are fields 9 and 10 as varints; status is read as int32 and estimateTime
        // as int64.
        case 72: {
          status = input.readInt32();
          break;
        }
        case 80: {
          estimateTime = input.readInt64();
          break;
        }
        case 90: {
          reportType = input.readString();
          break;
        }
      }
    }
  }
}
