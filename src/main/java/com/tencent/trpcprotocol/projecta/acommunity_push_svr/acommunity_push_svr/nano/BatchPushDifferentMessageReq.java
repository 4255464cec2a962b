/*
 * Serializes and parses a protobuf-nano message that carries a repeated UidMessageInfo list as
 * field 1, an int32 as field 2 and a bool as field 3. clear() sets the list to the shared empty
 * array rather than null. Both size and write walk the list and skip null elements, so the two
 * stay consistent. mergeFrom appends parsed elements after any already present, so merging two
 * inputs concatenates their lists.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchPushDifferentMessageReq extends MessageNano {
  private static volatile BatchPushDifferentMessageReq[] _emptyArray;

  /**
   * Never null after clear(); null slots are tolerated and simply not encoded.
   */
  public UidMessageInfo[] msgs;

  public int deviceType = 0;

  public boolean forWeb = false;

  public BatchPushDifferentMessageReq() {
    clear();
  }

  public static BatchPushDifferentMessageReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BatchPushDifferentMessageReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Parses the data from {@code data} as a message of this type.
   */
  public static BatchPushDifferentMessageReq parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BatchPushDifferentMessageReq(), data);
  }

  public BatchPushDifferentMessageReq clear() {
    msgs = UidMessageInfo.emptyArray();
    deviceType = 0;
    forWeb = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (msgs != null && msgs.length > 0) {
      for (int i = 0; i < msgs.length; i++) {
        UidMessageInfo element = msgs[i];
        if (element != null) {
          // Each non-null element counts as its tag, its length prefix and its body.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (deviceType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, deviceType);
    }
    if (forWeb != false) {
      // A bool is always one data byte, so passing false yields the same size as forWeb.
      size += CodedOutputByteBufferNano.computeBoolSize(3, false);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (msgs != null && msgs.length > 0) {
      for (int i = 0; i < msgs.length; i++) {
        UidMessageInfo element = msgs[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (deviceType != 0) {
      output.writeInt32(2, deviceType);
    }
    if (forWeb != false) {
      output.writeBool(3, forWeb);
    }
    super.writeTo(output);
  }

  @Override
  public BatchPushDifferentMessageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // getRepeatedFieldArrayLength counts how many consecutive tag-10 records start here,
          // then rewinds, so the array can be sized once. For example, with 2 existing messages
          // and 3 consecutive records, newSize is 5: 2 are copied and 3 are read.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = msgs == null ? 0 : msgs.length;
          int newSize = i + arrayLength;
          UidMessageInfo[] newArray = new UidMessageInfo[newSize];
          if (i != 0) {
            System.arraycopy(msgs, 0, newArray, 0, i);
          }
          // Every element but the last is followed by a tag that is known to be 10, which is
          // consumed here. The last element leaves the next tag for the outer readTag.
          for (; i < newSize - 1; ++i) {
            newArray[i] = new UidMessageInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new UidMessageInfo();
          input.readMessage(newArray[i]);
          // The field is replaced by a new array, so arrays handed out earlier keep their old
          // contents.
          msgs = newArray;
          break;
        }
        // Tag 16 is field 2 as a varint; the last occurrence wins.
        case 16: {
          this.deviceType = input.readInt32();
          break;
        }
        case 24: {
          this.forWeb = input.readBool();
          break;
        }
        default: {
          // Unknown fields are skipped; an end-group tag stops parsing and returns what has been
          // read so far.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static BatchPushDifferentMessageReq parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new BatchPushDifferentMessageReq().mergeFrom(input);
  }
}
