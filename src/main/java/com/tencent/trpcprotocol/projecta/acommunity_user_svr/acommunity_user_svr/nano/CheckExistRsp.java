/*
 * Protobuf nano message carrying retcode (int32, field 1), errmsg (string, 2), exist (bool, 3) and
 * session (string, 4). Any field still at its clear() default (0, "", false) is left out by both
 * computeSerializedSize and writeTo. Those two methods test the fields in the same order, so the
 * computed size matches the bytes written. mergeFrom fills fields from tags until the input ends,
 * and parseFrom builds a new instance and merges into it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final  class CheckExistRsp extends MessageNano {
  private static volatile CheckExistRsp[] _emptyArray;
  public static CheckExistRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CheckExistRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int retcode;
  public java.lang.String errmsg;
  public boolean exist;
  public java.lang.String session;

  public CheckExistRsp() {
    clear();
  }

  public CheckExistRsp clear() {
    retcode = 0;
    errmsg = "";
    exist = false;
    session = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A negative retcode is still written, and as an int32 varint it takes ten bytes rather than
    // one to five.
    if (this.retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    if (this.exist != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, false);
    }
    if (!this.session.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.session);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    if (this.exist != false) {
      output.writeBool(3, this.exist);
    }
    if (!this.session.equals("")) {
      output.writeString(4, this.session);
    }
    super.writeTo(output);
  }

  public static CheckExistRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new CheckExistRsp().mergeFrom(input);
  }

  @Override
  public CheckExistRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag returns 0 once input is exhausted, which case 0 turns into a normal return; a
      // field that appears twice keeps its later value.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags pack field number and wire type as number*8+type: 8 is field 1 varint, 18 field 2
        // length-delimited, 24 field 3 varint, 34 field 4 length-delimited.
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        case 24: {
          exist = input.readBool();
          break;
        }
        case 34: {
          session = input.readString();
          break;
        }
        default: {
          // Unknown tags are skipped so input with extra fields still parses; skipField returns
          // false on an end-group tag, which ends this message.
          if (input.skipField(tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  public static CheckExistRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CheckExistRsp(), data);
  }
}
