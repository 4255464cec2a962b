/*
 * Holds an open-login identity record of four strings and one int32, and converts it to and from
 * protobuf wire bytes with the nano runtime. The constructor calls clear(), so every field starts
 * at its default. To send, callers fill the fields and MessageNano drives computeSerializedSize
 * and then writeTo. To read, parseFrom hands a fresh instance to mergeFrom. Fields left at "" or 0
 * never reach the wire, so a parsed message cannot tell an absent field from one sent at its
 * default.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class OpenInfo extends MessageNano {
  private static volatile OpenInfo[] _emptyArray;
  public String openId;
  public String accessToken;
  public int expires;
  public String refreshToken;
  public String unionId;
  public OpenInfo() {
    clear();
  }
  /**
   * Double-checked locking on InternalNano.LAZY_INIT_LOCK, with the volatile field, creates the
   * zero-length array once and hands every caller that same instance.
   */
  public static OpenInfo[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new OpenInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  public static OpenInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Read failures surface as InvalidProtocolBufferNanoException instead of the IOException that
    // the stream-based overload throws.
    return MessageNano.mergeFrom(new OpenInfo(), data);
  }
  public OpenInfo clear() {
    openId = "";
    accessToken = "";
    expires = 0;
    refreshToken = "";
    unionId = "";
    // -1 marks the cached size as stale, so the next size query recomputes it instead of reusing a
    // figure from before the reset.
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each condition here must match its counterpart in writeTo. This total becomes the length
    // prefix when the message is nested, so a mismatch would misalign every byte after it.
    if (!openId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, openId);
    }
    if (!accessToken.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, accessToken);
    }
    // An expires of 0 is treated as unset and costs nothing. A negative int32 is sign-extended and
    // takes a full ten-byte varint.
    if (expires != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, expires);
    }
    if (!refreshToken.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, refreshToken);
    }
    if (!unionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, unionId);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!openId.equals("")) {
      output.writeString(1, openId);
    }
    if (!accessToken.equals("")) {
      output.writeString(2, accessToken);
    }
    if (expires != 0) {
      output.writeInt32(3, expires);
    }
    if (!refreshToken.equals("")) {
      output.writeString(4, refreshToken);
    }
    if (!unionId.equals("")) {
      output.writeString(5, unionId);
    }
    super.writeTo(output);
  }
  public static OpenInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new OpenInfo().mergeFrom(input);
  }
  @Override
  public OpenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          // Unknown tags are skipped, so a sender with extra fields still parses. skipField
          // returns false for an end-group tag, which ends this message early with the fields read
          // so far.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10). Fields 2, 4 and 5 follow the same
        // pattern as 18, 34 and 42, and a repeated field overwrites the earlier value.
        case 10: {
          this.openId = input.readString();
          break;
        }
        case 18: {
          this.accessToken = input.readString();
          break;
        }
        // Tag 24 is field 3 as a varint (3 << 3 | 0). If field 3 arrives with any other wire type,
        // it falls to the default branch and is skipped.
        case 24: {
          this.expires = input.readInt32();
          break;
        }
        case 34: {
          this.refreshToken = input.readString();
          break;
        }
        case 42: {
          this.unionId = input.readString();
          break;
        }
      }
    }
    return this;
  }
}
