/*
 * Message of five string fields, numbered 1 to 5, encoded and decoded with the protobuf nano
 * runtime. Every field defaults to the empty string, which is never written. As a result, an unset
 * field and an explicitly empty one encode the same way, and both parse back as "".
 * computeSerializedSize() and writeTo() test the same conditions in the same order, so the
 * computed size matches the bytes emitted.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Params extends MessageNano {
  private static volatile Params[] _emptyArray;
  public String waitingPosition;
  public String estimateTime;
  public String status;
  public String msg;
  public String operCmd;

  public static Params[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Params[0];
        }
      }
    }
    return _emptyArray;
  }

  public Params() {
    clear();
  }

  public static Params parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Params(), data);
  }

  /**
   * All five fields must stay non-null because the size and write methods call equals on each one,
   * so clear() puts "" in all of them.
   */
  public Params clear() {
    waitingPosition = "";
    estimateTime = "";
    status = "";
    msg = "";
    operCmd = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Each non-empty string costs one tag byte, a varint length and its UTF-8 bytes. For example,
    // waitingPosition "12" adds 1 + 1 + 2 = 4 bytes.
    int size = super.computeSerializedSize();
    if (!waitingPosition.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, waitingPosition);
    }
    if (!estimateTime.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, estimateTime);
    }
    if (!status.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, status);
    }
    if (!msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, msg);
    }
    if (!operCmd.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, operCmd);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!waitingPosition.equals("")) {
      output.writeString(1, waitingPosition);
    }
    if (!estimateTime.equals("")) {
      output.writeString(2, estimateTime);
    }
    if (!status.equals("")) {
      output.writeString(3, status);
    }
    if (!msg.equals("")) {
      output.writeString(4, msg);
    }
    if (!operCmd.equals("")) {
      output.writeString(5, operCmd);
    }
    super.writeTo(output);
  }

  public static Params parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Params().mergeFrom(input);
  }

  @Override
  public Params mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2. If a tag appears twice, the
      // later string replaces the earlier one.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          waitingPosition = input.readString();
          break;
        }
        case 18: {
          estimateTime = input.readString();
          break;
        }
        case 26: {
          status = input.readString();
          break;
        }
        case 34: {
          msg = input.readString();
          break;
        }
        case 42: {
          operCmd = input.readString();
          break;
        }
      }
    }
  }
}
