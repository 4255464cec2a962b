/*
 * Carries a chat request as protobuf fields 1 to 9: a type string, three 64-bit values (offset,
 * direction, limit), a query string, an optional Vote, and three more strings (sessionId,
 * downloadPkgName, msgId). Serialization writes a field only when it differs from its clear()
 * default of empty string, zero or null. computeSerializedSize applies the same tests, so a length
 * prefix written for this message matches its bytes. mergeFrom reads tags until the input ends:
 * the last occurrence of a scalar or string wins, and repeated Vote entries are merged into one
 * object.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ChatReq extends MessageNano {
  private static volatile ChatReq[] _emptyArray;
  public String type;
  public long offset;
  public long direction;
  public long limit;
  public String queryStr;
  public Vote voteInfo;
  public String sessionId;
  public String downloadPkgName;
  public String msgId;

  public ChatReq() {
    clear();
  }

  /**
   * Returns one shared zero-length array; the second null check under the lock keeps concurrent
   * first callers from each installing their own.
   */
  public static ChatReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ChatReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Throws InvalidProtocolBufferNanoException when data is not a well-formed message.
   */
  public static ChatReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ChatReq(), data);
  }

  /**
   * These defaults match the values the writers leave out, so clear() followed by serialization
   * gives an empty encoding.
   */
  public ChatReq clear() {
    type = "";
    offset = 0L;
    direction = 0L;
    limit = 0L;
    queryStr = "";
    voteInfo = null;
    sessionId = "";
    downloadPkgName = "";
    msgId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Strings are compared with equals, so each string field must be non-null when sizing or
    // writing; clear() keeps them so.
    if (!this.type.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
    }
    // Int64 values are sized as varints, so a negative value takes ten bytes plus the tag.
    if (this.offset != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.offset);
    }
    if (this.direction != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.direction);
    }
    if (this.limit != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.limit);
    }
    if (!this.queryStr.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.queryStr);
    }
    if (this.voteInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.voteInfo);
    }
    if (!this.sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.sessionId);
    }
    if (!this.downloadPkgName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.downloadPkgName);
    }
    if (!this.msgId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.msgId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Presence tests and order mirror computeSerializedSize exactly.
    if (!this.type.equals("")) {
      output.writeString(1, this.type);
    }
    if (this.offset != 0L) {
      output.writeInt64(2, this.offset);
    }
    if (this.direction != 0L) {
      output.writeInt64(3, this.direction);
    }
    if (this.limit != 0L) {
      output.writeInt64(4, this.limit);
    }
    if (!this.queryStr.equals("")) {
      output.writeString(5, this.queryStr);
    }
    if (this.voteInfo != null) {
      output.writeMessage(6, this.voteInfo);
    }
    if (!this.sessionId.equals("")) {
      output.writeString(7, this.sessionId);
    }
    if (!this.downloadPkgName.equals("")) {
      output.writeString(8, this.downloadPkgName);
    }
    if (!this.msgId.equals("")) {
      output.writeString(9, this.msgId);
    }
    super.writeTo(output);
  }

  public static ChatReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new ChatReq().mergeFrom(input);
  }

  @Override
  public ChatReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number times eight plus the wire type: 24 is field 3 as a varint, and
      // 74 is field 9 length-delimited.
      int tag = input.readTag();
      switch (tag) {
        case 0: // end of input
          return this;
        default: {
          // Unknown fields are skipped; a false return, on an end-group tag, ends parsing.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: // 1
        {
          this.type = input.readString();
          break;
        }
        case 16: // 2
        {
          this.offset = input.readInt64();
          break;
        }
        case 24: // 3
        {
          this.direction = input.readInt64();
          break;
        }
        case 32: // 4
        {
          this.limit = input.readInt64();
          break;
        }
        case 42: // 5
        {
          this.queryStr = input.readString();
          break;
        }
        case 50: // 6
        {
          // A second field-6 entry merges into the same Vote instead of replacing it.
          if (this.voteInfo == null) {
            this.voteInfo = new Vote();
          }
          input.readMessage(this.voteInfo);
          break;
        }
        case 58: // 7
        {
          this.sessionId = input.readString();
          break;
        }
        case 66: // 8
        {
          this.downloadPkgName = input.readString();
          break;
        }
        case 74: // 9
        {
          this.msgId = input.readString();
          break;
        }
      }
    }
  }
}
