/*
 * Encodes and decodes a nano message holding a string key and an optional nested
 * CommonCardRequest, where null means the nested message is absent. Its serialization skips
 * defaults, so an empty key and a null request produce zero bytes. writeTo and
 * computeSerializedSize must apply the same conditions.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardRequest;

import java.io.IOException;

public final class SuggestionReq extends MessageNano {
  private static volatile SuggestionReq[] _emptyArray;
  public String key;
  public CommonCardRequest commonCardRequest;

  public static SuggestionReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SuggestionReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public SuggestionReq() {
    clear();
  }

  public static SuggestionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SuggestionReq(), data);
  }

  public SuggestionReq clear() {
    this.key = "";
    // Null marks field 2 as absent, so writeTo and computeSerializedSize leave it out entirely.
    this.commonCardRequest = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.key.equals("")) {
      output.writeString(1, this.key);
    }
    if (this.commonCardRequest != null) {
      output.writeMessage(2, this.commonCardRequest);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    }
    if (this.commonCardRequest != null) {
      // The nested size counts the tag, the length prefix and the nested message's own serialized
      // bytes.
      return size + CodedOutputByteBufferNano.computeMessageSize(2, this.commonCardRequest);
    }
    return size;
  }

  @Override
  public SuggestionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 10) {
        this.key = input.readString();
      } else if (tag == 18) {
        // If field 2 occurs again, the new data is merged into the existing instance rather than
        // replacing it. A new instance is made only on the first occurrence.
        if (this.commonCardRequest == null) {
          this.commonCardRequest = new CommonCardRequest();
        }
        input.readMessage(this.commonCardRequest);
      } else if (!input.skipField(tag)) {
        return this;
      }
    }
  }

  public static SuggestionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SuggestionReq().mergeFrom(input);
  }
}
