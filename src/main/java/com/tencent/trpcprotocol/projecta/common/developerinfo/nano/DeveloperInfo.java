/*
 * Holds one string as a protobuf nano message and converts it to and from the wire format. The
 * constructor calls clear(), so the string starts as "". computeSerializedSize and writeTo apply
 * the same non-empty test, which keeps the size in step with the bytes written. mergeFrom reads
 * tags until the input ends. An empty string is never written, so an empty value and a missing one
 * read back the same.
 */
package com.tencent.trpcprotocol.projecta.common.developerinfo.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DeveloperInfo extends MessageNano {
  private static volatile DeveloperInfo[] _emptyArray;

  public String name;

  public DeveloperInfo() {
    this.clear();
  }

  /**
   * Returns one shared zero-length array, created at most once under the library lock. The
   * volatile field and the second null check stop two threads from each publishing their own
   * array.
   */
  public static DeveloperInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeveloperInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static DeveloperInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array into a fresh instance; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new DeveloperInfo(), data);
  }

  public DeveloperInfo clear() {
    this.name = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    super.writeTo(output);
  }

  public static DeveloperInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new DeveloperInfo().mergeFrom(input);
  }

  @Override
  public DeveloperInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of the input, or at the limit of an enclosing message, and
        // that ends the merge.
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2 = 10.
        case 10: {
          this.name = input.readString();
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
}
