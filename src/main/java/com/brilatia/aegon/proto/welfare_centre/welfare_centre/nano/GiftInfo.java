/*
 * Describes a gift with a name, an icon URL, a count and a description, and moves it to and from
 * protobuf wire format. Each field is written only when it differs from its default ("" or 0), so
 * a freshly cleared gift serializes to zero bytes. Parsing restores whatever fields are present
 * and keeps the clear() defaults for the rest.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GiftInfo extends MessageNano {
  private static volatile GiftInfo[] _emptyArray;
  public String desc;
  public String iconUrl;
  public String name;
  public int num;

  public static GiftInfo[] emptyArray() {
    if (_emptyArray == null) {
      Object obj = InternalNano.LAZY_INIT_LOCK;
      synchronized (obj) {
        if (_emptyArray == null) {
          _emptyArray = new GiftInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GiftInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GiftInfo(), data);
  }

  public GiftInfo() {
    clear();
  }

  public GiftInfo clear() {
    this.name = "";
    this.iconUrl = "";
    this.num = 0;
    this.desc = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Empty strings are treated as unset and cost no bytes. A non-empty name adds one tag byte,
    // the varint length and the UTF-8 bytes.
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (!this.iconUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.iconUrl);
    }
    // A count of 0 is omitted, so a reader cannot tell an explicit 0 from a missing value.
    int i = this.num;
    if (i != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, i);
    }
    return !this.desc.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.desc) : size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.iconUrl.equals("")) {
      output.writeString(2, this.iconUrl);
    }
    int i = this.num;
    if (i != 0) {
      output.writeInt32(3, i);
    }
    if (!this.desc.equals("")) {
      output.writeString(4, this.desc);
    }
    super.writeTo(output);
  }

  /**
   * Tags 10, 18 and 34 are fields 1, 2 and 4 as length-delimited strings, and tag 24 is field 3 as
   * a varint (3 << 3 | 0). Each later occurrence of a field overwrites the earlier one.
   */
  @Override
  public GiftInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 10) {
        this.name = input.readString();
      } else if (tag == 18) {
        this.iconUrl = input.readString();
      } else if (tag == 24) {
        this.num = input.readInt32();
      } else if (tag == 34) {
        this.desc = input.readString();
      } else if (!input.skipField(tag)) {
        return this;
      }
    }
  }

  public static GiftInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GiftInfo().mergeFrom(input);
  }
}
