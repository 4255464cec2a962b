/*
 * Holds a record of six scalar fields and a repeated int list, and converts it to and from the
 * protobuf wire format using the nano runtime. clear() puts every field back to its default.
 * computeSerializedSize and writeTo walk the fields in the same order with the same skip rules, so
 * the predicted length matches the bytes written. mergeFrom reads tags until the input ends,
 * overwriting scalars and appending to location. Both parseFrom methods build a fresh instance and
 * merge into it.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClientConfInfo extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray(); volatile, so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile ClientConfInfo[] _emptyArray;
    public int fileId;
    public String md5Bin;
    public int timestamp;
    public int pfuTimestamp;
    public int version;
    public int getType;
    /**
     * Field 7; each element is written as its own tag-and-value pair, and merging appends to this
     * array rather than replacing it.
     */
    public int[] location;

    public ClientConfInfo() {
        clear();
    }

    /**
     * Returns the same zero-length instance on every call once created.
     */
    public static ClientConfInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new ClientConfInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ClientConfInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientConfInfo(), data);
    }

    /**
     * Returns this so calls can be chained; setting cachedSize to -1 marks any size cached by the
     * runtime as stale, so it is recomputed after edits.
     */
    public ClientConfInfo clear() {
        fileId = 0;
        md5Bin = "";
        timestamp = 0;
        pfuTimestamp = 0;
        getType = 0;
        version = 0;
        location = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int fileIdValue = this.fileId;
        // A field equal to its cleared default adds nothing, matching the skips in writeTo; a
        // field set to 0 therefore reads back the same as one never set.
        if (fileIdValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, fileIdValue);
        }
        if (!this.md5Bin.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.md5Bin);
        }
        int timestampValue = this.timestamp;
        if (timestampValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, timestampValue);
        }
        int pfuTimestampValue = this.pfuTimestamp;
        if (pfuTimestampValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, pfuTimestampValue);
        }
        int getTypeValue = this.getType;
        if (getTypeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, getTypeValue);
        }
        int versionValue = this.version;
        if (versionValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, versionValue);
        }
        int[] locationArray = this.location;
        // A null or empty location ends the sum early with only the scalar sizes.
        if (locationArray == null || locationArray.length <= 0) {
            return size;
        }
        // For location {5, -1} the loop adds 1 byte for 5 and 10 for -1, then 2 tag bytes, giving
        // 13.
        int dataSize = 0;
        int index = 0;
        while (true) {
            int[] current = this.location;
            if (index >= current.length) {
                // one tag byte per element
                return size + dataSize + current.length;
            }
            int element = current[index];
            // negative int32 values always take 10 varint bytes
            dataSize += element >= 0 ? CodedOutputByteBufferNano.computeRawVarint32Size(element) : 10;
            index++;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields 1 to 7 in number order, each guarded exactly as in computeSerializedSize,
        // so the written length equals the computed one.
        int fileIdValue = this.fileId;
        if (fileIdValue != 0) {
            output.writeInt32(1, fileIdValue);
        }
        if (!this.md5Bin.equals("")) {
            output.writeString(2, this.md5Bin);
        }
        int timestampValue = this.timestamp;
        if (timestampValue != 0) {
            output.writeInt32(3, timestampValue);
        }
        int pfuTimestampValue = this.pfuTimestamp;
        if (pfuTimestampValue != 0) {
            output.writeInt32(4, pfuTimestampValue);
        }
        int getTypeValue = this.getType;
        if (getTypeValue != 0) {
            output.writeInt32(5, getTypeValue);
        }
        int versionValue = this.version;
        if (versionValue != 0) {
            output.writeInt32(6, versionValue);
        }
        int[] locationArray = this.location;
        if (locationArray != null && locationArray.length > 0) {
            int index = 0;
            while (true) {
                int[] current = this.location;
                if (index >= current.length) {
                    break;
                }
                // Tag 56 precedes every element; mergeFrom also accepts the packed tag 58 for this
                // same field.
                output.writeInt32(7, current[index]);
                index++;
            }
        }
        super.writeTo(output);
    }

    @Override
    public ClientConfInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three, ORed with the wire type: 8 is field
            // 1 as a varint, 18 is field 2 length-delimited, and 56 and 58 are field 7 as varint
            // and length-delimited.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.fileId = input.readInt32();
            } else if (tag == 18) {
                this.md5Bin = input.readString();
            } else if (tag == 24) {
                this.timestamp = input.readInt32();
            } else if (tag == 32) {
                this.pfuTimestamp = input.readInt32();
            } else if (tag == 40) {
                this.getType = input.readInt32();
            } else if (tag == 48) {
                this.version = input.readInt32();
            } else if (tag == 56) {
                // unpacked repeated values
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                // length counts this entry and the tag-56 entries directly after it; old elements
                // are copied first so repeated merges accumulate, e.g. two held values plus three
                // new give an array of five.
                int[] oldArray = this.location;
                int i = oldArray == null ? 0 : oldArray.length;
                int[] newArray = new int[(length + i)];
                if (i != 0) {
                    System.arraycopy(oldArray, 0, newArray, 0, i);
                }
                // Each pass reads a value and then consumes the next tag-56 tag; the last value is
                // read after the loop without consuming a tag, so the outer readTag sees the
                // following field.
                while (i < newArray.length - 1) {
                    newArray[i] = input.readInt32();
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readInt32();
                this.location = newArray;
            } else if (tag == 58) {
                // packed repeated values: count them first, then rewind and read
                int limit = input.pushLimit(input.readInt32());
                // The limit pushed above confines reads to the packed block; counting first sizes
                // the array exactly, since varints vary in length.
                int arrayLength = 0;
                int startPos = input.getPosition();
                while (input.getBytesUntilLimit() > 0) {
                    input.readInt32();
                    arrayLength++;
                }
                input.rewindToPosition(startPos);
                int[] oldArray = this.location;
                int i = oldArray == null ? 0 : oldArray.length;
                int[] newArray = new int[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(oldArray, 0, newArray, 0, i);
                }
                while (i < newArray.length) {
                    newArray[i] = input.readInt32();
                    i++;
                }
                this.location = newArray;
                // Restores the outer limit saved by pushLimit, so reading continues past the
                // block.
                input.popLimit(limit);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static ClientConfInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until the stream ends, so the stream must hold only this message.
        return new ClientConfInfo().mergeFrom(input);
    }
}
