/*
 * Protobuf nano message with seven fields on field numbers 1–5, 7 and 8: clientType and
 * accountType as int32, versionCode as int64, and four strings. Serialization writes only
 * non-default fields, in ascending field order, and computeSerializedSize mirrors writeTo test by
 * test. mergeFrom differs from plain decoding: it checks the two int32 codes against fixed ranges
 * and drops out-of-range values instead of storing them.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final  class CodeToAccessTokenReq extends MessageNano {
  private static volatile CodeToAccessTokenReq[] _emptyArray;
  public static CodeToAccessTokenReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CodeToAccessTokenReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * client类型 1-mobile 2-web 3-pc
   */
  public int clientType;
  public long versionCode;
  public java.lang.String qimei;
  public java.lang.String accountId;
  public java.lang.String authToken;
  public int accountType;
  public java.lang.String extData;

  public CodeToAccessTokenReq() {
    clear();
  }

  public CodeToAccessTokenReq clear() {
    clientType = 0;
    versionCode = 0L;
    qimei = "";
    accountId = "";
    authToken = "";
    accountType = 0;
    extData = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientType);
    }
    // Any non-zero long, including a negative one, is written as an int64 varint; only 0L is
    // omitted.
    if (this.versionCode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.versionCode);
    }
    if (!this.qimei.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.qimei);
    }
    if (!this.accountId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.accountId);
    }
    if (!this.authToken.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.authToken);
    }
    if (this.accountType != 0) {
      // Field number 7 with varint wire type gives the tag 7*8+0 = 56 that mergeFrom matches.
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.accountType);
    }
    if (!this.extData.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.extData);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.clientType != 0) {
      output.writeInt32(1, this.clientType);
    }
    if (this.versionCode != 0L) {
      output.writeInt64(2, this.versionCode);
    }
    if (!this.qimei.equals("")) {
      output.writeString(3, this.qimei);
    }
    if (!this.accountId.equals("")) {
      output.writeString(4, this.accountId);
    }
    if (!this.authToken.equals("")) {
      output.writeString(5, this.authToken);
    }
    if (this.accountType != 0) {
      output.writeInt32(7, this.accountType);
    }
    if (!this.extData.equals("")) {
      output.writeString(8, this.extData);
    }
    super.writeTo(output);
  }

  public static CodeToAccessTokenReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new CodeToAccessTokenReq().mergeFrom(input);
  }

  @Override
  public CodeToAccessTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          // Values 0–3 are stored. Any other value hits default: continue, which restarts the
          // outer while loop, so the value just read is discarded and clientType keeps what it
          // had: for input 5 after clear(), it stays 0.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.clientType = value;
              break;
            default: continue;
          }
          break;
        }
        // Tag 16 is field 2 * 8 + wire type 0 (varint); 26, 34, 42 and 66 are fields 3, 4, 5 and 8
        // with wire type 2 (length-delimited).
        case 16: {
          versionCode = input.readInt64();
          break;
        }
        case 26: {
          qimei = input.readString();
          break;
        }
        case 34: {
          accountId = input.readString();
          break;
        }
        case 42: {
          authToken = input.readString();
          break;
        }
        case 56: {
          // Same filter for accountType with range 0–9: a value of 10 or -1 is dropped and the
          // earlier accountType stays.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
              this.accountType = value;
              break;
            default: continue;
          }
          break;
        }
        case 66: {
          extData = input.readString();
          break;
        }
        // Any unlisted tag, including one for a field number this class does not declare, goes to
        // skipField; a false return ends parsing early with the fields read so far.
        default: {
          if (input.skipField(tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  /**
   * Decodes a whole byte array into a new instance; malformed bytes surface as
   * InvalidProtocolBufferNanoException.
   */
  public static CodeToAccessTokenReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CodeToAccessTokenReq(), data);
  }
}
