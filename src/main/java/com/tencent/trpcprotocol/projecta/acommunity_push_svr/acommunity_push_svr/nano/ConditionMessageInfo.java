/*
 * Holds one condition group (lists of countries, languages, zones, version codes and hashes, one
 * topic id and the message to show) and converts it to and from the protobuf wire format. clear()
 * sets every field to its empty default. writeTo() emits only non-default fields in field-number
 * order, and computeSerializedSize() must add up exactly the bytes writeTo() writes. mergeFrom()
 * reads tags until end of input, appending to repeated arrays that already hold data, and accepts
 * the zone and hash lists in both one-tag-per-value and packed form. The parseFrom() helpers run
 * mergeFrom() on a fresh instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import sizing.FieldSizes;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 其他条件组
 */
public final class ConditionMessageInfo extends MessageNano {

    /**
     * Shared zero-length array, created on first request; volatile so a thread that reads it
     * outside the lock sees the fully built array.
     */
    private static volatile ConditionMessageInfo[] _emptyArray;

    /**
     * Returns the same zero-length array on every call; the null check is repeated inside the
     * library-wide lock so that only one array is created even when threads race on first use.
     */
    public static ConditionMessageInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ConditionMessageInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 支持多个国家
     */
    public String[] countries;
    /**
     * 支持多个语言
     */
    public String[] langs;
    /**
     * 支持多个时区
     */
    public long[] zones;
    /**
     * 展示的消息
     */
    public CommonPushMsg msg;
    /**
     * 支持多个版本
     */
    public String[] versionCodes;
    /**
     * 支持一个topic下发
     */
    public String topicId;
    /**
     * 按hash分组下发
     */
    public int[] hashes;

    /**
     * Starts from the defaults set by clear(), so only msg is null on a new instance.
     */
    public ConditionMessageInfo() {
        clear();
    }

