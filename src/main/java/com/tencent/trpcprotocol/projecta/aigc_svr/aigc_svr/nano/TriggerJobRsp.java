/*
 * Carries a result code and an error message for a trigger-job call, encoded as protobuf fields 1
 * (int32) and 2 (string). Both are omitted when they hold their defaults, so an all-default
 * instance serializes to zero bytes, and parsing empty input yields retcode 0 and errmsg "".
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TriggerJobRsp extends MessageNano {
  private static volatile TriggerJobRsp[] _emptyArray;

  public int retcode;

  public String errmsg;

  public TriggerJobRsp() {
    clear();
  }

  public static TriggerJobRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TriggerJobRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TriggerJobRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TriggerJobRsp(), data);
  }

  public TriggerJobRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An int32 is written as a varint. Retcode 5 takes 2 bytes with its tag, while a negative code
    // such as -1 is sign-extended to 10 varint bytes, 11 bytes in total.
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    size += (!errmsg.equals("")) ?
        CodedOutputByteBufferNano.computeStringSize(2, errmsg) : 0;
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // These skip conditions match computeSerializedSize, so the size it reports fits what is
    // written here.
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  public static TriggerJobRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TriggerJobRsp()
        .mergeFrom(input);
  }

  @Override
  public TriggerJobRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited. A repeated field
    // number overwrites the earlier value, so the last one in the input wins.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
      }
    }
  }
}
