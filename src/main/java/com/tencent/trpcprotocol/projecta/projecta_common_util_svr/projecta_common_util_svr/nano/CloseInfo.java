/*
 * Encodes a small record as protobuf fields 1 to 3: a boolean, the closeUrl string and a 32-bit
 * intervalTs value. Each field is written and sized only when it differs from its clear() default.
 * mergeFrom overwrites a field with each occurrence it reads and skips unknown tags.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CloseInfo extends MessageNano {
  private static volatile CloseInfo[] _emptyArray;
  public boolean closeAble;
  public String closeUrl;
  public int intervalTs;

  public CloseInfo() {
    clear();
  }

  /**
   * Lazily creates one shared zero-length array under the library lock, checking null again inside
   * so only one is installed.
   */
  public static CloseInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CloseInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static CloseInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CloseInfo(), data);
  }

  /**
   * Defaults here are exactly the values the writers omit; cachedSize -1 forces the next size
   * query to recompute.
   */
  public CloseInfo clear() {
    closeAble = false;
    closeUrl = "";
    intervalTs = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.closeAble) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, false);
    }
    if (!this.closeUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.closeUrl);
    }
    // Int32 is sized as a varint, so a negative intervalTs is sign-extended and takes ten bytes.
    if (this.intervalTs != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.intervalTs);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.closeAble) {
      output.writeBool(1, this.closeAble);
    }
    if (!this.closeUrl.equals("")) {
      output.writeString(2, this.closeUrl);
    }
    if (this.intervalTs != 0) {
      output.writeInt32(3, this.intervalTs);
    }
    super.writeTo(output);
  }

  public static CloseInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new CloseInfo().mergeFrom(input);
  }

  @Override
  public CloseInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags here: 8 is field 1 varint, 18 is field 2 length-delimited and 24 is field 3 varint;
      // tag 0 means the input is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0: // end of input
          return this;
        default: {
          // Unknown fields are skipped; skipField returns false on an end-group tag, which ends
          // the message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: // 1
        {
          this.closeAble = input.readBool();
          break;
        }
        case 18: // 2
        {
          this.closeUrl = input.readString();
          break;
        }
        case 24: // 3
        {
          this.intervalTs = input.readInt32();
          break;
        }
      }
    }
  }
}
