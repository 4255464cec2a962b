/*
 * Holds one chat message and converts it to and from the protobuf wire format. Its fields are a
 * string id, a 64-bit offset, a sender flag, two UserInfo sub-messages, a repeated Item list and
 * an optional Vote. computeSerializedSize and writeTo test each field with the same rules, and
 * fields equal to their clear() defaults are left off the wire. mergeFrom reads tags until the
 * input ends: it overwrites scalars, merges into existing sub-messages and appends to items. No
 * field number 3 is read or written, so tag 24 falls through to the skip branch.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChatMsg extends MessageNano {
  /**
   * Shared zero-length array, created lazily under the library lock; being volatile, a thread that
   * sees it non-null in emptyArray sees the finished array.
   */
  private static volatile ChatMsg[] _emptyArray;
  public String messageId;
  public long offset;
  public boolean isUserSend;
  public UserInfo senderInfo;
  public UserInfo recvInfo;
  public Item[] items;
  public Vote voteInfo;

  /**
   * Starts every field at its default so the string tests in the writers never meet a null value.
   */
  public ChatMsg() {
    clear();
  }

  public static ChatMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ChatMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ChatMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ChatMsg(), data);
  }

  /**
   * Resets fields to exactly the values the writers omit, so a cleared message writes none of its
   * own fields. items gets the shared empty array instead of null, and cachedSize -1 marks the
   * cached length as unknown so it is recomputed.
   */
  public ChatMsg clear() {
    messageId = "";
    offset = 0L;
    isUserSend = false;
    senderInfo = null;
    recvInfo = null;
    items = Item.emptyArray();
    voteInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Starts from the base-class count, then adds tag plus payload for each field that writeTo
    // will emit.
    int size = super.computeSerializedSize();
    if (!this.messageId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
    }
    if (this.offset != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.offset);
    }
    if (this.isUserSend) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, false);
    }
    if (this.senderInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.senderInfo);
    }
    if (this.recvInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.recvInfo);
    }
    // Each non-null item adds its own tag, length prefix and body. Null slots are skipped here and
    // in writeTo alike, which keeps the computed size equal to the bytes written.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        Item element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(7, element);
        }
      }
    }
    if (this.voteInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.voteInfo);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Fields go out in ascending field-number order, using the same presence tests as
    // computeSerializedSize; a nested write relies on that size for its length prefix.
    if (!this.messageId.equals("")) {
      output.writeString(1, this.messageId);
    }
    if (this.offset != 0L) {
      output.writeInt64(2, this.offset);
    }
    if (this.isUserSend) {
      output.writeBool(4, this.isUserSend);
    }
    if (this.senderInfo != null) {
      output.writeMessage(5, this.senderInfo);
    }
    if (this.recvInfo != null) {
      output.writeMessage(6, this.recvInfo);
    }
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        Item element = this.items[i];
        if (element != null) {
          output.writeMessage(7, element);
        }
      }
    }
    if (this.voteInfo != null) {
      output.writeMessage(8, this.voteInfo);
    }
    super.writeTo(output);
  }

  public static ChatMsg parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new ChatMsg().mergeFrom(input);
  }

  @Override
  public ChatMsg mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number shifted left three bits plus the wire type. For example, 10 =
      // 1<<3 | 2 is length-delimited field 1, and 16 = 2<<3 | 0 is varint field 2.
      int tag = input.readTag();
      switch (tag) {
        case 0: // end of input
          return this;
        default: {
          // Unknown tags are skipped; skipField returns false on an end-group tag, which ends this
          // message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: // 1
        {
          this.messageId = input.readString();
          break;
        }
        case 16: // 2
        {
          this.offset = input.readInt64();
          break;
        }
        case 32: // 4
        {
          this.isUserSend = input.readBool();
          break;
        }
        case 42: // 5
        {
          // A repeated field-5 entry is merged into the existing UserInfo rather than replacing
          // it.
          if (this.senderInfo == null) {
            this.senderInfo = new UserInfo();
          }
          input.readMessage(this.senderInfo);
          break;
        }
        case 50: // 6
        {
          if (this.recvInfo == null) {
            this.recvInfo = new UserInfo();
          }
          input.readMessage(this.recvInfo);
          break;
        }
        case 58: // 7
        {
          // Counts how many field-7 entries follow back to back, starting with the one whose tag
          // was just read, then restores the read position. Example: with 2 items held and 3
          // consecutive tag-58 entries, newArraySize is 5 and slots 0-1 are copied. Slots 2 and 3
          // are read in the loop, each followed by readTag to consume the next tag 58. Slot 4 is
          // read last with no readTag, so the outer loop reads the following tag itself.
          int arrayLength_ = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
          int i = this.items == null ? 0 : this.items.length;
          int newArraySize = i + arrayLength_;
          Item[] newArray = new Item[newArraySize];
          if (i != 0) {
            System.arraycopy(this.items, 0, newArray, 0, i);
          }
          for (; i < newArraySize - 1; i ++) {
            newArray[i] = new Item();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Item();
          input.readMessage(newArray[i]);
          // The array is replaced only after every read, so earlier items are kept and the new run
          // is appended.
          this.items = newArray;
          break;
        }
        case 66: // 8
        {
          if (this.voteInfo == null) {
            this.voteInfo = new Vote();
          }
          input.readMessage(this.voteInfo);
          break;
        }
      }
    }
  }
}
