/*
 * Builds a request to update a role: a 64-bit role id, a name and a list of logo strings, as
 * protobuf fields 1, 2 and 3. Defaults (0, "" and an empty array) are left off the wire, and each
 * non-null logo is written as its own field-3 record. mergeFrom appends incoming logos to any
 * already present rather than replacing them, so merging twice into one instance accumulates
 * entries.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 更新角色请求
 */
public final class UpdateRoleReq extends MessageNano {
  private static volatile UpdateRoleReq[] _emptyArray;

  public long roleId;

  public String name;

  /**
   * Not null after clear. Entries may be null; null entries are neither counted nor written.
   */
  public String[] logos;

  public UpdateRoleReq() {
    clear();
  }

  public static UpdateRoleReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UpdateRoleReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static UpdateRoleReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UpdateRoleReq(), data);
  }

  public UpdateRoleReq clear() {
    roleId = 0L;
    name = "";
    logos = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (roleId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, roleId);
    }
    size += (!name.equals("")) ?
        CodedOutputByteBufferNano.computeStringSize(2, name) : 0;
    // Sizes the repeated field by summing each element's payload and then adding one tag byte per
    // element, since tag 26 fits in a single varint byte.
    if (logos != null && logos.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < logos.length; i++) {
        java.lang.String element = logos[i];
        if (element != null) {
          ++dataCount;
          // This is the UTF-8 byte count, not the character count: "é" gives 2.
          int length = InternalNano.copyFromUtf8(element).length;
          // CardFactory.accumulateSize receives the byte length twice along with the running
          // total, and its result becomes the new total.
          dataSize = CardFactory.accumulateSize(length, length, dataSize);
        }
      }
      size += dataSize;
      // For example, logos {"a", null, "b"} gives a dataCount of 2, so 2 tag bytes are added; the
      // null is skipped.
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (roleId != 0L) {
      output.writeInt64(1, roleId);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    if (logos != null && logos.length > 0) {
      for (int i = 0; i < logos.length; i++) {
        java.lang.String element = logos[i];
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static UpdateRoleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UpdateRoleReq()
        .mergeFrom(input);
  }

  @Override
  public UpdateRoleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 8: {
          roleId = input.readInt64();
          break;
        }
        case 18: {
          name = input.readString();
          break;
        }
        case 26: {
          // Counts how many consecutive field-3 records follow, so the array grows once rather
          // than once per string.
          int arrayLength = WireFormatNano
              .getRepeatedFieldArrayLength(input, 26);
          // Existing entries are copied to the front and kept, and the new strings go after them.
          int i = logos == null ? 0 : logos.length;
          java.lang.String[] newArray = new java.lang.String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(logos, 0, newArray, 0, i);
          }
          // Each string except the last is followed by reading its tag, already known to be 26;
          // the tag after the last string is left for the outer loop. For example, 1 existing logo
          // and 2 incoming give a 3-slot array: this loop fills slot 1, and slot 2 is read below.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          logos = newArray;
          break;
        }
      }
    }
  }
}
