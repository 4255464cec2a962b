/*
 * Carries an int retcode and a string errmsg as fields 1 and 2 and converts them to and from the
 * nano wire format, leaving out 0 and the empty string.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TestRsp extends MessageNano {
  private static volatile TestRsp[] _emptyArray;
  public int retcode;
  public String errmsg;

  public TestRsp() {
    clear();
  }

  public static TestRsp[] emptyArray() {
    if (_emptyArray == null) { // lazy init
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TestRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TestRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TestRsp(), data);
  }

  /**
   * Defaults are 0 and the empty string rather than null, so the equals checks below work on a
   * fresh instance.
   */
  public TestRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A negative retcode is written as a 10-byte varint, so -1 takes 11 bytes with its tag, while
    // 1 takes 2.
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The order and conditions here must match computeSerializedSize, since the output buffer is
    // sized from it.
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  public static TestRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TestRsp().mergeFrom(input);
  }

  @Override
  public TestRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        case 8: {
          // A repeated field 1 or 2 overwrites the earlier value; unknown tags fall to skipField.
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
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
