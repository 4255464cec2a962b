/*
 * Carries a notice made of text fields, three int fields and a task id as a protobuf nano message
 * with fields 1 to 8. mergeFrom decodes each known tag into its field and skips the others.
 * writeTo and computeSerializedSize skip every empty string and zero int under the same
 * conditions, so the computed size matches what is written. clear supplies the defaults that the
 * constructor and these omission checks rely on.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NoticeInfo extends MessageNano {

    private static volatile NoticeInfo[] _emptyArray;
    public static NoticeInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NoticeInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Strings use fields 1 to 4 and 7, while interval, time and point are int32 fields 5, 6 and 8.
     * Empty and zero values are never written, so a reader cannot tell them from absent fields.
     */
    public String icon;
    public String title;
    public String content;
    public String jumpUrl;
    public int interval;
    public int time;
    public String taskId;
    public int point;

    public NoticeInfo() {
        clear();
    }

    public static NoticeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NoticeInfo(), data);
    }

    /**
     * Every string starts as empty rather than null, which writeTo and computeSerializedSize need
     * because they call equals on each one.
     */
    public NoticeInfo clear() {
        icon = "";
        title = "";
        content = "";
        jumpUrl = "";
        interval = 0;
        time = 0;
        taskId = "";
        point = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public NoticeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch(tag) {
                // 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2.
                case 10: {
                    this.icon = input.readString();
                    break;
                }
                case 18: {
                    this.title = input.readString();
                    break;
                }
                case 26: {
                    this.content = input.readString();
                    break;
                }
                case 34: {
                    this.jumpUrl = input.readString();
                    break;
                }
                case 40: {
                    // 40 is field 5 as a varint. A later occurrence of the same tag overwrites the
                    // earlier value.
                    this.interval = input.readInt32();
                    break;
                }
                case 48: {
                    this.time = input.readInt32();
                    break;
                }
                // 58 is field 7, length-delimited: 7 << 3 | 2.
                case 58: {
                    this.taskId = input.readString();
                    break;
                }
                // 64 is field 8 as a varint: 8 << 3 | 0.
                case 64: {
                    this.point = input.readInt32();
                    break;
                }
                default: {
                    // A false result from skipField marks an end-group tag, so decoding stops with
                    // the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.icon.equals("")) {
            output.writeString(1, this.icon);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.content.equals("")) {
            output.writeString(3, this.content);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(4, this.jumpUrl);
        }
        // Int fields are written only when non-zero. For example, an interval of 300 takes one tag
        // byte and two varint bytes, because 300 is above 127.
        if (this.interval != 0) {
            output.writeInt32(5, this.interval);
        }
        if (this.time != 0) {
            output.writeInt32(6, this.time);
        }
        if (!this.taskId.equals("")) {
            output.writeString(7, this.taskId);
        }
        if (this.point != 0) {
            output.writeInt32(8, this.point);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each term is the tag size plus the length prefix plus the UTF-8 bytes. An icon of 10
        // ASCII characters adds 1 + 1 + 10 = 12.
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
        }
        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.jumpUrl);
        }
        if (this.interval != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.interval);
        }
        if (this.time != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.time);
        }
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.taskId);
        }
        if (this.point != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.point);
        }
        return size;
    }

    public static NoticeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NoticeInfo().mergeFrom(input);
    }

}
