/*
 * Holds a task-list reply (a result code, an error message, a repeated list of TaskInfo entries
 * and three URL strings) and converts it to and from the protobuf wire format through the nano
 * runtime. clear() sets every field to its protobuf default. computeSerializedSize and writeTo
 * both skip those defaults and any null list entries in the same order, so the computed size
 * matches the bytes written. mergeFrom reads tagged fields back into the object, appending
 * incoming list entries to any already held rather than replacing them.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetTaskListRsp extends MessageNano {
  private static volatile GetTaskListRsp[] _emptyArray;
  public String errmsg;
  public String receiveRecordUrl;
  public int retcode;
  public String storeDetailUrl;
  public TaskInfo[] taskList;
  public String welfareDetailUrl;

  /**
   * Lazily builds one shared zero-length array under the runtime's global lock. The volatile field
   * plus the second null check inside the lock stop two threads from each publishing their own
   * instance.
   */
  public static GetTaskListRsp[] emptyArray() {
    if (_emptyArray == null) {
      Object obj = InternalNano.LAZY_INIT_LOCK;
      synchronized (obj) {
        if (_emptyArray == null) {
          _emptyArray = new GetTaskListRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GetTaskListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetTaskListRsp(), data);
  }

  public GetTaskListRsp() {
    clear();
  }

  public GetTaskListRsp clear() {
    this.retcode = 0;
    this.errmsg = "";
    // Starts the list as the shared empty TaskInfo array rather than null, so the length checks in
    // size and write see zero entries.
    this.taskList = TaskInfo.emptyArray();
    this.welfareDetailUrl = "";
    this.receiveRecordUrl = "";
    this.storeDetailUrl = "";
    // A value of -1 marks the cached size as stale, so the next size request recomputes it instead
    // of reusing an old count.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    int i = this.retcode;
    // Zero is the protobuf default and is left off the wire; a reader that sees no field 1 keeps
    // the 0 set by clear(). A negative code still costs ten bytes as an int32 varint.
    if (i != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, i);
    }
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    TaskInfo[] tasks = this.taskList;
    if (tasks != null && tasks.length > 0) {
      i = 0;
      while (true) {
        TaskInfo[] currentTasks = this.taskList;
        if (i >= currentTasks.length) {
          break;
        }
        TaskInfo taskInfo = currentTasks[i];
        // Null slots are skipped here and in writeTo alike, which keeps this count equal to what
        // writeTo emits.
        if (taskInfo != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, taskInfo);
        }
        i++;
      }
    }
    if (!this.welfareDetailUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.welfareDetailUrl);
    }
    if (!this.receiveRecordUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.receiveRecordUrl);
    }
    return !this.storeDetailUrl.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(6, this.storeDetailUrl) : size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    int i = this.retcode;
    if (i != 0) {
      output.writeInt32(1, i);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    TaskInfo[] tasks = this.taskList;
    if (tasks != null && tasks.length > 0) {
      i = 0;
      while (true) {
        TaskInfo[] currentTasks = this.taskList;
        if (i >= currentTasks.length) {
          break;
        }
        TaskInfo taskInfo = currentTasks[i];
        if (taskInfo != null) {
          output.writeMessage(3, taskInfo);
        }
        i++;
      }
    }
    if (!this.welfareDetailUrl.equals("")) {
      output.writeString(4, this.welfareDetailUrl);
    }
    if (!this.receiveRecordUrl.equals("")) {
      output.writeString(5, this.receiveRecordUrl);
    }
    if (!this.storeDetailUrl.equals("")) {
      output.writeString(6, this.storeDetailUrl);
    }
    super.writeTo(output);
  }

  @Override
  public GetTaskListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag packs the field number and wire type as field << 3 | type, so 8 is field 1 as a
      // varint. A tag of 0 means the input is exhausted.
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        this.retcode = input.readInt32();
      } else if (tag == 18) {
        this.errmsg = input.readString();
      } else if (tag == 26) {
        // Tag 26 is field 3 (3 << 3 | 2, length-delimited). This counts how many consecutive
        // field-3 entries follow without consuming them, so the array grows once. For example, 2
        // held entries plus 3 incoming gives a 5-slot array with the old 2 copied to the front.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i = this.taskList == null ? 0 : this.taskList.length;
        TaskInfo[] newArray = new TaskInfo[(i + arrayLength)];
        if (i != 0) {
          System.arraycopy(this.taskList, 0, newArray, 0, i);
        }
        // Every element but the last is followed by input.readTag(). The last element is read after the
        // loop, with no trailing call.
        while (i < newArray.length - 1) {
          newArray[i] = new TaskInfo();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new TaskInfo();
        input.readMessage(newArray[i]);
        this.taskList = newArray;
      } else if (tag == 34) {
        this.welfareDetailUrl = input.readString();
      } else if (tag == 42) {
        this.receiveRecordUrl = input.readString();
      } else if (tag == 50) {
        this.storeDetailUrl = input.readString();
      } else if (!input.skipField(tag)) {
        return this;
      }
    }
  }

  public static GetTaskListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GetTaskListRsp().mergeFrom(input);
  }
}
