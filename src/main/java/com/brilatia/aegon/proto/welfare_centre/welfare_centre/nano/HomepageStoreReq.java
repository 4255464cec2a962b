/*
 * Carries a store-homepage request with a version code and a language string. Each is written only
 * when it is non-default, and mergeFrom reads them back, leaving absent fields at the values set
 * by clear().
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class HomepageStoreReq extends MessageNano {
  private static volatile HomepageStoreReq[] _emptyArray;
  public String lang;
  public int versionCode;

  public static HomepageStoreReq[] emptyArray() {
    if (_emptyArray == null) {
      Object obj = InternalNano.LAZY_INIT_LOCK;
      synchronized (obj) {
        if (_emptyArray == null) {
          _emptyArray = new HomepageStoreReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static HomepageStoreReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HomepageStoreReq(), data);
  }

  public HomepageStoreReq() {
    clear();
  }

  public HomepageStoreReq clear() {
    this.versionCode = 0;
    this.lang = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A version code of 0 is the default and is not sent; for example, a value of 150 costs one
    // tag byte plus a two-byte varint, three bytes in all.
    int i = this.versionCode;
    if (i != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, i);
    }
    // The language is omitted when empty. Otherwise the cost is tag, length varint and UTF-8
    // bytes, so "en" adds 4 bytes.
    return !this.lang.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.lang) : size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    int i = this.versionCode;
    if (i != 0) {
      output.writeInt32(1, i);
    }
    if (!this.lang.equals("")) {
      output.writeString(2, this.lang);
    }
    super.writeTo(output);
  }

  @Override
  public HomepageStoreReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; anything else is
      // skipped until the input ends (tag 0) or an end-group tag stops the loop.
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        this.versionCode = input.readInt32();
      } else if (tag == 18) {
        this.lang = input.readString();
      } else if (!input.skipField(tag)) {
        return this;
      }
    }
  }

  public static HomepageStoreReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new HomepageStoreReq().mergeFrom(input);
  }
}
