/*
 * Holds a response with a return code, an error message and two optional nested messages, and
 * converts it to and from the protobuf nano wire format. clear() sets the defaults.
 * computeSerializedSize and writeTo emit only the fields that differ from those defaults, in
 * field-number order. mergeFrom reads tags until the input ends. It creates each nested message
 * the first time its field appears and merges into that same object on later appearances.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class PullQueueEntranceRsp extends MessageNano {
  /**
   * Shared zero-length array built lazily under the library's global lock; volatile lets the
   * unlocked first check in emptyArray see a fully built array.
   */
  private static volatile PullQueueEntranceRsp[] _emptyArray;
  public int retcode;

  public String errmsg;

  public GameQueueEntranceConfig entranceConfig;

  public CommonCardData cardData;

  public static PullQueueEntranceRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PullQueueEntranceRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public PullQueueEntranceRsp() {
    clear();
  }

  public static PullQueueEntranceRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PullQueueEntranceRsp(), data);
  }

  /**
   * The constructor calls this, so a new instance starts with errmsg set to "" rather than null,
   * which the equals calls in computeSerializedSize and writeTo rely on.
   */
  public PullQueueEntranceRsp clear() {
    retcode = 0;
    errmsg = "";
    entranceConfig = null;
    cardData = null;
    // -1 marks the cached serialized size as stale, so it is computed again after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int computeSerializedSize = super.computeSerializedSize();
    // A zero retcode is left out of the output, and a reader gets 0 back from its own clear(), so
    // the size and the written bytes must skip it under the same condition.
    if (this.retcode != 0) {
      computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    if (this.entranceConfig != null) {
      computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, this.entranceConfig);
    }
    if (this.cardData != null) {
      computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, this.cardData);
    }
    return computeSerializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    if (this.entranceConfig != null) {
      output.writeMessage(3, this.entranceConfig);
    }
    if (this.cardData != null) {
      output.writeMessage(4, this.cardData);
    }
    // The base class's part is written after the declared fields, keeping writeTo in step with
    // computeSerializedSize, which adds the base part too.
    super.writeTo(output);
  }

  public static PullQueueEntranceRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PullQueueEntranceRsp().mergeFrom(input);
  }

  @Override
  public PullQueueEntranceRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A tag of 0 means the input is exhausted.
        case 0:
          return this;
        // Tag 8 is field 1 as a varint ((1 << 3) | 0); if the field appears twice, the later value
        // overwrites the earlier one.
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        case 26: {
          // Tag 26 is field 3, length-delimited; when the field appears again, its contents merge
          // into the existing object instead of replacing it.
          if (this.entranceConfig == null) {
            this.entranceConfig = new GameQueueEntranceConfig();
          }
          input.readMessage(this.entranceConfig);
          break;
        }
        case 34: {
          if (this.cardData == null) {
            this.cardData = new CommonCardData();
          }
          input.readMessage(this.cardData);
          break;
        }
        default: {
          // Unknown tags are skipped; skipField returns false on an end-group tag, which ends this
          // message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
