/*
 * Represents a task with descriptive strings, an integer status and counts, a repeated list of
 * ProgressRewardItem milestones and a 64-bit expireTime, as protobuf fields 1 to 13. The strings
 * are id, name, desc, icon, url, event, rewardValue and rewardIcon. computeSerializedSize and
 * writeTo emit fields in number order and skip defaults: empty strings, zeros and null list
 * entries. Parsing overwrites scalars with the last value seen and appends milestones to any
 * already held. Each run of consecutive field-12 entries is read in a single batch.
 */
package com.tencent.trpcprotocol.projecta.common.task_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskInfo extends MessageNano {

    /**
     * Zero-length array created once under the runtime's lazy-init lock and then shared. volatile
     * makes the double-checked read see a fully built array.
     */
    private static volatile TaskInfo[] _emptyArray;

    public String id;
    public String name;
    public String desc;
    public String icon;
    public String url;
    public String event;
    public int status;
    public String rewardValue;
    public String rewardIcon;
    public int progressCount;
    public int completeCount;
    public ProgressRewardItem[] progressRewardItems;
    public long expireTime;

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
        id = "";
        name = "";
        desc = "";
        icon = "";
        url = "";
        event = "";
        status = 0;
        rewardValue = "";
        rewardIcon = "";
        progressCount = 0;
        completeCount = 0;
        // The default milestone list is the shared empty array, so its length is 0 rather than the
        // field being null.
        progressRewardItems = ProgressRewardItem.emptyArray();
        // 0 means unset and is not encoded.
        expireTime = 0L;
        // -1 tells the runtime the cached size is stale.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Each check below must match the one in writeTo for the same field. A mismatch would make
        // the length an enclosing message declares differ from the bytes actually written.
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, desc);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, icon);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, url);
        }
        if (!event.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, event);
        }
        // status, progressCount and completeCount (fields 7, 10, 11) are counted only when
        // nonzero. A negative value costs a 10-byte varint.
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, status);
        }
        if (!rewardValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, rewardValue);
        }
        if (!rewardIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, rewardIcon);
        }
        if (progressCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, progressCount);
        }
        if (completeCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, completeCount);
        }
        // Each non-null milestone adds its own field-12 tag, length prefix and body. Nulls add
        // nothing, matching writeTo.
        if (progressRewardItems != null && progressRewardItems.length > 0) {
            for (int i = 0; i < progressRewardItems.length; i++) {
                ProgressRewardItem element = progressRewardItems[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                }
            }
        }
        // Field 13 is an int64 varint, so a large or negative expireTime can take up to 10 bytes.
        if (expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, expireTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!desc.equals("")) {
            output.writeString(3, desc);
        }
        if (!icon.equals("")) {
            output.writeString(4, icon);
        }
        if (!url.equals("")) {
            output.writeString(5, url);
        }
        if (!event.equals("")) {
            output.writeString(6, event);
        }
        if (status != 0) {
            output.writeInt32(7, status);
        }
        if (!rewardValue.equals("")) {
            output.writeString(8, rewardValue);
        }
        if (!rewardIcon.equals("")) {
            output.writeString(9, rewardIcon);
        }
        if (progressCount != 0) {
            output.writeInt32(10, progressCount);
        }
        if (completeCount != 0) {
            output.writeInt32(11, completeCount);
        }
        // Milestones are written in array order, one field-12 record each, skipping nulls. A
        // decoder therefore rebuilds the same order without the nulls.
        if (progressRewardItems != null && progressRewardItems.length > 0) {
            for (int i = 0; i < progressRewardItems.length; i++) {
                if (progressRewardItems[i] != null) {
                    output.writeMessage(12, progressRewardItems[i]);
                }
            }
        }
        if (expireTime != 0L) {
            output.writeInt64(13, expireTime);
        }
        // Base-class output is written after all the known fields.
        super.writeTo(output);
    }

    @Override
    public TaskInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags encode (field << 3) | wiretype. Length-delimited strings give 10 through 74.
            // The varints 56, 80 and 88 are fields 7, 10 and 11. 98 is field 12 messages, 104 is
            // the field 13 varint, and 0 ends input.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped so extra data does not break parsing. An
                    // end-group tag ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    id = input.readString();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 26: {
                    desc = input.readString();
                    break;
                }
                case 34: {
                    icon = input.readString();
                    break;
                }
                case 42: {
                    url = input.readString();
                    break;
                }
                case 50: {
                    event = input.readString();
                    break;
                }
                case 56: {
                    status = input.readInt32();
                    break;
                }
                case 66: {
                    rewardValue = input.readString();
                    break;
                }
                case 74: {
                    rewardIcon = input.readString();
                    break;
                }
                case 80: {
                    progressCount = input.readInt32();
                    break;
                }
                case 88: {
                    completeCount = input.readInt32();
                    break;
                }
                case 98: {
                    // Peeks ahead to count consecutive field-12 tags, including the one just read,
                    // without consuming input. Example: with 3 milestones held and 2 consecutive
                    // on the wire, arrayLength is 2 and the new array has length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    // i starts at the count already held, so new milestones are appended after the
                    // existing ones, which are copied first.
                    int i = progressRewardItems == null ? 0 : progressRewardItems.length;
                    ProgressRewardItem[] newArray = new ProgressRewardItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(progressRewardItems, 0, newArray, 0, i);
                    }
                    // Reads all new items but the last, each followed by readTag to consume the
                    // tag of the next item in the run. In the example this reads index 3.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ProgressRewardItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Reads the final item (index 4 in the example) without a trailing readTag, so
                    // the outer loop reads the next tag itself.
                    newArray[i] = new ProgressRewardItem();
                    input.readMessage(newArray[i]);
                    progressRewardItems = newArray;
                    break;
                }
                case 104: {
                    // The last occurrence wins, as with the other scalar fields.
                    expireTime = input.readInt64();
                    break;
                }
            }
        }
    }

    public static TaskInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Starts from a cleared instance. Malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new TaskInfo(), data);
    }

    public static TaskInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskInfo().mergeFrom(input);
    }
}
