/*
 * Describes one task record with text, counters, links, a list of gift entries and an optional
 * nested top-up message, mapped to protobuf fields 1 to 12 and 14 to 18. clear() resets every
 * field, giving giftList a shared empty array and topUpInfo null. computeSerializedSize and
 * writeTo walk the fields in the same order under the same non-default tests, so the computed size
 * matches the output. mergeFrom dispatches on tags in a switch. It appends to giftList rather than
 * replacing it, so parsing into a reused instance without clear() accumulates gifts.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskInfo extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock; volatile so the
     * double-checked test sees it fully built.
     */
    private static volatile TaskInfo[] _emptyArray;
    public int completeType;
    public String desc;
    public int finishValue;
    public GiftInfo[] giftList;
    public String h5JumpUrl;
    public String id;
    public String logo;
    public String name;
    public String oneCdkey;
    public String packageName;
    public String pcJumpUrl;
    public int progressValue;
    public int status;
    public boolean todayStart;
    public TopUpInfo topUpInfo;
    public int totalProgress;
    public int type;

    public TaskInfo() {
        clear();
    }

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

    public static TaskInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskInfo(), data);
    }

    public TaskInfo clear() {
        this.id = "";
        this.name = "";
        this.desc = "";
        this.type = 0;
        this.status = 0;
        this.progressValue = 0;
        this.finishValue = 0;
        this.logo = "";
        this.completeType = 0;
        this.packageName = "";
        this.totalProgress = 0;
        this.todayStart = false;
        this.pcJumpUrl = "";
        this.h5JumpUrl = "";
        // Empty array rather than null, so code looping over giftList works after clear();
        // mergeFrom treats it as length 0 and swaps in a new array.
        this.giftList = GiftInfo.emptyArray();
        this.oneCdkey = "";
        this.topUpInfo = null;
        // -1 forces the next size request to recompute rather than reuse a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
        }
        // One int local is reused for each int32 field in turn; each is counted only when
        // non-zero, the same test writeTo uses.
        int value = this.type;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, value);
        }
        value = this.status;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, value);
        }
        value = this.progressValue;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, value);
        }
        value = this.finishValue;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, value);
        }
        if (!this.logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.logo);
        }
        value = this.completeType;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, value);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.packageName);
        }
        value = this.totalProgress;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, value);
        }
        if (this.todayStart) {
            // A bool's size does not depend on its value: tag plus one byte, here 2 bytes for
            // field 12.
            size += CodedOutputByteBufferNano.computeBoolSize(12, false);
        }
        // Field numbers up to 15 keep a one-byte tag; from field 16 on the tag takes two bytes,
        // since 16 << 3 is 128.
        if (!this.pcJumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.pcJumpUrl);
        }
        if (!this.h5JumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.h5JumpUrl);
        }
        // Each non-null gift counts as its own field-16 record, and null slots are skipped both
        // here and in writeTo, so the two stay in step. Example: two gifts of 5 bytes each add 2 ×
        // (2 tag + 1 length + 5) = 16 bytes.
        GiftInfo[] giftInfoArr = this.giftList;
        if (giftInfoArr != null && giftInfoArr.length > 0) {
            for (int i = 0; i < this.giftList.length; i++) {
                GiftInfo element = this.giftList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                }
            }
        }
        if (!this.oneCdkey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.oneCdkey);
        }
        // The optional nested message is counted only when set: tag, length prefix and its own
        // reported size.
        TopUpInfo topUpInfo = this.topUpInfo;
        if (topUpInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(18, topUpInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.desc.equals("")) {
            output.writeString(3, this.desc);
        }
        // Zero ints, empty strings, false and null are all left out, matching the checks in
        // computeSerializedSize one for one.
        int value = this.type;
        if (value != 0) {
            output.writeInt32(4, value);
        }
        value = this.status;
        if (value != 0) {
            output.writeInt32(5, value);
        }
        value = this.progressValue;
        if (value != 0) {
            output.writeInt32(6, value);
        }
        value = this.finishValue;
        if (value != 0) {
            output.writeInt32(7, value);
        }
        if (!this.logo.equals("")) {
            output.writeString(8, this.logo);
        }
        value = this.completeType;
        if (value != 0) {
            output.writeInt32(9, value);
        }
        if (!this.packageName.equals("")) {
            output.writeString(10, this.packageName);
        }
        value = this.totalProgress;
        if (value != 0) {
            output.writeInt32(11, value);
        }
        boolean todayStart = this.todayStart;
        if (todayStart) {
            output.writeBool(12, todayStart);
        }
        if (!this.pcJumpUrl.equals("")) {
            output.writeString(14, this.pcJumpUrl);
        }
        if (!this.h5JumpUrl.equals("")) {
            output.writeString(15, this.h5JumpUrl);
        }
        // Gifts go out as one field-16 record per element in array order, and mergeFrom
        // reassembles them in that order.
        GiftInfo[] giftInfoArr = this.giftList;
        if (giftInfoArr != null && giftInfoArr.length > 0) {
            for (int i = 0; i < this.giftList.length; i++) {
                GiftInfo element = this.giftList[i];
                if (element != null) {
                    output.writeMessage(16, element);
                }
            }
        }
        if (!this.oneCdkey.equals("")) {
            output.writeString(17, this.oneCdkey);
        }
        TopUpInfo topUpInfo = this.topUpInfo;
        if (topUpInfo != null) {
            output.writeMessage(18, topUpInfo);
        }
        super.writeTo(output);
    }

    public static TaskInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskInfo().mergeFrom(input);
    }

    @Override
    public TaskInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is (field number << 3) | wire type, with wire type 0 for the ints and the
            // bool and 2 for strings and messages; e.g. 130 is 16 << 3 | 2. A tag of 0 marks the
            // end of input and returns the filled message.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.id = input.readString();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 26:
                    this.desc = input.readString();
                    break;
                case 32:
                    this.type = input.readInt32();
                    break;
                case 40:
                    this.status = input.readInt32();
                    break;
                case 48:
                    this.progressValue = input.readInt32();
                    break;
                case 56:
                    this.finishValue = input.readInt32();
                    break;
                case 66:
                    this.logo = input.readString();
                    break;
                case 72:
                    this.completeType = input.readInt32();
                    break;
                case 82:
                    this.packageName = input.readString();
                    break;
                case 88:
                    this.totalProgress = input.readInt32();
                    break;
                case 96:
                    this.todayStart = input.readBool();
                    break;
                case 114:
                    this.pcJumpUrl = input.readString();
                    break;
                case 122:
                    this.h5JumpUrl = input.readString();
                    break;
                case 130:
                    // Counts the run of consecutive tag-130 records, starting with the one just
                    // read, without consuming them, so the array can be sized once; e.g. three
                    // gifts in a row give 3.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                    // Existing entries are kept: with 2 gifts already present and a count of 3,
                    // the new array has 5 slots and reading starts at index 2.
                    int oldLength = this.giftList == null ? 0 : this.giftList.length;
                    GiftInfo[] newArray = new GiftInfo[(oldLength + count)];
                    if (oldLength != 0) {
                        System.arraycopy(this.giftList, 0, newArray, 0, oldLength);
                    }
                    // The loop stops one short of the end, so input.readTag() is called after every
                    // element but the last. The final element is read below without that call, and
                    // the outer loop makes it next.
                    while (oldLength < newArray.length - 1) {
                        newArray[oldLength] = new GiftInfo();
                        input.readMessage(newArray[oldLength]);
                        input.readTag();
                        oldLength++;
                    }
                    newArray[oldLength] = new GiftInfo();
                    input.readMessage(newArray[oldLength]);
                    // The new array is assigned only after every element in the run has been read,
                    // so an exception mid-run leaves the old giftList in place.
                    this.giftList = newArray;
                    break;
                case 138:
                    this.oneCdkey = input.readString();
                    break;
                case 146:
                    // The nested object is created only if absent, so a second field-18 record
                    // merges into the existing one.
                    if (this.topUpInfo == null) {
                        this.topUpInfo = new TopUpInfo();
                    }
                    input.readMessage(this.topUpInfo);
                    break;
                // Unknown tags, including any for field 13, are skipped; skipField returns false
                // on an end-group tag, which stops parsing and returns what has been read.
                default:
                    if (input.skipField(tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
