/*
 * Stores a versionCode number and two strings, versionName and updateDate, and converts them to
 * and from protobuf wire format as fields 1, 2 and 3. A field at its default, 0 or the empty
 * string, is neither counted by computeSerializedSize nor written by writeTo, so a cleared
 * instance serializes to whatever the base class adds. parseFrom creates a fresh instance and lets
 * mergeFrom read tags until the input runs out.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VersionInfo extends MessageNano {

  private static volatile VersionInfo[] _emptyArray;

  public static VersionInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VersionInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public long versionCode;

  public String versionName;

  /**
   * updateDate is kept as a plain string; no parsing or format check happens in this class.
   */
  public String updateDate;

  public VersionInfo() {
    clear();
  }

  public VersionInfo clear() {
    versionCode = 0L;
    versionName = "";
    updateDate = "";
    // Reset to -1 so that a stale size from before clear is never reused when the message is
    // written again.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (versionCode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, versionCode);
    }
    if (!versionName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, versionName);
    }
    if (!updateDate.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, updateDate);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (versionCode != 0L) {
      output.writeInt64(1, versionCode);
    }
    if (!versionName.equals("")) {
      output.writeString(2, versionName);
    }
    if (!updateDate.equals("")) {
      output.writeString(3, updateDate);
    }
    super.writeTo(output);
  }

  @Override
  public VersionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.versionCode = input.readInt64();
          break;
        }
        case 18: {
          this.versionName = input.readString();
          break;
        }
        // Tag 26 is field 3 as a length-delimited value; a later occurrence of any field replaces
        // the earlier value rather than combining with it.
        case 26: {
          this.updateDate = input.readString();
          break;
        }
        default: {
          // When input.skipField(tag) returns false, parsing stops with the fields read so far.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static VersionInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VersionInfo(), data);
  }

  public static VersionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new VersionInfo().mergeFrom(input);
  }
}
