/*
 * Carries a userId, a token string and a nested CommonPushMsg, and reads and writes them in
 * protobuf wire format as fields 1, 2 and 3. computeSerializedSize and writeTo both skip a zero
 * userId, an empty token and a null msg, so the two must stay in step. mergeFrom reads tags until
 * the input ends, and parseFrom runs it on a new instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UidMessageInfo extends MessageNano {

  private static volatile UidMessageInfo[] _emptyArray;

  public static UidMessageInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UidMessageInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public long userId;

  public String token;

  public CommonPushMsg msg;

  public UidMessageInfo() {
    clear();
  }

  public UidMessageInfo clear() {
    userId = 0L;
    token = "";
    // msg starts as null rather than as an empty message, and the size and write paths use that
    // null to tell that the field is absent.
    msg = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (userId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
    }
    if (!token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, token);
    }
    if (msg != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (userId != 0L) {
      output.writeInt64(1, userId);
    }
    if (!token.equals("")) {
      output.writeString(2, token);
    }
    if (msg != null) {
      output.writeMessage(3, msg);
    }
    super.writeTo(output);
  }

  @Override
  public UidMessageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number shifted left by three plus the wire type: 8 is field 1 as a
      // varint, while 18 is field 2 and 26 is field 3, both length-delimited; 0 means the input is
      // exhausted.
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.userId = input.readInt64();
          break;
        }
        case 18: {
          this.token = input.readString();
          break;
        }
        case 26: {
          // A repeated field 3 merges into the existing msg instead of replacing it, so its fields
          // accumulate across occurrences.
          if (this.msg == null) {
            this.msg = new CommonPushMsg();
          }
          input.readMessage(this.msg);
          break;
        }
        // When input.skipField(tag) returns false, parsing stops and the message built so far is returned.
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static UidMessageInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UidMessageInfo(), data);
  }

  public static UidMessageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UidMessageInfo().mergeFrom(input);
  }
}
