/*
 * Holds a protobuf nano message with three strings in fields 1 to 3 and a repeated embedded
 * TaskInfo message in field 4. clear() sets taskInfoList to the shared TaskInfo.emptyArray(), so
 * it is non-null after construction. On write, each non-null element becomes its own field-4
 * record, and computeSerializedSize() counts exactly those records. On read, each run of
 * consecutive field-4 records is appended to the existing array by copying into a larger one, and
 * string fields are overwritten by later occurrences.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AppWelfareInfo extends MessageNano {
    private static volatile AppWelfareInfo[] _emptyArray;
    public String packageName;
    public String appName;
    public String appLogo;
    /**
     * This is repeated field 4. Null entries are tolerated and skipped both when sizing and when
     * writing.
     */
    public TaskInfo[] taskInfoList;

    public AppWelfareInfo() {
        this.clear();
    }

    public static AppWelfareInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppWelfareInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AppWelfareInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppWelfareInfo(), data);
    }

    public AppWelfareInfo clear() {
        this.packageName = "";
        this.appName = "";
        this.appLogo = "";
        // Reusing the shared zero-length TaskInfo array avoids allocating a new empty array on
        // every clear().
        this.taskInfoList = TaskInfo.emptyArray();
        // -1 invalidates the cached size after every field is reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (!this.appName.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.appName);
        }
        if (!this.appLogo.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(3, this.appLogo);
        }
        // A null array and an empty array both add nothing. Each non-null element adds its tag, a
        // length prefix and the nested message bytes through computeMessageSize.
        if (this.taskInfoList != null && this.taskInfoList.length > 0) {
            for (int i = 0; i < this.taskInfoList.length; ++i) {
                final TaskInfo taskInfo = this.taskInfoList[i];
                if (taskInfo != null) {
                    n += CodedOutputByteBufferNano.computeMessageSize(4, taskInfo);
                }
            }
        }
        return n;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        if (!this.appName.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.appName);
        }
        if (!this.appLogo.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.appLogo);
        }
        // This must skip the same null entries as computeSerializedSize, so the counted size
        // matches the bytes written.
        if (this.taskInfoList != null && this.taskInfoList.length > 0) {
            for (int i = 0; i < this.taskInfoList.length; ++i) {
                final TaskInfo taskInfo = this.taskInfoList[i];
                if (taskInfo != null) {
                    codedOutputByteBufferNano.writeMessage(4, taskInfo);
                }
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public AppWelfareInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            if (tag == 10) {
                this.packageName = input.readString();
            } else if (tag == 18) {
                this.appName = input.readString();
            } else if (tag == 26) {
                this.appLogo = input.readString();
            } else if (tag == 34) {
                // getRepeatedFieldArrayLength counts how many field-4 tags follow back to back,
                // starting with the current one, then rewinds the input. arrayLength is therefore
                // at least 1.
                final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                // Existing elements are kept, so merging appends to them rather than replacing
                // them.
                int length = (this.taskInfoList == null) ? 0 : this.taskInfoList.length;
                // For example, with 2 existing elements and a run of 3 records, the new array has
                // 5 slots. Indices 0 to 1 are copied, the loop fills 2 and 3, and the final read
                // fills 4.
                final TaskInfo[] taskInfoList = new TaskInfo[arrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.taskInfoList, 0, taskInfoList, 0, length);
                }
                // Each slot except the last is followed by an input.readTag() call. The last slot is
                // read after the loop with no call after it, leaving the next tag to the outer
                // loop.
                while (length < taskInfoList.length - 1) {
                    input.readMessage(taskInfoList[length] = new TaskInfo());
                    input.readTag();
                    ++length;
                }
                input.readMessage(taskInfoList[length] = new TaskInfo());
                // The field is replaced only after every read succeeds. If readMessage throws
                // midway, taskInfoList still holds the old array.
                this.taskInfoList = taskInfoList;
            } else {
                // Fields not listed above are skipped. An end-group tag makes skipField return
                // false and stops parsing.
                if (!input.skipField(tag)) {
                    break;
                }
                continue;
            }
        }
        return this;
    }

    /**
     * Parsing runs until readTag() returns 0, which happens at the end of the buffer or at a limit
     * the caller has pushed.
     */
    public static AppWelfareInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new AppWelfareInfo().mergeFrom(input);
    }
}
