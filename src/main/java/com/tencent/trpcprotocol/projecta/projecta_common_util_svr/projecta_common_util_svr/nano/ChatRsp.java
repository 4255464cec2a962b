/*
 * Represents a chat response as protobuf fields 1 to 3: a 64-bit return code, a message string and
 * a repeated list of ChatMsg entries. writeTo and computeSerializedSize share presence tests,
 * dropping zero, empty and null values and skipping null slots in msgs, so the computed size
 * matches the bytes written. mergeFrom appends every run of field-3 entries to msgs. Parsing into
 * a message that already holds entries therefore keeps them.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChatRsp extends MessageNano {
  private static volatile ChatRsp[] _emptyArray;
  public long retcode;
  public String msg;
  public ChatMsg[] msgs;

  public ChatRsp() {
    clear();
  }

  public static ChatRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ChatRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ChatRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ChatRsp(), data);
  }

  /**
   * msgs starts as ChatMsg's shared empty array, so the writers see length 0 instead of null.
   */
  public ChatRsp clear() {
    retcode = 0L;
    msg = "";
    msgs = ChatMsg.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retcode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.retcode);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
    }
    // Each element costs its own tag and length prefix, because entries are written one by one as
    // separate field-3 occurrences.
    if (this.msgs != null && this.msgs.length > 0) {
      for (int i = 0; i < this.msgs.length; i++) {
        ChatMsg element = this.msgs[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.retcode != 0L) {
      output.writeInt64(1, this.retcode);
    }
    if (!this.msg.equals("")) {
      output.writeString(2, this.msg);
    }
    if (this.msgs != null && this.msgs.length > 0) {
      for (int i = 0; i < this.msgs.length; i++) {
        ChatMsg element = this.msgs[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static ChatRsp parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new ChatRsp().mergeFrom(input);
  }

  @Override
  public ChatRsp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: // end of input
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: // 1
        {
          this.retcode = input.readInt64();
          break;
        }
        case 18: // 2
        {
          this.msg = input.readString();
          break;
        }
        case 26: // 3
        {
          // Counts the run of consecutive tag-26 entries, including the current one, then restores
          // the read position. Example: with msgs empty and a run of 1, newArraySize is 1. The
          // loop then runs zero times, and the single entry is read into slot 0.
          int arrayLength_ = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.msgs == null ? 0 : this.msgs.length;
          int newArraySize = i + arrayLength_;
          ChatMsg[] newArray = new ChatMsg[newArraySize];
          if (i != 0) {
            System.arraycopy(this.msgs, 0, newArray, 0, i);
          }
          for (; i < newArraySize - 1; i ++) {
            newArray[i] = new ChatMsg();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next entry in the run; the count above already established
            // that it is 26.
            input.readTag();
          }
          newArray[i] = new ChatMsg();
          // The last entry in the run is read without a following readTag, leaving the next tag
          // for the outer loop.
          input.readMessage(newArray[i]);
          this.msgs = newArray;
          break;
        }
      }
    }
  }
}
