/*
 * Protobuf-nano message for a notification response: one nested NotificationV1Data and two int32
 * counters, with methods to size, write and parse them. computeSerializedSize and writeTo test the
 * same fields in the same order and skip the same defaults, so the computed size always matches
 * the bytes written. mergeFrom reads the fields back by tag. The constructor runs clear, so a new
 * instance writes none of its own fields.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetNotificationV1Rsp extends MessageNano {
  /**
   * Shared zero-length array, created lazily under the library's lock; volatile so the second null
   * check in emptyArray sees a fully built array.
   */
  private static volatile GetNotificationV1Rsp[] _emptyArray;

  public NotificationV1Data data;

  public int interval;

  public int totalPushCount;

  public GetNotificationV1Rsp() {
    clear();
  }

  public static GetNotificationV1Rsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetNotificationV1Rsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GetNotificationV1Rsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetNotificationV1Rsp(), data);
  }

  public GetNotificationV1Rsp clear() {
    data = null;
    interval = 0;
    totalPushCount = 0;
    // -1 marks the cached serialized size as not yet computed, so the library recomputes it after
    // fields change.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (data != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, data);
    }
    if (interval != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, interval);
    }
    if (totalPushCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, totalPushCount);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (data != null) {
      output.writeMessage(1, data);
    }
    if (interval != 0) {
      output.writeInt32(2, interval);
    }
    if (totalPushCount != 0) {
      output.writeInt32(3, totalPushCount);
    }
    super.writeTo(output);
  }

  public static GetNotificationV1Rsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GetNotificationV1Rsp().mergeFrom(input);
  }

  @Override
  public GetNotificationV1Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is field number times 8 plus wire type: 10 is field 1 length-delimited, 16 and 24
      // are fields 2 and 3 as varints, and 0 means end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        // An existing data object is reused, so several field-1 records merge into one instead of
        // replacing it.
        if (this.data == null) {
          this.data = new NotificationV1Data();
        }
        input.readMessage(this.data);
        break;
        case 16:
        this.interval = input.readInt32();
        break;
        case 24:
        this.totalPushCount = input.readInt32();
        break;
        default:
        // Unknown fields are skipped, not kept; skipField returns false on an end-group tag, which
        // ends this message.
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }
}
