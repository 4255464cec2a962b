/*
 * Holds a response made of a numeric result code, an error message and a list of version entries,
 * and converts it to and from protobuf nano wire bytes. The constructor calls clear() to set
 * defaults. computeSerializedSize() and writeTo() skip the same default or null values, so the
 * size they compute matches the bytes written. mergeFrom() reads tags until the input ends,
 * overwriting the scalar fields and appending to the list, and both parseFrom() methods run it on
 * a fresh instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public  final class GetApkPureVersionsRsp extends MessageNano {

  /**
   * Shared zero-length array created once under the library lock; being volatile lets the unlocked
   * null check see a fully published array.
   */
  private static volatile GetApkPureVersionsRsp[] _emptyArray;
  public static GetApkPureVersionsRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetApkPureVersionsRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  // int64 retcode = 1;
  public long retcode;

  // string errmsg = 2;
  public String errmsg;

  // repeated VersionInfo versions = 3;
  public VersionInfo[] versions;

  public GetApkPureVersionsRsp() {
    clear();
  }
  public GetApkPureVersionsRsp clear() {
    retcode = 0L;
    errmsg = "";
    versions = VersionInfo.emptyArray();
    // -1 marks the size as not yet computed, so a size cached before the reset is not reused.
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // int64 retcode = 1;
    if (retcode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
    }
    // java.lang.String errmsg = 2;
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    // Null entries are skipped here and in writeTo(), so they take no bytes and are gone after a
    // round trip.
    if (versions != null && versions.length > 0) {
      for (int i = 0; i < versions.length; i++) {
        VersionInfo element = versions[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // int64 retcode = 1;
    if (retcode != 0L) {
      output.writeInt64(1, retcode);
    }
    // java.lang.String errmsg = 2;
    if (!this.errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (versions != null && versions.length > 0) {
      for (int i = 0; i < versions.length; i++) {
        VersionInfo element = versions[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }
  @Override
  public GetApkPureVersionsRsp mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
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
          // int64 retcode = 1;
          retcode = input.readInt64();
          break;
        }
        case 18: {
          // java.lang.String errmsg = 2;
          errmsg = input.readString();
          break;
        }
        case 26: {
          // Counts how many field-3 entries follow back to back so the array grows once. For
          // example, 2 held entries and 3 on the wire give a new array of 5, with the old 2 copied
          // first, so merging appends rather than replaces.
          int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = versions == null ? 0 : versions.length;
          VersionInfo[] newArray = new VersionInfo[i + repeatedFieldArrayLength];
          if (i != 0) {
            System.arraycopy(versions, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new VersionInfo();
            input.readMessage(newArray[i]);
            // Consumes the next field-3 tag, known to be there from the count, before reading the
            // next element. The last element skips this step so the outer loop reads whatever tag
            // follows.
            input.readTag();
          }
          // Deal with the last element
          newArray[i] = new VersionInfo();
          input.readMessage(newArray[i]);
          versions = newArray;
          break;
        }
      }
    }
  }

  public static GetApkPureVersionsRsp parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new GetApkPureVersionsRsp()
      .mergeFrom(input);
  }
  public static GetApkPureVersionsRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetApkPureVersionsRsp(), data);
  }
}