    /**
     * Resets every field to its proto default and returns this for chaining; topicId must stay
     * non-null because writeTo and computeSerializedSize call equals on it, and a cachedSize of -1
     * marks the stored size as stale so the next size query recomputes it.
     */
    public ConditionMessageInfo clear() {
        countries = WireFormatNano.EMPTY_STRING_ARRAY;
        langs = WireFormatNano.EMPTY_STRING_ARRAY;
        zones = WireFormatNano.EMPTY_LONG_ARRAY;
        msg = null;
        versionCodes = WireFormatNano.EMPTY_STRING_ARRAY;
        topicId = "";
        hashes = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Each non-null country goes out as its own field-1 string; null entries are skipped, and
        // the size code skips them the same way so the two stay in step.
        if (this.countries != null && this.countries.length > 0) {
            for (int i = 0; i < this.countries.length; i++) {
                String element = this.countries[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        if (this.langs != null && this.langs.length > 0) {
            for (int i = 0; i < this.langs.length; i++) {
                String element = this.langs[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        // Zones are written one field-3 int64 varint per value rather than packed, so a negative
        // zone costs ten value bytes.
        if (this.zones != null && this.zones.length > 0) {
            for (int i = 0; i < this.zones.length; i++) {
                output.writeInt64(3, this.zones[i]);
            }
        }
        // Written length-prefixed under field 4 only when present; a non-null but empty msg still
        // produces a tag and a zero length.
        if (this.msg != null) {
            output.writeMessage(4, this.msg);
        }
        if (this.versionCodes != null && this.versionCodes.length > 0) {
            for (int i = 0; i < this.versionCodes.length; i++) {
                String element = this.versionCodes[i];
                if (element != null) {
                    output.writeString(5, element);
                }
            }
        }
        // An empty topicId is the default and is left out, so a reader sees it as empty again.
        if (!this.topicId.equals("")) {
            output.writeString(6, this.topicId);
        }
        // Hashes are written one field-7 int32 varint per value, matching the per-element tag byte
        // counted in computeSerializedSize.
        if (this.hashes != null && this.hashes.length > 0) {
            for (int i = 0; i < this.hashes.length; i++) {
                output.writeInt32(7, this.hashes[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Has to mirror writeTo field for field; if a skip rule changes there without the same
        // change here, the length prefix that any enclosing message writes for this one will be
        // wrong.
        int size = super.computeSerializedSize();
        if (this.countries != null && this.countries.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.countries.length; i++) {
                String element = this.countries[i];
                if (element != null) {
                    dataCount++;
                    // Length comes from the UTF-8 bytes, not the char count, so a non-ASCII name
                    // can be longer than its string length; the length and the running total are
                    // then passed through FieldSizes.addLengthDelimited.
                    int length = InternalNano.copyFromUtf8(element).length;
                    dataSize = FieldSizes.addLengthDelimited(length, length, dataSize);
                }
            }
            size += dataSize;
            // One tag byte per written element, because field numbers up to 15 fit in a single tag
            // byte with any wire type; only non-null elements are counted, matching writeTo.
            size += dataCount * 1;
        }
        if (this.langs != null && this.langs.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.langs.length; i++) {
                String element = this.langs[i];
                if (element != null) {
                    dataCount++;
                    int length = InternalNano.copyFromUtf8(element).length;
                    dataSize = FieldSizes.addLengthDelimited(length, length, dataSize);
                }
            }
            size += dataSize;
            size += dataCount * 1;
        }
        if (this.zones != null && this.zones.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.zones.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.zones[i]);
            }
            size += dataSize;
            // One tag byte per zone value, because writeTo emits a separate field-3 tag for each.
            size += 1 * this.zones.length;
        }
        if (this.msg != null) {
            // computeMessageSize covers the field-4 tag, the length prefix and the nested message
            // body together.
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.msg);
        }
        if (this.versionCodes != null && this.versionCodes.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.versionCodes.length; i++) {
                String element = this.versionCodes[i];
                if (element != null) {
                    dataCount++;
                    int length = InternalNano.copyFromUtf8(element).length;
                    dataSize = FieldSizes.addLengthDelimited(length, length, dataSize);
                }
            }
            size += dataSize;
            size += dataCount * 1;
        }
        if (!this.topicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.topicId);
        }
        if (this.hashes != null && this.hashes.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.hashes.length; i++) {
                int element = this.hashes[i];
                // Negative int32 values are sign-extended to 64 bits on the wire and always take
                // 10 varint bytes, so -1 costs 10 bytes while 300 costs 2.
                dataSize += element >= 0 ? CodedOutputByteBufferNano.computeRawVarint32Size(element) : 10;
            }
            size += dataSize;
            size += 1 * this.hashes.length;
        }
        return size;
    }

    @Override
    public ConditionMessageInfo mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // One field per pass. Tag 0 means end of input, and each tag is the field number times 8
        // plus the wire type: 10 is field 1 length-delimited, 24 is field 3 varint, and 26 is
        // field 3 packed.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of consecutive field-1 entries so the array grows once per
                    // run instead of once per element; entries already present are copied and the
                    // new ones are appended.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.countries == null ? 0 : this.countries.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.countries, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by reading the next tag, which the
                    // count guarantees is another 10; the last element's trailing tag is left for
                    // the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.countries = newArray;
                    break;
                }
                case 18: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.langs == null ? 0 : this.langs.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.langs, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.langs = newArray;
                    break;
                }
                case 24: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i = this.zones == null ? 0 : this.zones.length;
                    long[] newArray = new long[i + length];
                    if (i != 0) {
                        System.arraycopy(this.zones, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readInt64();
                    this.zones = newArray;
                    break;
                }
                // Packed zones sit inside one length-delimited block, so the count is found by
                // reading the values once under a pushed limit, rewinding to the block start, and
                // reading them again into the grown array; a block holding 1, 2 and 3 gives
                // length2 = 3.
                case 26: {
                    int length = input.readInt32();
                    int limit = input.pushLimit(length);
                    int length2 = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        length2++;
                    }
                    input.rewindToPosition(startPos);
                    int i = this.zones == null ? 0 : this.zones.length;
                    long[] newArray = new long[i + length2];
                    if (i != 0) {
                        System.arraycopy(this.zones, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i++] = input.readInt64();
                    }
                    this.zones = newArray;
                    // Restores the outer limit so that parsing resumes after the packed block.
                    input.popLimit(limit);
                    break;
                }
                case 34: {
                    // A second field-4 entry merges into the existing msg instead of replacing it.
                    if (this.msg == null) {
                        this.msg = new CommonPushMsg();
                    }
                    input.readMessage(this.msg);
                    break;
                }
                case 42: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.versionCodes == null ? 0 : this.versionCodes.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.versionCodes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.versionCodes = newArray;
                    break;
                }
                case 50: {
                    // A later field-6 value overwrites any earlier one.
                    this.topicId = input.readString();
                    break;
                }
                case 56: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                    int i = this.hashes == null ? 0 : this.hashes.length;
                    int[] newArray = new int[i + length];
                    if (i != 0) {
                        System.arraycopy(this.hashes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    this.hashes = newArray;
                    break;
                }
                // Packed hashes (field 7, wire type 2) use the same count, rewind and read pass as
                // packed zones, appending after any hashes already read.
                case 58: {
                    int length = input.readInt32();
                    int limit = input.pushLimit(length);
                    int length2 = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        length2++;
                    }
                    input.rewindToPosition(startPos);
                    int i = this.hashes == null ? 0 : this.hashes.length;
                    int[] newArray = new int[i + length2];
                    if (i != 0) {
                        System.arraycopy(this.hashes, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i++] = input.readInt32();
                    }
                    this.hashes = newArray;
                    input.popLimit(limit);
                    break;
                }
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also ends this message.
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static ConditionMessageInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConditionMessageInfo(), data);
    }

    /**
     * Reads from a stream that is already positioned, stopping at tag 0 or at an end-group tag.
     */
    public static ConditionMessageInfo parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ConditionMessageInfo().mergeFrom(input);
    }
}
