/*
 * Wraps a repeated list of HotWord entries as protobuf field 1. writeTo emits each non-null
 * element as its own length-delimited field-1 occurrence, and computeSerializedSize counts the
 * same elements. mergeFrom grows words by the number of consecutive field-1 entries it finds at
 * once, copying the old elements first. Several runs on the wire therefore append to one array.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HotWords extends MessageNano {
  private static volatile HotWords[] _emptyArray;
  public HotWord[] words;

  public HotWords() {
    clear();
  }

  /**
   * Shared zero-length array used by clear(); the double null check under the lock installs a
   * single instance.
   */
  public static HotWords[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new HotWords[0];
        }
      }
    }
    return _emptyArray;
  }

  public static HotWords parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HotWords(), data);
  }

  public HotWords clear() {
    // Using the shared empty array rather than null means a cleared HotWords writes no entries.
    words = HotWord.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Null slots are skipped here and in writeTo alike, so the size matches the written bytes.
    if (this.words != null && this.words.length > 0) {
      for (int i = 0; i < this.words.length; i++) {
        HotWord element = this.words[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.words != null && this.words.length > 0) {
      for (int i = 0; i < this.words.length; i++) {
        HotWord element = this.words[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static HotWords parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new HotWords().mergeFrom(input);
  }

  @Override
  public HotWords mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: // end of input
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: // 1
        {
          // Field 1 with wire type 2 gives tag 10. Example: with words holding 1 element and a run
          // of 2 entries, newArraySize is 3. Slot 0 is copied; slot 1 is read in the loop and
          // followed by readTag, and slot 2 is read after the loop.
          int arrayLength_ = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.words == null ? 0 : this.words.length;
          int newArraySize = i + arrayLength_;
          HotWord[] newArray = new HotWord[newArraySize];
          if (i != 0) {
            System.arraycopy(this.words, 0, newArray, 0, i);
          }
          for (; i < newArraySize - 1; i ++) {
            newArray[i] = new HotWord();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new HotWord();
          input.readMessage(newArray[i]);
          // The new array replaces words only once every entry in the run has been read.
          this.words = newArray;
          break;
        }
      }
    }
  }
}
