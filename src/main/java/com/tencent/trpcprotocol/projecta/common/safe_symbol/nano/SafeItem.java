/*
 * Holds one safety entry made of three strings (icon, title, description) and converts it to and
 * from the protocol buffer wire format using the nano runtime. The constructor and both parseFrom
 * methods start from clear(). computeSerializedSize and writeTo skip the same empty fields, so the
 * computed size matches the bytes written.
 */
package com.tencent.trpcprotocol.projecta.common.safe_symbol.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SafeItem extends MessageNano {

  /**
   * A shared zero-length array, created once on first request and then reused by every caller.
   */
  private static volatile SafeItem[] _emptyArray;
  public String icon;
  /**
   * 安全项名称
   */
  public String title;
  /**
   * 安全项描述信息
   */
  public String desc;

  public SafeItem() {
    clear();
  }

  public static SafeItem[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        // Checked again under the lock because another thread may have created the array between
        // the first check and taking the lock.
        if (_emptyArray == null) {
          _emptyArray = new SafeItem[0];
        }
      }
    }
    return _emptyArray;
  }

  public static SafeItem parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SafeItem(), data);
  }

  public SafeItem clear() {
    icon = "";
    title = "";
    desc = "";
    // A value of -1 marks the cached serialized size as not yet computed, so the next size request
    // recomputes it.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Empty strings are the proto3 defaults and are left out of the output. The fields must be
    // non-null, because equals is called on them.
    if (!this.icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    }
    if (!this.desc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.icon.equals("")) {
      output.writeString(1, this.icon);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (!this.desc.equals("")) {
      output.writeString(3, this.desc);
    }
    super.writeTo(output);
  }

  public static SafeItem parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new SafeItem().mergeFrom(input);
  }

  @Override
  public SafeItem mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped. Parsing stops early only when skipField reports false.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 = 10. Likewise
        // 18 and 26 are fields 2 and 3.
        case 10: {
          this.icon = input.readString();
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
      }
    }
  }
}
