/*
 * Models a request with a list of token strings, a topic and a forWeb flag, serialized as protobuf
 * fields 1, 2 and 3. writeTo emits one field-1 entry per non-null token, then the topic if it is
 * non-empty, and the flag only when it is true. computeSerializedSize walks the same tokens to
 * total their bytes. mergeFrom appends incoming tokens to any already held rather than replacing
 * them.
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

public final class UnSubscribeTopicReq extends MessageNano {

  private static volatile UnSubscribeTopicReq[] _emptyArray;

  public static UnSubscribeTopicReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UnSubscribeTopicReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public String[] tokens;

  public String topic;

  public boolean forWeb;

  public UnSubscribeTopicReq() {
    clear();
  }

  public UnSubscribeTopicReq clear() {
    // Starts from the shared empty string array, so tokens is non-null after clear and the size
    // and write loops simply find no elements.
    tokens = WireFormatNano.EMPTY_STRING_ARRAY;
    topic = "";
    forWeb = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (tokens != null && tokens.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (String element : tokens) {
        // Null entries are skipped here and in writeTo, so they add no bytes and no tag.
        if (element != null) {
          dataCount++;
          int elementSize = InternalNano.copyFromUtf8(element).length;
          dataSize = CardFactory.accumulateSize(elementSize, elementSize, dataSize);
        }
      }
      size += dataSize;
      // Adds one byte per counted token for its field-1 tag, since tag 10 fits in a single byte.
      size += dataCount;
    }
    if (!topic.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, topic);
    }
    if (forWeb) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, false);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (tokens != null && tokens.length > 0) {
      for (String element : tokens) {
        if (element != null) {
          output.writeString(1, element);
        }
      }
    }
    if (!topic.equals("")) {
      output.writeString(2, topic);
    }
    if (forWeb) {
      output.writeBool(3, forWeb);
    }
    super.writeTo(output);
  }

  @Override
  public UnSubscribeTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 10: {
          // Counts how many consecutive tag-10 entries follow, so the array grows once per run;
          // for example, two tokens already held and a run of three give a new array of five, with
          // the first two copied over and three read.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.tokens == null ? 0 : this.tokens.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.tokens, 0, newArray, 0, i);
          }
          // input.readTag() is called between elements but not after the last one, so whatever follows
          // the run is left to the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          // The reference is replaced only after all reads, so tokens still holds the old array if
          // a read throws midway.
          this.tokens = newArray;
          break;
        }
        case 18: {
          this.topic = input.readString();
          break;
        }
        case 24: {
          this.forWeb = input.readBool();
          break;
        }
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static UnSubscribeTopicReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UnSubscribeTopicReq(), data);
  }

  public static UnSubscribeTopicReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UnSubscribeTopicReq().mergeFrom(input);
  }
}
