/*
 * A protobuf nano message with ten fields: nine strings and one 64-bit timestamp in field 4. clear
 * sets every string to empty and the timestamp to zero, and mergeFrom overwrites only the fields
 * found in the stream. computeSerializedSize and writeTo walk the fields in the same number order
 * with the same empty-or-zero skip tests. Keeping those tests identical keeps the cached size
 * equal to the bytes actually written. Empty strings and a zero timestamp are omitted and read
 * back as defaults.
 */
package com.tencent.trpcprotocol.projecta.common.balance.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Balance extends MessageNano {
    /**
     * A shared zero-length array, built once behind the library's lazy-init lock; volatile makes
     * the double-checked read valid.
     */
    private static volatile Balance[] _emptyArray;
    public String icon;
    public String id;
    public String name;
    public String rewardIcon;
    public String rewardValue;
    public String rewardValueColor;
    public String tag;
    public String tagBackgroudColor;
    public String tagTextColor;
    /**
     * Field 4, encoded as a signed int64 varint; zero is treated as unset and never written.
     */
    public long timestamp;

    public static Balance[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Balance[0];
                }
            }
        }
        return _emptyArray;
    }

    public Balance() {
        clear();
    }

    /**
     * Puts every field back to the default that writeTo omits and returns this for chaining.
     */
    public Balance clear() {
        this.id = "";
        this.icon = "";
        this.name = "";
        this.timestamp = 0;
        this.rewardIcon = "";
        this.rewardValue = "";
        this.tag = "";
        this.tagTextColor = "";
        this.tagBackgroudColor = "";
        this.rewardValueColor = "";
        // -1 drops any cached size so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    /**
     * No clear happens before the loop, so merging into a used instance keeps fields the stream
     * does not carry.
     */
    @Override
    public Balance mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // The local is tag2 because tag names a string field of this message. Case 32 is field
            // 4 as a varint (4 times 8 plus 0); the other cases are strings, for example 82 is
            // field 10 as 10 times 8 plus 2.
            int tag2 = input.readTag();
            switch (tag2) {
                case 0:
                    return this;
                case 10:
                    this.id = input.readString();
                    break;
                case 18:
                    this.icon = input.readString();
                    break;
                case 26:
                    this.name = input.readString();
                    break;
                case 32:
                    this.timestamp = input.readInt64();
                    break;
                case 42:
                    this.rewardIcon = input.readString();
                    break;
                case 50:
                    this.rewardValue = input.readString();
                    break;
                case 58:
                    this.tag = input.readString();
                    break;
                case 66:
                    this.tagTextColor = input.readString();
                    break;
                case 74:
                    this.tagBackgroudColor = input.readString();
                    break;
                case 82:
                    this.rewardValueColor = input.readString();
                    break;
                // Unrecognized fields are skipped and not kept, so they are lost when the message
                // is written again.
                default:
                    if (input.skipField(tag2)) {
                        break;
                    } else {
                        // An end-group tag makes skipField return false, which ends the parse with
                        // the fields read so far.
                        return this;
                    }
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        // Example: a timestamp of 1 costs a one-byte tag and a one-byte varint, for 2 bytes; a
        // negative value takes a ten-byte varint.
        long timestamp = this.timestamp;
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
        }
        if (!this.rewardIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.rewardIcon);
        }
        if (!this.rewardValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.rewardValue);
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.tag);
        }
        if (!this.tagTextColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.tagTextColor);
        }
        if (!this.tagBackgroudColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.tagBackgroudColor);
        }
        if (!this.rewardValueColor.equals("")) {
            // Returning directly here yields the same sum as falling through to the final return.
            return size + CodedOutputByteBufferNano.computeStringSize(10, this.rewardValueColor);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes in field-number order 1 to 10, skipping each value that computeSerializedSize
        // also skipped.
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (!this.icon.equals("")) {
            output.writeString(2, this.icon);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        long timestamp = this.timestamp;
        if (timestamp != 0) {
            output.writeInt64(4, timestamp);
        }
        if (!this.rewardIcon.equals("")) {
            output.writeString(5, this.rewardIcon);
        }
        if (!this.rewardValue.equals("")) {
            output.writeString(6, this.rewardValue);
        }
        if (!this.tag.equals("")) {
            output.writeString(7, this.tag);
        }
        if (!this.tagTextColor.equals("")) {
            output.writeString(8, this.tagTextColor);
        }
        if (!this.tagBackgroudColor.equals("")) {
            output.writeString(9, this.tagBackgroudColor);
        }
        if (!this.rewardValueColor.equals("")) {
            output.writeString(10, this.rewardValueColor);
        }
        // Base-class output is appended after the declared fields.
        super.writeTo(output);
    }

    /**
     * Decodes a complete byte array into a new instance; bad data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static Balance parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Balance(), data);
    }

    /**
     * Parses from the current stream position until readTag returns 0 or an end-group tag appears.
     */
    public static Balance parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Balance().mergeFrom(input);
    }
}
