/*
 * Represents a safety symbol: a level, a title, a description, an icon and a list of SafeItem
 * entries, sized, written and parsed the same way as SafeItem. The item list is field 5. Each
 * non-null element is sized and written as a nested message. Parsing appends each run of field 5
 * to the existing array instead of replacing it.
 */
package com.tencent.trpcprotocol.projecta.common.safe_symbol.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SafeSymbol extends MessageNano {

  private static volatile SafeSymbol[] _emptyArray;
  /**
   * 安全标识等级
   */
  public int safeLevel;
  public String title;
  public String desc;
  public String icon;
  public SafeItem[] safeItems;

  public SafeSymbol() {
    clear();
  }

  public static SafeSymbol[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new SafeSymbol[0];
        }
      }
    }
    return _emptyArray;
  }

  public static SafeSymbol parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SafeSymbol(), data);
  }

  public SafeSymbol clear() {
    safeLevel = 0;
    title = "";
    desc = "";
    icon = "";
    // Starts from the shared empty array rather than null, so the list loops and the append in
    // mergeFrom see a length of 0.
    safeItems = SafeItem.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero is the default level and is not written. A negative level is sized as a full ten-byte
    // varint by computeInt32Size.
    if (this.safeLevel != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.safeLevel);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    }
    if (!this.desc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
    }
    if (!this.icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.icon);
    }
    // Null entries are skipped here and in writeTo alike, so the computed size matches the bytes
    // written.
    if (this.safeItems != null && this.safeItems.length > 0) {
      for (int i = 0; i < this.safeItems.length; i++) {
        SafeItem element = this.safeItems[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.safeLevel != 0) {
      output.writeInt32(1, this.safeLevel);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (!this.desc.equals("")) {
      output.writeString(3, this.desc);
    }
    if (!this.icon.equals("")) {
      output.writeString(4, this.icon);
    }
    if (this.safeItems != null && this.safeItems.length > 0) {
      for (int i = 0; i < this.safeItems.length; i++) {
        SafeItem element = this.safeItems[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static SafeSymbol parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new SafeSymbol().mergeFrom(input);
  }

  @Override
  public SafeSymbol mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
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
        // Tag 8 is field 1 encoded as a varint, since (1 << 3) | 0 = 8.
        case 8: {
          this.safeLevel = input.readInt32();
          break;
        }
        case 18: {
          this.title = input.readString();
          break;
        }
        case 26: {
          this.desc = input.readString();
          break;
        }
        case 34: {
          this.icon = input.readString();
          break;
        }
        // Tag 42 is field 5, length-delimited, since (5 << 3) | 2 = 42.
        case 42: {
          // Counts how many consecutive field-5 entries start at the current position, then
          // rewinds the input so the entries can be read below.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
              42);
          // New entries go after any items already present, so separate runs of field 5
          // accumulate. For example, 2 existing items and a run of 3 give an array of 5.
          int i = this.safeItems == null ? 0 : this.safeItems.length;
          SafeItem[] newArray =
              new SafeItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.safeItems, 0, newArray, 0, i);
          }
          // Continuing the example, i takes the values 2 and 3. Each entry is read, then readTag
          // consumes the next field-5 tag that was already counted.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new SafeItem();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new SafeItem();
          // Index 4 is read without consuming a tag afterward, which leaves the following tag for
          // readTag at the top of the outer loop.
          input.readMessage(newArray[i]);
          this.safeItems = newArray;
          break;
        }
      }
    }
  }
}
