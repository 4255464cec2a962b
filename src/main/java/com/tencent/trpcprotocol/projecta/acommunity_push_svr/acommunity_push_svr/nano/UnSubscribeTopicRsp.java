/*
 * Represents a response with a retcode, an errmsg and a string-to-string failReason map, encoded
 * as protobuf fields 1, 2 and 3. The map is written through InternalNano as one length-delimited
 * field-3 entry per pair. mergeFrom adds the entries one at a time, so a message can carry many
 * field-3 records that all land in the same map.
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

public final class UnSubscribeTopicRsp extends MessageNano {

  private static volatile UnSubscribeTopicRsp[] _emptyArray;

  public static UnSubscribeTopicRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UnSubscribeTopicRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public long retcode;

  public String errmsg;

  public Map<String, String> failReason;

  public UnSubscribeTopicRsp() {
    clear();
  }

  public UnSubscribeTopicRsp clear() {
    retcode = 0L;
    errmsg = "";
    // failReason stays null until the first map entry is parsed or a caller assigns one; the size
    // and write paths test for null before touching it.
    failReason = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (failReason != null) {
      // The two 9s give the key and value types, string for both, matching Map<String, String>;
      // writeTo passes the same values so that the computed and written sizes agree.
      size += InternalNano.computeMapFieldSize(failReason, 3, 9, 9);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0L) {
      output.writeInt64(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (failReason != null) {
      InternalNano.serializeMapField(output, failReason, 3, 9, 9);
    }
    super.writeTo(output);
  }

  @Override
  public UnSubscribeTopicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Obtained once per call and handed to mergeMapEntry, which uses it to create the map while
    // failReason is still null.
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.retcode = input.readInt64();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        case 26: {
          // Inside each entry, tag 10 is the key and tag 18 the value; null is passed for the
          // value prototype, which only message-typed values need.
          this.failReason = InternalNano.mergeMapEntry(input, this.failReason, mapFactory, 9, 9, null, 10, 18);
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

  public static UnSubscribeTopicRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UnSubscribeTopicRsp(), data);
  }

  public static UnSubscribeTopicRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UnSubscribeTopicRsp().mergeFrom(input);
  }
}
