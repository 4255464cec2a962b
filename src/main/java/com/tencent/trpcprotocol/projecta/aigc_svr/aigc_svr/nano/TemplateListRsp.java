/*
 * TemplateListRsp is a protocol buffer nano response holding a return code, an error message,
 * three repeated nested messages (Template, Role, TaskInfo) and a role limit. clear points the
 * arrays at each element type's shared empty array, so an empty response needs no allocation.
 * computeSerializedSize and writeTo visit fields in number order with the same null and default
 * checks, writing one length-delimited entry per non-null element. mergeFrom appends repeated
 * entries to whatever the arrays already hold, while the scalar fields keep the last value read.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TemplateListRsp extends MessageNano {

  private static volatile TemplateListRsp[] _emptyArray;
  public int retcode;
  public String errmsg;
  public Template[] list;
  public Role[] roles;
  public TaskInfo[] tasks;
  public int roleLimit;

  public static TemplateListRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TemplateListRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public TemplateListRsp() {
    clear();
  }

  public TemplateListRsp clear() {
    retcode = 0;
    errmsg = "";
    // These shared empty arrays are never written into; a zero-length array cannot be, and
    // mergeFrom replaces rather than grows them.
    list = Template.emptyArray();
    roles = Role.emptyArray();
    tasks = TaskInfo.emptyArray();
    roleLimit = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    // Null arrays and null elements are tolerated and skipped, so a null entry in list just drops
    // out of the output instead of failing.
    if (this.list != null && this.list.length > 0) {
      for (int i = 0; i < this.list.length; i++) {
        Template element = this.list[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.roles != null && this.roles.length > 0) {
      for (int i = 0; i < this.roles.length; i++) {
        Role element = this.roles[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    if (this.tasks != null && this.tasks.length > 0) {
      for (int i = 0; i < this.tasks.length; i++) {
        TaskInfo element = this.tasks[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (roleLimit != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.roleLimit);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    if (this.list != null && this.list.length > 0) {
      for (int i = 0; i < this.list.length; i++) {
        Template element = this.list[i];
        if (element != null) {
          // Each element is written with its own tag 3 and length prefix, matching the per-element
          // reading loop in mergeFrom.
          output.writeMessage(3, element);
        }
      }
    }
    if (this.roles != null && this.roles.length > 0) {
      for (int i = 0; i < this.roles.length; i++) {
        Role element = this.roles[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    if (this.tasks != null && this.tasks.length > 0) {
      for (int i = 0; i < this.tasks.length; i++) {
        TaskInfo element = this.tasks[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    if (roleLimit != 0) {
      output.writeInt32(6, this.roleLimit);
    }
    super.writeTo(output);
  }

  @Override
  public TemplateListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        case 26: {
          // getRepeatedFieldArrayLength counts how many consecutive tag-26 entries start here,
          // then rewinds so they can be read; the array grows once for the whole run.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.list == null ? 0 : this.list.length;
          // New entries are appended after existing ones: with 2 templates already held and 3
          // arriving, the array becomes length 5 and indices 2 to 4 are filled.
          Template[] newArray = new Template[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.list, 0, newArray, 0, i);
          }
          // Every element but the last is followed by readTag to consume the next tag-26 marker;
          // the last one is not, so the outer loop's readTag sees the following field. For 3
          // arriving entries, indices 2 and 3 consume a tag each and index 4 is read by the lines
          // below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Template();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Template();
          input.readMessage(newArray[i]);
          this.list = newArray;
          break;
        }
        case 34: {
          // Roles follow the same count, append and read-ahead pattern as list, using tag 34.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = this.roles == null ? 0 : this.roles.length;
          Role[] newArray = new Role[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.roles, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Role();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Role();
          input.readMessage(newArray[i]);
          this.roles = newArray;
          break;
        }
        case 42: {
          // Tasks use the same pattern with tag 42; each TaskInfo parses its own nested WorkInfo.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.tasks == null ? 0 : this.tasks.length;
          TaskInfo[] newArray = new TaskInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.tasks, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TaskInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new TaskInfo();
          input.readMessage(newArray[i]);
          this.tasks = newArray;
          break;
        }
        case 48: {
          this.roleLimit = input.readInt32();
          break;
        }
      }
    }
  }

  public static TemplateListRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TemplateListRsp(), input);
  }

  public static TemplateListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TemplateListRsp().mergeFrom(input);
  }
}
