/*
 * Holds a response with a return code, a message, lists of WorkInfo and TaskInfo messages, and a
 * total count, and converts it to and from the protobuf wire format using the nano runtime.
 * clear() sets every field to its default. computeSerializedSize() and writeTo() visit the fields
 * in the same ascending field order, and both leave out default values. mergeFrom() reads tags
 * until the input ends, overwriting the scalar fields and appending to the two lists. Callers read
 * and set the public fields directly between these calls.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MyWorksRsp extends MessageNano {
  /**
   * Shared zero-length array, created once on first demand. volatile makes the write inside
   * emptyArray() visible to threads that see it non-null and skip the lock.
   */
  private static volatile MyWorksRsp[] _emptyArray;
  public int retcode;
  public String errmsg;
  public WorkInfo[] works;
  public TaskInfo[] tasks;
  public int totalCount;

  public static MyWorksRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MyWorksRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public MyWorksRsp() {
    clear();
  }

  public static MyWorksRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MyWorksRsp(), data);
  }

  /**
   * Resets the fields to zero, the empty string and the shared empty arrays, so serialising right
   * after clear() emits none of this class's fields. Setting cachedSize to -1 marks the cached
   * byte count stale, so the next size request recomputes it.
   */
  public MyWorksRsp clear() {
    retcode = 0;
    errmsg = "";
    works = WorkInfo.emptyArray();
    tasks = TaskInfo.emptyArray();
    totalCount = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    // errmsg must not be null here because equals is called on it. An empty string counts as unset
    // and adds nothing.
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    // Each non-null element adds its own tag, length prefix and body under field 3. Null entries
    // are skipped, and writeTo skips them the same way, so the computed size matches the bytes
    // written.
    if (works != null && works.length > 0) {
      for (int i = 0; i < works.length; i++) {
        WorkInfo element = works[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (tasks != null && tasks.length > 0) {
      for (int i = 0; i < tasks.length; i++) {
        TaskInfo element = tasks[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    if (totalCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, totalCount);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (works != null && works.length > 0) {
      for (int i = 0; i < works.length; i++) {
        WorkInfo element = works[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (tasks != null && tasks.length > 0) {
      for (int i = 0; i < tasks.length; i++) {
        TaskInfo element = tasks[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    if (totalCount != 0) {
      output.writeInt32(5, totalCount);
    }
    // Base-class output comes after the declared fields, matching the super call that starts the
    // size computation.
    super.writeTo(output);
  }

  public static MyWorksRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new MyWorksRsp().mergeFrom(input);
  }

  @Override
  public MyWorksRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag returns 0 at the end of input. A tag is the field number shifted left three bits
      // plus the wire type; for example, 26 = 3<<3 | 2 is field 3, length-delimited.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised tags are skipped. skipField returns false on an end-group tag, which ends
          // this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        case 26: {
          // Counts the back-to-back tag-26 records, this one included, without consuming them.
          // Example: with two works already held and three records in a row, the new array has
          // five slots. Slots 0–1 are copied. Slots 2 and 3 are each read and followed by readTag,
          // which steps over the next 26. Slot 4 is read without readTag, so the outer loop reads
          // whatever tag follows.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = works == null ? 0 : works.length;
          WorkInfo[] newArray = new WorkInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(works, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new WorkInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new WorkInfo();
          input.readMessage(newArray[i]);
          works = newArray;
          break;
        }
        case 34: {
          // Uses the same append scheme as field 3, here for TaskInfo records under tag 34.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = tasks == null ? 0 : tasks.length;
          TaskInfo[] newArray = new TaskInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(tasks, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TaskInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new TaskInfo();
          input.readMessage(newArray[i]);
          tasks = newArray;
          break;
        }
        case 40: {
          totalCount = input.readInt32();
          break;
        }
      }
    }
  }
}
