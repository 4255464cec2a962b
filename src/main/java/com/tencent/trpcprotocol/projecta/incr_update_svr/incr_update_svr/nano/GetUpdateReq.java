/*
 * Carries a repeated list of UpdateInfo messages as field 1 and converts it to and from the
 * protobuf nano wire format. clear starts the list as a shared empty array, size and write walk
 * the same elements with the same null test, and mergeFrom appends parsed elements to those
 * already held.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetUpdateReq extends MessageNano {
  /**
   * Shared zero-length array, created at most once; volatile so a thread that sees it non-null
   * also sees the finished array.
   */
  private static volatile GetUpdateReq[] _emptyArray;
  public UpdateInfo[] updates;

  public GetUpdateReq() {
    clear();
  }

  public static GetUpdateReq[] emptyArray() {
    if (_emptyArray == null) { // lazy init
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetUpdateReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GetUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetUpdateReq(), data);
  }

  public GetUpdateReq clear() {
    updates = UpdateInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Null entries are skipped, so an array {a, null, b} is sized and written as two field-1
    // messages.
    if (updates != null && updates.length > 0) {
      for (int i = 0; i < updates.length; i++) {
        UpdateInfo element = updates[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (updates != null && updates.length > 0) {
      for (int i = 0; i < updates.length; i++) {
        UpdateInfo element = updates[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static GetUpdateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GetUpdateReq().mergeFrom(input);
  }

  @Override
  public GetUpdateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). getRepeatedFieldArrayLength counts this
        // and the tag-10 entries directly after it; with 2 elements already held and 3 in a row,
        // the array grows to 5, keeps the first 2 and parses 3 more.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = updates == null ? 0 : updates.length;
          int newArrayLength = i + arrayLength;
          UpdateInfo[] newArray = new UpdateInfo[newArrayLength];
          if (i != 0) {
            System.arraycopy(updates, 0, newArray, 0, i);
          }
          // Each readTag between elements consumes the next tag 10 counted above; the last element
          // skips it so the outer loop reads the tag after the run.
          for (; i < newArrayLength - 1; ++i) {
            newArray[i] = new UpdateInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new UpdateInfo();
          input.readMessage(newArray[i]);
          updates = newArray;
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
