/*
 * Describes one progress milestone of a task: an integer progress and status, plus three strings
 * for reward value, reward and icon, as protobuf fields 1 to 5. TaskInfo holds a repeated list of
 * these. Serializing skips zeros and empty strings, using the same checks in both
 * computeSerializedSize and writeTo. Parsing starts from those defaults and keeps the last value
 * seen for each field.
 */
package com.tencent.trpcprotocol.projecta.common.task_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgressRewardItem extends MessageNano {

    /**
     * Shared zero-length array, lazily created under the runtime's lock. TaskInfo.clear uses it as
     * its default milestone list.
     */
    private static volatile ProgressRewardItem[] _emptyArray;

    public int progress;
    public String rewardValue;
    public int status;
    public String reward;
    public String icon;

    public static ProgressRewardItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgressRewardItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ProgressRewardItem() {
        clear();
    }

    public ProgressRewardItem clear() {
        progress = 0;
        rewardValue = "";
        status = 0;
        reward = "";
        icon = "";
        // -1 marks the cached size as unknown after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero progress is omitted. A negative value would take 10 bytes as a sign-extended
        // varint.
        if (progress != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, progress);
        }
        if (!rewardValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, rewardValue);
        }
        // status has no range check here; 0 is the default and is not encoded.
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        // reward and icon must be non-null because equals is called on them.
        if (!reward.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, reward);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, icon);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (progress != 0) {
            output.writeInt32(1, progress);
        }
        if (!rewardValue.equals("")) {
            output.writeString(2, rewardValue);
        }
        if (status != 0) {
            output.writeInt32(3, status);
        }
        if (!reward.equals("")) {
            output.writeString(4, reward);
        }
        if (!icon.equals("")) {
            output.writeString(5, icon);
        }
        super.writeTo(output);
    }

    @Override
    public ProgressRewardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // 8 and 24 are fields 1 and 3 as varints; 18, 34 and 42 are fields 2, 4 and 5,
            // length-delimited; 0 ends input.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped, and an end-group tag ends parsing of this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    // readInt32 keeps the low 32 bits of the varint read.
                    progress = input.readInt32();
                    break;
                }
                case 18: {
                    rewardValue = input.readString();
                    break;
                }
                case 24: {
                    status = input.readInt32();
                    break;
                }
                case 34: {
                    reward = input.readString();
                    break;
                }
                case 42: {
                    icon = input.readString();
                    break;
                }
            }
        }
    }

    public static ProgressRewardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgressRewardItem(), data);
    }

    public static ProgressRewardItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProgressRewardItem().mergeFrom(input);
    }
}
