/*
 * Template is a protocol buffer nano message with ten fields, mostly strings plus several int
 * codes and counters. clear gives every string an empty value rather than null, which is what lets
 * computeSerializedSize and writeTo call equals on them directly. Both methods walk the fields in
 * number order with identical default checks so the byte count matches what is written, and
 * mergeFrom reads tags until the input ends, keeping the last value of each field.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Template extends MessageNano {

  private static volatile Template[] _emptyArray;
  public String id;
  public String logo;
  public String name;
  public int type;
  public String costName;
  public String desc;
  public int sex;
  public String styleId;
  public int freeCount;
  public int adCount;

  public static Template[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Template[0];
        }
      }
    }
    return _emptyArray;
  }

  public Template() {
    clear();
  }

  /**
   * Strings must not be null here: the size and write paths call equals on them, so assigning null
   * to a public string field later would throw a NullPointerException when serialising.
   */
  public Template clear() {
    id = "";
    logo = "";
    name = "";
    type = 0;
    costName = "";
    desc = "";
    sex = 0;
    styleId = "";
    freeCount = 0;
    adCount = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Every field equal to its default is skipped; an empty id and a missing id serialise
    // identically.
    if (!this.id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }
    if (!this.logo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.logo);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
    }
    if (!this.costName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.costName);
    }
    if (!this.desc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.desc);
    }
    if (sex != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.sex);
    }
    if (!this.styleId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.styleId);
    }
    if (freeCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.freeCount);
    }
    if (adCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.adCount);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.id.equals("")) {
      output.writeString(1, this.id);
    }
    if (!this.logo.equals("")) {
      output.writeString(2, this.logo);
    }
    if (!this.name.equals("")) {
      output.writeString(3, this.name);
    }
    if (type != 0) {
      output.writeInt32(4, this.type);
    }
    if (!this.costName.equals("")) {
      output.writeString(5, this.costName);
    }
    if (!this.desc.equals("")) {
      output.writeString(6, this.desc);
    }
    if (sex != 0) {
      output.writeInt32(7, this.sex);
    }
    if (!this.styleId.equals("")) {
      output.writeString(8, this.styleId);
    }
    if (freeCount != 0) {
      output.writeInt32(9, this.freeCount);
    }
    if (adCount != 0) {
      output.writeInt32(10, this.adCount);
    }
    super.writeTo(output);
  }

  @Override
  public Template mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tags encode field number times eight plus wire type: 10, 18, 26, 42, 50 and 66 are
      // length-delimited strings for fields 1, 2, 3, 5, 6 and 8, while 32, 56, 72 and 80 are
      // varints for fields 4, 7, 9 and 10.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; a false result means an end-group tag, which ends this
          // message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.id = input.readString();
          break;
        }
        case 18: {
          this.logo = input.readString();
          break;
        }
        case 26: {
          this.name = input.readString();
          break;
        }
        case 32: {
          int value = input.readInt32();
          // type is only updated for values 0 to 3; an out-of-range value such as 5 is consumed
          // and discarded.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.type = value;
              break;
            default:
              break;
          }
          break;
        }
        case 42: {
          this.costName = input.readString();
          break;
        }
        case 50: {
          this.desc = input.readString();
          break;
        }
        case 56: {
          // Unlike type, sex, freeCount and adCount take any int32 the wire carries, including
          // negatives.
          this.sex = input.readInt32();
          break;
        }
        case 66: {
          this.styleId = input.readString();
          break;
        }
        case 72: {
          this.freeCount = input.readInt32();
          break;
        }
        case 80: {
          this.adCount = input.readInt32();
          break;
        }
      }
    }
  }

  /**
   * Starts from a cleared instance so absent fields read back as empty strings and zeros.
   */
  public static Template parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Template(), input);
  }

  public static Template parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Template().mergeFrom(input);
  }
}
