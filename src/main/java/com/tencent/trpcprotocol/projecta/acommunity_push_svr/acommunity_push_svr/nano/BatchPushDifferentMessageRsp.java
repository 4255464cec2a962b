/*
 * Serializes and parses a protobuf-nano reply with an int32 code, a string message and a
 * string-to-string map as field 3. The map stays null until a map entry is parsed or a caller
 * assigns one. A null map adds no bytes on write. mergeFrom builds the map one entry at a time,
 * creating it through a MapFactory on the first entry.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class BatchPushDifferentMessageRsp extends MessageNano {
  private static volatile BatchPushDifferentMessageRsp[] _emptyArray;

  public int retcode = 0;

  public String errmsg = "";

  /**
   * Null means empty, and nothing is written for it; an assigned empty map also contributes no
   * entries.
   */
  public Map<String, String> pushResult;

  public BatchPushDifferentMessageRsp() {
    clear();
  }

  public static BatchPushDifferentMessageRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BatchPushDifferentMessageRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Parses the data from {@code data} as a message of this type.
   */
  public static BatchPushDifferentMessageRsp parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BatchPushDifferentMessageRsp(), data);
  }

  public BatchPushDifferentMessageRsp clear() {
    retcode = 0;
    errmsg = "";
    // Set back to null rather than cleared in place, so a map held by a caller is left untouched.
    pushResult = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (pushResult != null) {
      // 9 is the protobuf type code for string, used here for both key and value; each entry is
      // sized as a nested record under field 3.
      size += InternalNano.computeMapFieldSize(pushResult, 3, 9, 9);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (pushResult != null) {
      // Uses the same field number and type codes as the size computation, so the written length
      // matches the computed length.
      InternalNano.serializeMapField(output, pushResult, 3, 9, 9);
    }
    super.writeTo(output);
  }

  @Override
  public BatchPushDifferentMessageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Created once per parse and passed to mergeMapEntry, which uses it to allocate the map when
    // pushResult is still null.
    MapFactories.MapFactory entry$pushResult = MapFactories.getMapFactory();
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        case 26: {
          // Tag 26 is field 3, length-delimited. Each entry is a small record whose key has tag 10
          // and whose value has tag 18, and the default value is null. The map returned, possibly
          // newly created, is stored back into the field.
          this.pushResult = InternalNano.mergeMapEntry(input, this.pushResult, entry$pushResult, 9, 9, null, 10, 18);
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

  public static BatchPushDifferentMessageRsp parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new BatchPushDifferentMessageRsp().mergeFrom(input);
  }
}
