/*
 * Serializes and parses a protobuf-nano request with repeated int64 ids (field 1), repeated
 * strings in fields 2 and 6, a nested CommonPushMsg (field 3), two int32 values and a bool (field
 * 7). Repeated fields are written one tagged element at a time. mergeFrom accepts the ids either
 * as separate varints or in packed form, and it appends to any arrays already present. For
 * computeSerializedSize to match writeTo, each block must count exactly the elements that writeTo
 * emits, including the skipped null strings.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchPushSameMessageReq extends MessageNano {
  private static volatile BatchPushSameMessageReq[] _emptyArray;

  /**
   * Written unpacked: each id gets its own tag 8 followed by its varint.
   */
  public long[] userIds;

  public String[] tokens;

  public CommonPushMsg msg;

  public int deviceType = 0;

  public int channelType = 0;

  public String[] qimeis;

  public boolean forWeb = false;

  public BatchPushSameMessageReq() {
    clear();
  }

  public static BatchPushSameMessageReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BatchPushSameMessageReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Parses the data from {@code data} as a message of this type.
   */
  public static BatchPushSameMessageReq parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BatchPushSameMessageReq(), data);
  }

  public BatchPushSameMessageReq clear() {
    userIds = WireFormatNano.EMPTY_LONG_ARRAY;
    tokens = WireFormatNano.EMPTY_STRING_ARRAY;
    msg = null;
    deviceType = 0;
    channelType = 0;
    qimeis = WireFormatNano.EMPTY_STRING_ARRAY;
    forWeb = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    {
      // Sums the varint sizes without tags, then adds one tag byte per id, since tag 8 fits in one
      // byte. For ids {1, 300}: 1 + 2 data bytes plus 2 tag bytes gives 5.
      int dataSize = 0;
      if (userIds != null && userIds.length > 0) {
        for (int i = 0; i < userIds.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(userIds[i]);
        }
        size += dataSize;
        size += 1 * userIds.length;
      }
    }
    {
      // dataCount counts only non-null strings, because writeTo skips nulls; the tag bytes must
      // cover only the strings actually written.
      int dataSize = 0;
      int dataCount = 0;
      if (tokens != null && tokens.length > 0) {
        for (int i = 0; i < tokens.length; i++) {
          String element = tokens[i];
          if (element != null) {
            ++dataCount;
            // The length is measured in UTF-8 bytes, not in chars, because that is what
            // writeString emits.
            int length = InternalNano.copyFromUtf8(element).length;
            dataSize = CardFactory.sumSizes(length, length, dataSize);
          }
        }
        size += dataSize;
        // Tag 18 for field 2 fits in one byte, so each written token adds exactly one tag byte.
        size += 1 * dataCount;
      }
    }
    if (msg != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, msg);
    }
    if (deviceType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, deviceType);
    }
    if (channelType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, channelType);
    }
    {
      int dataSize = 0;
      int dataCount = 0;
      if (qimeis != null && qimeis.length > 0) {
        for (int i = 0; i < qimeis.length; i++) {
          String element = qimeis[i];
          if (element != null) {
            ++dataCount;
            int length = InternalNano.copyFromUtf8(element).length;
            dataSize = CardFactory.sumSizes(length, length, dataSize);
          }
        }
        size += dataSize;
        // Tag 50 for field 6 also fits in one byte, so one tag byte is added per non-null qimei.
        size += 1 * dataCount;
      }
    }
    if (forWeb != false) {
      // A bool always takes one data byte, so the literal gives the same size as forWeb.
      size += CodedOutputByteBufferNano.computeBoolSize(7, false);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The ids are always written unpacked, even though mergeFrom also accepts the packed form.
    if (userIds != null && userIds.length > 0) {
      for (int i = 0; i < userIds.length; i++) {
        output.writeInt64(1, userIds[i]);
      }
    }
    if (tokens != null && tokens.length > 0) {
      for (int i = 0; i < tokens.length; i++) {
        String element = tokens[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    if (msg != null) {
      output.writeMessage(3, msg);
    }
    if (deviceType != 0) {
      output.writeInt32(4, deviceType);
    }
    if (channelType != 0) {
      output.writeInt32(5, channelType);
    }
    if (qimeis != null && qimeis.length > 0) {
      for (int i = 0; i < qimeis.length; i++) {
        String element = qimeis[i];
        if (element != null) {
          output.writeString(6, element);
        }
      }
    }
    if (forWeb != false) {
      output.writeBool(7, forWeb);
    }
    super.writeTo(output);
  }

  @Override
  public BatchPushSameMessageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is the unpacked form. The run of consecutive tag-8 varints is counted, read into a
        // grown array after the existing ids, and the tag after each id except the last is
        // consumed.
        case 8: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
          int i = userIds == null ? 0 : userIds.length;
          int newSize = i + arrayLength;
          long[] newArray = new long[newSize];
          if (i != 0) {
            System.arraycopy(userIds, 0, newArray, 0, i);
          }
          for (; i < newSize - 1; ++i) {
            newArray[i] = input.readInt64();
            input.readTag();
          }
          newArray[i] = input.readInt64();
          userIds = newArray;
          break;
        }
        // Tag 10 is field 1 with wire type 2, the packed form: one length prefix and then bare
        // varints. pushLimit confines reads to that length. A first pass counts the varints, the
        // position is rewound, and a second pass stores them. For the payload bytes 01 AC 02, the
        // count is 2 and the values read are 1 and 300.
        case 10: {
          int length = input.readInt32();
          int limit = input.pushLimit(length);
          int arrayLength = 0;
          int startPos = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            input.readInt64();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = userIds == null ? 0 : userIds.length;
          int newSize = i + arrayLength;
          long[] newArray = new long[newSize];
          if (i != 0) {
            System.arraycopy(userIds, 0, newArray, 0, i);
          }
          for (; i < newSize; ++i) {
            newArray[i] = input.readInt64();
          }
          userIds = newArray;
          // Restores the outer limit only after every packed value is read, so the following tags
          // are read from the enclosing message.
          input.popLimit(limit);
          break;
        }
        // Tag 18 is field 2. Consecutive token strings are read in one batch and appended after
        // the existing tokens.
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = tokens == null ? 0 : tokens.length;
          int newSize = i + arrayLength;
          String[] newArray = new String[newSize];
          if (i != 0) {
            System.arraycopy(tokens, 0, newArray, 0, i);
          }
          for (; i < newSize - 1; ++i) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          tokens = newArray;
          break;
        }
        // An existing msg is reused, so a repeated field 3 merges into the same CommonPushMsg.
        case 26: {
          if (msg == null) {
            msg = new CommonPushMsg();
          }
          input.readMessage(msg);
          break;
        }
        case 32: {
          this.deviceType = input.readInt32();
          break;
        }
        case 40: {
          this.channelType = input.readInt32();
          break;
        }
        // Tag 50 is field 6, length-delimited, handled like tokens: a counted run of strings
        // appended after any existing qimeis.
        case 50: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int i = qimeis == null ? 0 : qimeis.length;
          int newSize = i + arrayLength;
          String[] newArray = new String[newSize];
          if (i != 0) {
            System.arraycopy(qimeis, 0, newArray, 0, i);
          }
          for (; i < newSize - 1; ++i) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          qimeis = newArray;
          break;
        }
        // Tag 56 is field 7 as a varint.
        case 56: {
          this.forWeb = input.readBool();
          break;
        }
        default: {
          // Unknown tags are skipped; an end-group tag ends the message early.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static BatchPushSameMessageReq parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new BatchPushSameMessageReq().mergeFrom(input);
  }
}
