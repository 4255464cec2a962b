/*
 * Protobuf nano message with retcode (int32, field 1), errmsg (string, 2) and accessToken (string,
 * 3). clear() sets the defaults 0 and "". Both computeSerializedSize and writeTo omit any field
 * still at its default, so a message with all defaults serializes to zero bytes. mergeFrom decodes
 * tags 8, 18 and 26 until the input ends.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final  class CodeToAccessTokenRsp extends MessageNano {
  private static volatile CodeToAccessTokenRsp[] _emptyArray;
  public static CodeToAccessTokenRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CodeToAccessTokenRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int retcode;
  public java.lang.String errmsg;
  public java.lang.String accessToken;

  /**
   * Calling clear() here is what makes the string fields non-null; the size and write methods call
   * equals on them and would throw on null.
   */
  public CodeToAccessTokenRsp() {
    clear();
  }

  public CodeToAccessTokenRsp clear() {
    retcode = 0;
    errmsg = "";
    accessToken = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    // An empty accessToken looks the same on the wire as an unset one; after parsing, both read
    // back as "".
    if (!this.accessToken.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.accessToken);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    if (!this.accessToken.equals("")) {
      output.writeString(3, this.accessToken);
    }
    super.writeTo(output);
  }

  public static CodeToAccessTokenRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new CodeToAccessTokenRsp().mergeFrom(input);
  }

  @Override
  public CodeToAccessTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        // Tag 26 is field 3 * 8 + wire type 2.
        case 26: {
          accessToken = input.readString();
          break;
        }
        default: {
          // Tags for fields not listed here are skipped and their values discarded; parsing stops
          // early only when skipField reports an end-group tag.
          if (input.skipField(tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  public static CodeToAccessTokenRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CodeToAccessTokenRsp(), data);
  }
}
