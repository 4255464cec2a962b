/*
 * Holds three strings, icon, text and inner, as protobuf fields 1 to 3 and serializes each only
 * when it is non-empty. Size computation and writing use the same tests in the same order.
 * mergeFrom replaces a string with each occurrence it reads, so the last value on the wire wins.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class HotWord extends MessageNano {
  private static volatile HotWord[] _emptyArray;
  public String icon;
  public String text;
  public String inner;

  public HotWord() {
    clear();
  }

  public static HotWord[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new HotWord[0];
        }
      }
    }
    return _emptyArray;
  }

  public static HotWord parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HotWord(), data);
  }

  /**
   * Empty strings are both the defaults and the values the writers skip, so a cleared HotWord
   * encodes to nothing.
   */
  public HotWord clear() {
    icon = "";
    text = "";
    inner = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An empty string is written the same as an absent field, so after a round trip both read back
    // as the clear() default.
    if (!this.icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
    }
    if (!this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
    }
    if (!this.inner.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.inner);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.icon.equals("")) {
      output.writeString(1, this.icon);
    }
    if (!this.text.equals("")) {
      output.writeString(2, this.text);
    }
    if (!this.inner.equals("")) {
      output.writeString(3, this.inner);
    }
    super.writeTo(output);
  }

  public static HotWord parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new HotWord().mergeFrom(input);
  }

  @Override
  public HotWord mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags are field number times eight plus wire type 2, giving 10, 18 and 26 for fields 1, 2
      // and 3.
      int tag = input.readTag();
      switch (tag) {
        case 0: // end of input
          return this;
        default: {
          // Unknown tags are skipped; a false return, on an end-group tag, ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: // 1
        {
          this.icon = input.readString();
          break;
        }
        case 18: // 2
        {
          this.text = input.readString();
          break;
        }
        case 26: // 3
        {
          this.inner = input.readString();
          break;
        }
      }
    }
  }
}
