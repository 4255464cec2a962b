/*
 * Holds one popup's display texts, link and two integer settings as a protobuf nano message, and
 * converts it to and from the protobuf wire format. Sizing and writing walk the same seven fields
 * in the same order. Both skip any field still at its default, so the two must be changed together
 * or the size given to the output buffer will not match the bytes written. Parsing starts from the
 * clear() defaults and overwrites each field as its tag arrives, so a field absent from the input
 * keeps its default.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PopupData extends MessageNano {
  /**
   * Shared zero-length array, created on first use under the library's lazy-init lock; volatile
   * lets the unlocked first check see a fully built array.
   */
  private static volatile PopupData[] _emptyArray;
  public String mainTitle;
  public String subTitle;
  public String icon;
  public String jumpLink;
  /**
   * 右侧按钮文案
   */
  public String rightButton;
  /**
   * 弹框位置类型
   */
  public int gravityType;
  /**
   * 多久自动消失
   */
  public int autoDismissTime;

  public PopupData() {
    clear();
  }

  public static PopupData[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PopupData[0];
        }
      }
    }
    return _emptyArray;
  }

  public static PopupData parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return mergeFrom(new PopupData(), data);
  }

  public PopupData clear() {
    mainTitle = "";
    subTitle = "";
    icon = "";
    jumpLink = "";
    rightButton = "";
    gravityType = 0;
    autoDismissTime = 0;
    // Setting -1 marks any cached serialized size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.mainTitle.equals("")) {
      // Counts the tag, the length prefix and the UTF-8 bytes; for example, a mainTitle of "ab"
      // costs 1 + 1 + 2 = 4 bytes.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.mainTitle);
    }
    if (!this.subTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.subTitle);
    }
    if (!this.icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
    }
    if (!this.jumpLink.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.jumpLink);
    }
    if (!this.rightButton.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.rightButton);
    }
    if (this.gravityType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.gravityType);
    }
    if (this.autoDismissTime != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.autoDismissTime);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.mainTitle.equals("")) {
      output.writeString(1, this.mainTitle);
    }
    if (!this.subTitle.equals("")) {
      output.writeString(2, this.subTitle);
    }
    if (!this.icon.equals("")) {
      output.writeString(3, this.icon);
    }
    if (!this.jumpLink.equals("")) {
      output.writeString(4, this.jumpLink);
    }
    if (!this.rightButton.equals("")) {
      output.writeString(5, this.rightButton);
    }
    if (this.gravityType != 0) {
      output.writeInt32(6, this.gravityType);
    }
    if (this.autoDismissTime != 0) {
      output.writeInt32(7, this.autoDismissTime);
    }
    // Runs after the known fields and adds whatever the base class writes, which
    // computeSerializedSize also counts through its super call.
    super.writeTo(output);
  }

  public static PopupData parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PopupData().mergeFrom(input);
  }

  @Override
  public PopupData mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // A zero tag means the input has ended, so the message is returned with whatever was read so
      // far.
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        default: {
          // Unknown fields are skipped; skipField returns false on an end-group tag, which also
          // ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Each case value is the field number shifted left three bits plus the wire type: 10 is
        // field 1 with type 2 (length-delimited), while 48 below is field 6 with type 0 (varint).
        case 10: {
          this.mainTitle = input.readString();
          break;
        }
        case 18: {
          this.subTitle = input.readString();
          break;
        }
        case 26: {
          this.icon = input.readString();
          break;
        }
        case 34: {
          this.jumpLink = input.readString();
          break;
        }
        case 42: {
          this.rightButton = input.readString();
          break;
        }
        case 48: {
          this.gravityType = input.readInt32();
          break;
        }
        case 56: {
          this.autoDismissTime = input.readInt32();
          break;
        }
      }
    }
  }
}
