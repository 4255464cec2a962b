/*
 * Describes a popup style as a protobuf nano message: a numeric id, a name and template id,
 * display texts, two integer settings and a content string, with conversion to and from the wire
 * format. computeSerializedSize and writeTo visit the same fields in the same order and leave out
 * defaults (0 or an empty string), so they must stay in step. mergeFrom fills fields by tag on top
 * of whatever the object already holds, and parseFrom starts it from the clear() defaults. Field
 * numbers run 1, 2 and then 4 through 10; nothing here uses number 3.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PopupStyle extends MessageNano {
  private static volatile PopupStyle[] _emptyArray;
  public int id;
  public String name;
  public String templateId;
  public String mainTitle;
  public String subTitle;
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
  public String content;

  public PopupStyle() {
    clear();
  }

  public static PopupStyle[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PopupStyle[0];
        }
      }
    }
    return _emptyArray;
  }

  public static PopupStyle parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return mergeFrom(new PopupStyle(), data);
  }

  public PopupStyle clear() {
    // Every field is reset to the value that writeTo treats as absent, so a freshly cleared
    // message writes no bytes for its own fields.
    id = 0;
    name = "";
    templateId = "";
    mainTitle = "";
    subTitle = "";
    rightButton = "";
    gravityType = 0;
    autoDismissTime = 0;
    content = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.id != 0) {
      // An int32 varint takes one to five bytes for non-negative values but ten for negatives,
      // because negatives are sign-extended to 64 bits; for example, an id of 300 costs 1 tag byte
      // plus 2 value bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }
    if (!this.templateId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.templateId);
    }
    if (!this.mainTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.mainTitle);
    }
    if (!this.subTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.subTitle);
    }
    if (!this.rightButton.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.rightButton);
    }
    if (this.gravityType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.gravityType);
    }
    if (this.autoDismissTime != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.autoDismissTime);
    }
    if (!this.content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.content);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.id != 0) {
      output.writeInt32(1, this.id);
    }
    if (!this.name.equals("")) {
      output.writeString(2, this.name);
    }
    if (!this.templateId.equals("")) {
      // templateId goes out as field 4, which matches case 34 in mergeFrom (4 << 3 | 2).
      output.writeString(4, this.templateId);
    }
    if (!this.mainTitle.equals("")) {
      output.writeString(5, this.mainTitle);
    }
    if (!this.subTitle.equals("")) {
      output.writeString(6, this.subTitle);
    }
    if (!this.rightButton.equals("")) {
      output.writeString(7, this.rightButton);
    }
    if (this.gravityType != 0) {
      output.writeInt32(8, this.gravityType);
    }
    if (this.autoDismissTime != 0) {
      output.writeInt32(9, this.autoDismissTime);
    }
    if (!this.content.equals("")) {
      output.writeString(10, this.content);
    }
    super.writeTo(output);
  }

  public static PopupStyle parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PopupStyle().mergeFrom(input);
  }

  @Override
  public PopupStyle mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        default: {
          // This branch also catches a field-3 entry, which has no case here, so it is skipped
          // rather than stored.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint (1 << 3 | 0).
        case 8: {
          this.id = input.readInt32();
          break;
        }
        case 18: {
          this.name = input.readString();
          break;
        }
        case 34: {
          this.templateId = input.readString();
          break;
        }
        case 42: {
          this.mainTitle = input.readString();
          break;
        }
        case 50: {
          this.subTitle = input.readString();
          break;
        }
        case 58: {
          this.rightButton = input.readString();
          break;
        }
        case 64: {
          this.gravityType = input.readInt32();
          break;
        }
        case 72: {
          this.autoDismissTime = input.readInt32();
          break;
        }
        // Tag 82 is field 10, length-delimited (10 << 3 | 2 = 82).
        case 82: {
          this.content = input.readString();
          break;
        }
      }
    }
  }
}
