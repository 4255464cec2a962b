/*
 * Protobuf-nano message for a named category that holds a list of InstallApps entries and a weight
 * stored as a string. writeTo emits each non-null list element as its own field-3 record.
 * mergeFrom appends parsed records to any list already present, so merging two inputs joins their
 * lists. clear resets the list to the shared empty InstallApps array rather than null.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InstallAppsArr extends MessageNano {
  private static volatile InstallAppsArr[] _emptyArray;

  public String categoryName;

  public String weight;

  public InstallApps[] installApps;

  public InstallAppsArr() {
    clear();
  }

  public static InstallAppsArr[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new InstallAppsArr[0];
        }
      }
    }
    return _emptyArray;
  }

  public static InstallAppsArr parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new InstallAppsArr(), data);
  }

  public InstallAppsArr clear() {
    categoryName = "";
    weight = "";
    // The shared empty array keeps length checks and appends working without null handling.
    installApps = InstallApps.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!categoryName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, categoryName);
    }
    if (!weight.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, weight);
    }
    // Null slots are skipped here and in writeTo, so they disappear on a round trip.
    if (installApps != null && installApps.length > 0) {
      for (int i = 0; i < installApps.length; i++) {
        InstallApps element = installApps[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!categoryName.equals("")) {
      output.writeString(1, categoryName);
    }
    if (!weight.equals("")) {
      output.writeString(2, weight);
    }
    if (installApps != null && installApps.length > 0) {
      for (int i = 0; i < installApps.length; i++) {
        InstallApps element = installApps[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static InstallAppsArr parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new InstallAppsArr().mergeFrom(input);
  }

  @Override
  public InstallAppsArr mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.categoryName = input.readString();
        break;
        case 18:
        this.weight = input.readString();
        break;
        case 26:
        // Counts how many field-3 records follow in a row, without consuming them, so the array
        // grows once per run. Example: 2 elements already present and 3 consecutive records give a
        // new array of length 5, with the old 2 copied to indexes 0 and 1.
        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int size = (this.installApps == null) ? 0 : this.installApps.length;
        InstallApps[] newArray = new InstallApps[i + size];
        if (size != 0) {
          System.arraycopy(this.installApps, 0, newArray, 0, size);
        }
        // Each record but the last is followed by reading the next tag, which is the next record's
        // tag in the run. The last record is read after the loop, so the outer readTag picks up
        // whatever follows the run.
        for (; size < newArray.length - 1; size++) {
          input.readMessage(newArray[size] = new InstallApps());
          input.readTag();
        }
        input.readMessage(newArray[size] = new InstallApps());
        this.installApps = newArray;
        break;
        default:
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }
}
