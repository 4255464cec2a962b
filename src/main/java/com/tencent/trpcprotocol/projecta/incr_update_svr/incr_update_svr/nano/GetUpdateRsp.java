/*
 * Carries an int retcode, a string errmsg and a string-keyed map of UpdateResult messages as
 * fields 1, 2 and 3, and converts them to and from the nano wire format. Fields at their default
 * (0, empty string, null map) are left out of both the size count and the output, so the two
 * methods must keep identical conditions.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class GetUpdateRsp extends MessageNano {
  private static volatile GetUpdateRsp[] _emptyArray;
  public int retcode;
  public String errmsg;
  public Map<String, UpdateResult> updates;

  public GetUpdateRsp() {
    clear();
  }

  public static GetUpdateRsp[] emptyArray() {
    if (_emptyArray == null) { // lazy init
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetUpdateRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GetUpdateRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetUpdateRsp(), data);
  }

  public GetUpdateRsp clear() {
    retcode = 0;
    errmsg = "";
    updates = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // retcode 1 costs 2 bytes (tag plus one-byte varint); a negative value such as -1 is
    // sign-extended to a 10-byte varint, 11 bytes in all.
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    // errmsg must not be null here or in writeTo, because equals is called on it.
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (updates != null) {
      // 9 and 11 are the protobuf type codes for string keys and message values; each map entry is
      // sized as its own field-3 message.
      size += InternalNano.computeMapFieldSize(updates, 3, 9, 11);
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
    if (updates != null) {
      InternalNano.serializeMapField(output, updates, 3, 9, 11);
    }
    super.writeTo(output);
  }

  public static GetUpdateRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GetUpdateRsp().mergeFrom(input);
  }

  @Override
  public GetUpdateRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // The factory is fetched once per call and handed to every field-3 entry read below.
    MapFactories.MapFactory updatesEntry = MapFactories.getMapFactory();
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        case 26: {
          // Tag 26 is field 3, length-delimited; inside each entry tag 10 holds the key and tag 18
          // the value, and the returned map, created through the factory while updates is null,
          // replaces updates.
          updates = InternalNano.mergeMapEntry(input, updates, updatesEntry, 9, 11, new UpdateResult(), 10, 18);
          break;
        }
        default: {
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
