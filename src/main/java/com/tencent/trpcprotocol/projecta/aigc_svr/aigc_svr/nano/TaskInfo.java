/*
 * TaskInfo is a protocol buffer nano message for a task record with scalar fields plus one nested
 * WorkInfo message. writeTo and computeSerializedSize share the same per-field conditions and
 * order, so the size prediction matches the output, and a null work is simply omitted. mergeFrom
 * reads tags until the input ends; scalars take the last value seen while the nested message
 * merges across repeats.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TaskInfo extends MessageNano {

  private static volatile TaskInfo[] _emptyArray;
  public long id;
  public long estimateTime;
  public int status;
  public WorkInfo work;
  public long createTime;
  public long roleId;

  public static TaskInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TaskInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public TaskInfo() {
    clear();
  }

  public TaskInfo clear() {
    id = 0L;
    estimateTime = 0L;
    status = 0;
    // work has no default instance; null means absent, and both the size and write paths rely on
    // that.
    work = null;
    createTime = 0L;
    roleId = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
    }
    if (estimateTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.estimateTime);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
    }
    if (work != null) {
      // computeMessageSize counts the tag, the length prefix and the nested message's own
      // serialized size.
      size += CodedOutputByteBufferNano.computeMessageSize(4, work);
    }
    if (createTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.createTime);
    }
    if (roleId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.roleId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (id != 0L) {
      output.writeInt64(1, this.id);
    }
    if (estimateTime != 0L) {
      output.writeInt64(2, this.estimateTime);
    }
    if (status != 0) {
      output.writeInt32(3, this.status);
    }
    if (work != null) {
      output.writeMessage(4, work);
    }
    if (createTime != 0L) {
      output.writeInt64(5, this.createTime);
    }
    if (roleId != 0L) {
      output.writeInt64(6, this.roleId);
    }
    super.writeTo(output);
  }

  @Override
  public TaskInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          this.id = input.readInt64();
          break;
        }
        case 16: {
          this.estimateTime = input.readInt64();
          break;
        }
        case 24: {
          int value = input.readInt32();
          // Status values outside 0 to 3 are ignored, so a 4 arriving here keeps whatever status
          // was already set.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.status = value;
              break;
            default:
              break;
          }
          break;
        }
        case 34: {
          // Reusing an existing work instance means a repeated field 4, or a merge into a
          // populated TaskInfo, combines nested fields instead of replacing them.
          if (this.work == null) {
            this.work = new WorkInfo();
          }
          // readMessage reads the length prefix and confines parsing of the WorkInfo to that many
          // bytes.
          input.readMessage(this.work);
          break;
        }
        case 40: {
          this.createTime = input.readInt64();
          break;
        }
        case 48: {
          this.roleId = input.readInt64();
          break;
        }
      }
    }
  }

  /**
   * Starts from a cleared instance, so fields absent from the bytes keep their defaults.
   */
  public static TaskInfo parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TaskInfo(), input);
  }

  public static TaskInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TaskInfo().mergeFrom(input);
  }
}
