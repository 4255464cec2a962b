/*
 * Carries a return code, an error message and a repeated list of package-name strings, and
 * converts them to and from the protobuf nano wire format. The list is written as one tag-26 field
 * per non-null element. When parsed, each run of consecutive tag-26 fields is appended to the
 * existing array in one step. Repeated merges therefore extend the list rather than replace it.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryUserDislikeGamesRsp extends MessageNano {
  private static volatile QueryUserDislikeGamesRsp[] _emptyArray;
  public int retcode;

  public String errmsg;

  /**
   * Field 3, repeated; starts as the library's shared empty array, never null after clear(),
   * though callers may set null.
   */
  public String[] pkgNames;

  public static QueryUserDislikeGamesRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new QueryUserDislikeGamesRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public QueryUserDislikeGamesRsp() {
    clear();
  }

  public static QueryUserDislikeGamesRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new QueryUserDislikeGamesRsp(), data);
  }

  public QueryUserDislikeGamesRsp clear() {
    retcode = 0;
    errmsg = "";
    // The shared empty array avoids allocating for the common no-names case; writing it produces
    // no field-3 bytes.
    pkgNames = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int computeSerializedSize = super.computeSerializedSize();
    if (this.retcode != 0) {
      computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    // A null or empty array adds nothing, so both cases serialize the same as an absent field.
    if (this.pkgNames != null && this.pkgNames.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      // only non-null elements are written, so only they are counted
      for (int i=0;i<this.pkgNames.length;i++) {
        String element = this.pkgNames[i];
        if (element != null) {
          dataCount++;
          // The length counts UTF-8 bytes, not chars, so a name such as "é1" counts as 3.
          int computeStringSizeNoTag = InternalNano.copyFromUtf8(element).length;
          dataSize = CardFactory.sumSizes(computeStringSizeNoTag, computeStringSizeNoTag, dataSize);
        }
      }
      computeSerializedSize += dataSize;
      // Each written element carries tag 26, field 3 length-delimited, which fits in one varint
      // byte; three non-null names add 3 here.
      computeSerializedSize += 1 * dataCount;
    }
    return computeSerializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    if (this.pkgNames != null && this.pkgNames.length > 0) {
      for (int i=0;i<this.pkgNames.length;i++) {
        String element = this.pkgNames[i];
        // Null entries are skipped, matching the count in computeSerializedSize, so a parsed copy
        // comes back with fewer elements than the original had.
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static QueryUserDislikeGamesRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new QueryUserDislikeGamesRsp().mergeFrom(input);
  }

  @Override
  public QueryUserDislikeGamesRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Counts how many tag-26 fields follow in a row, including the one just read, so the
          // array is reallocated once per run; three names in a row give 3.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i;
          if (this.pkgNames == null) {
            i = 0;
          } else {
            i = this.pkgNames.length;
          }
          // New names are appended after the existing ones: 2 existing plus 3 incoming gives a
          // 5-slot array with the old names in slots 0 and 1.
          String[] newArray = new String[arrayLength + i];
          if (i != 0) {
            System.arraycopy(this.pkgNames, 0, newArray, 0, i);
          }
          // Every element but the last is followed by reading its next tag, which the count above
          // guarantees is another 26.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          // The last element is read without consuming the tag after it, so the outer loop's
          // readTag sees that tag next.
          newArray[i] = input.readString();
          this.pkgNames = newArray;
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
