/*
 * Holds a last-task response in protobuf nano form: an error code and message, an optional nested
 * TaskInfo message, and a title. It converts these to and from the protobuf wire format. A null
 * taskInfo means absent and is neither counted nor written. computeSerializedSize and writeTo
 * apply the same field order and checks, so the size matches the bytes written. mergeFrom merges a
 * nested field 3 into any TaskInfo already present rather than replacing it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo;

import java.io.IOException;

public final class GetLastTaskRsp extends MessageNano {
    /**
     * Shared zero-length array, lazily created once and published through this volatile field.
     */
    private static volatile GetLastTaskRsp[] _emptyArray;
    /**
     * 错误码
     */
    public int retcode;
    /**
     * 错误信息
     */
    public String errmsg;
    /**
     * 基本信息
     */
    public TaskInfo taskInfo;
    /**
     * 标题
     */
    public String title;

    /**
     * Starts from clear: empty strings, zero retcode and no TaskInfo.
     */
    public GetLastTaskRsp() {
        clear();
    }

    /**
     * Double-checked creation under the shared lock, so concurrent first calls store only one
     * array.
     */
    public static GetLastTaskRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            final Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLastTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Decodes a complete message from the byte array into a new instance, throwing
     * InvalidProtocolBufferNanoException on malformed data.
     */
    public static GetLastTaskRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLastTaskRsp(), data);
    }

    public static GetLastTaskRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetLastTaskRsp().mergeFrom(input);
    }

    /**
     * Drops the nested TaskInfo by setting it to null rather than clearing it in place, then marks
     * the cached size unknown with -1.
     */
    public GetLastTaskRsp clear() {
        retcode = 0;
        errmsg = "";
        taskInfo = null;
        title = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        // computeMessageSize covers the tag, the nested message's length prefix and its body, so
        // TaskInfo's own size must be computed correctly for this total to hold.
        if (taskInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, taskInfo);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, title);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        // The nested message is written as tag 26 (field 3, length-delimited) followed by its
        // length and bytes.
        if (taskInfo != null) {
            output.writeMessage(3, taskInfo);
        }
        if (!title.equals("")) {
            output.writeString(4, title);
        }
        super.writeTo(output);
    }

    @Override
    public GetLastTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // A TaskInfo is created only when none exists. Otherwise readMessage merges
                    // into the existing one, so two occurrences of field 3, or parsing into a
                    // reused instance, combine their fields instead of keeping only the last.
                    if (this.taskInfo == null) {
                        this.taskInfo = new TaskInfo();
                    }
                    input.readMessage(this.taskInfo);
                    break;
                }
                case 34: {
                    title = input.readString();
                    break;
                }
            }
        }
    }
}
