/*
 * Carries a request to insert keys for a gift, with a gift id, a string of keys and a test flag.
 * Each field is written only when it is set (non-empty or true), and mergeFrom restores them by
 * tag. A cleared instance therefore serializes to nothing.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class InsertTestCdkeyReq extends MessageNano {
  private static volatile InsertTestCdkeyReq[] _emptyArray;
  public String cdkeys;
  public String giftId;
  public boolean isTest;

  public static InsertTestCdkeyReq[] emptyArray() {
    if (_emptyArray == null) {
      Object obj = InternalNano.LAZY_INIT_LOCK;
      synchronized (obj) {
        if (_emptyArray == null) {
          _emptyArray = new InsertTestCdkeyReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static InsertTestCdkeyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new InsertTestCdkeyReq(), data);
  }

  public InsertTestCdkeyReq() {
    clear();
  }

  public InsertTestCdkeyReq clear() {
    this.giftId = "";
    this.cdkeys = "";
    // False is the default, so a request with isTest unset or false sends no field 3.
    this.isTest = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.giftId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.giftId);
    }
    if (!this.cdkeys.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.cdkeys);
    }
    // A bool always encodes as a one-byte varint, so the value passed here does not affect the
    // size; field 3 adds two bytes whenever isTest is true.
    return this.isTest ? size + CodedOutputByteBufferNano.computeBoolSize(3, false) : size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.giftId.equals("")) {
      output.writeString(1, this.giftId);
    }
    if (!this.cdkeys.equals("")) {
      output.writeString(2, this.cdkeys);
    }
    boolean isTest = this.isTest;
    // Only true is written, which keeps the output in step with the size counted above.
    if (isTest) {
      output.writeBool(3, isTest);
    }
    super.writeTo(output);
  }

  @Override
  public InsertTestCdkeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 10) {
        this.giftId = input.readString();
      } else if (tag == 18) {
        this.cdkeys = input.readString();
      } else if (tag == 24) {
        // Tag 24 is field 3 as a varint (3 << 3 | 0); readBool treats any non-zero varint as true.
        this.isTest = input.readBool();
      } else if (!input.skipField(tag)) {
        return this;
      }
    }
  }

  public static InsertTestCdkeyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new InsertTestCdkeyReq().mergeFrom(input);
  }
}
