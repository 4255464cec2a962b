/*
 * Serializes and parses a protobuf-nano message with five fields: two nested messages (MsgInfo as
 * field 1, SendScopeType as field 2), a string, a bool and an int32. The constructor calls
 * clear(), so every field starts at its proto default. computeSerializedSize and writeTo skip the
 * same default-valued fields, so the computed size matches the bytes written. mergeFrom reads tags
 * until the input ends and lays the values over the current instance. Both parseFrom overloads
 * start from a fresh instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AddSpecialPushTaskReq extends MessageNano {
  /**
   * Shared zero-length array; volatile so the double-checked locking in emptyArray publishes it
   * fully to other threads.
   */
  private static volatile AddSpecialPushTaskReq[] _emptyArray;

  public MsgInfo info = null;

  public SendScopeType sendScopeType = null;

  public String sendTime = "";

  public boolean needDelay = false;

  public int channelType = 0;

  public AddSpecialPushTaskReq() {
    clear();
  }

  public static AddSpecialPushTaskReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        // Checked again under the lock so that two threads passing the first null check create
        // only one array.
        if (_emptyArray == null) {
          _emptyArray = new AddSpecialPushTaskReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Parses the data from {@code data} as a message of this type.
   */
  public static AddSpecialPushTaskReq parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AddSpecialPushTaskReq(), data);
  }

  public AddSpecialPushTaskReq clear() {
    info = null;
    sendScopeType = null;
    sendTime = "";
    needDelay = false;
    channelType = 0;
    // -1 marks the cached serialized size as stale, so it is recomputed after the fields are
    // reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, info);
    }
    if (sendScopeType != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, sendScopeType);
    }
    if (!sendTime.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, sendTime);
    }
    if (needDelay != false) {
      // A bool always encodes as one byte after its one-byte tag, so the literal gives the same 2
      // bytes that needDelay would.
      size += CodedOutputByteBufferNano.computeBoolSize(4, false);
    }
    if (channelType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, channelType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (info != null) {
      output.writeMessage(1, info);
    }
    if (sendScopeType != null) {
      output.writeMessage(2, sendScopeType);
    }
    if (!sendTime.equals("")) {
      output.writeString(3, sendTime);
    }
    if (needDelay != false) {
      output.writeBool(4, needDelay);
    }
    if (channelType != 0) {
      output.writeInt32(5, channelType);
    }
    super.writeTo(output);
  }

  @Override
  public AddSpecialPushTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // The loop ends only when readTag returns 0 at the end of input, or when skipField meets an
    // end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 shifted left by 3, with wire type 2 (length-delimited). An existing
        // info is reused, so repeated occurrences merge into one message instead of replacing it.
        case 10: {
          if (info == null) {
            info = new MsgInfo();
          }
          input.readMessage(info);
          break;
        }
        case 18: {
          if (sendScopeType == null) {
            sendScopeType = new SendScopeType();
          }
          input.readMessage(sendScopeType);
          break;
        }
        case 26: {
          this.sendTime = input.readString();
          break;
        }
        // Tag 32 is field 4 with wire type 0 (varint); for scalars the last occurrence wins.
        case 32: {
          this.needDelay = input.readBool();
          break;
        }
        case 40: {
          this.channelType = input.readInt32();
          break;
        }
        default: {
          // Unknown tags are skipped so parsing continues past them.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static AddSpecialPushTaskReq parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new AddSpecialPushTaskReq().mergeFrom(input);
  }
}
