/*
 * Holds a video import request made of a package name, a category, a list of 64-bit sort values
 * and a topic id, and converts it to and from protobuf binary form. writeTo emits the sort list
 * unpacked, one tag-24 entry per value. mergeFrom accepts both that form and the packed tag-26
 * form, appending the decoded values after any it already holds. The size and write methods skip
 * empty strings, an empty or null list and a zero topic id under the same tests, so the size they
 * report matches what writeTo emits.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VideoImportReq extends MessageNano {
    private static volatile VideoImportReq[] _emptyArray;
    public String category;
    public String pkgName;
    /**
     * Sort values of field 3. clear sets a shared empty array rather than null, though the size,
     * write and merge paths also handle null.
     */
    public long[] sorts;
    public long topicId;

    public VideoImportReq() {
        clear();
    }

    public static VideoImportReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoImportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public VideoImportReq clear() {
        this.pkgName = "";
        this.category = "";
        this.sorts = WireFormatNano.EMPTY_LONG_ARRAY;
        this.topicId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.pkgName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.pkgName);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.category);
        }
        long[] sorts = this.sorts;
        // A null or empty list contributes nothing, not even a tag.
        if (sorts != null && sorts.length > 0) {
            int i = 0;
            int dataSize = 0;
            while (true) {
                long[] currentSorts = this.sorts;
                if (i >= currentSorts.length) {
                    break;
                }
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(currentSorts[i]);
                i++;
            }
            // Each value also needs a one-byte tag, because field 3 with varint type encodes as
            // tag 24. Example: sorts {1, 300} gives a dataSize of 1 + 2 = 3 plus 2 tag bytes, 5
            // bytes in all.
            size = size + dataSize + (this.sorts.length * 1);
        }
        long topicId = this.topicId;
        if (topicId != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(4, topicId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.pkgName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.pkgName);
        }
        if (!this.category.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.category);
        }
        long[] sorts = this.sorts;
        if (sorts != null && sorts.length > 0) {
            int i = 0;
            while (true) {
                long[] currentSorts = this.sorts;
                if (i >= currentSorts.length) {
                    break;
                }
                // Unpacked form repeats the tag before every value, matching the per-value tag
                // byte counted in computeSerializedSize.
                codedOutputByteBufferNano.writeInt64(3, currentSorts[i]);
                i++;
            }
        }
        long topicId = this.topicId;
        if (topicId != 0) {
            codedOutputByteBufferNano.writeInt64(4, topicId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static VideoImportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VideoImportReq().mergeFrom(input);
    }

    public static VideoImportReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoImportReq(), bytes);
    }

    @Override
    public VideoImportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int i;
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                this.pkgName = input.readString();
            } else if (s == 18) {
                this.category = input.readString();
            } else if (s == 24) {
                // The library counts how many tag-24 entries follow back to back, this one
                // included, then rewinds so they can be read in order. Three consecutive entries
                // give 3.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                long[] oldSorts = this.sorts;
                if (oldSorts == null) {
                    i = 0;
                } else {
                    i = oldSorts.length;
                }
                // Old values go first and the new run after them, so repeated runs accumulate
                // instead of overwriting; with 2 held and a run of 3, the array has 5 slots.
                long[] newSorts = new long[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(oldSorts, 0, newSorts, 0, i);
                }
                // Every value but the last is followed by input.readTag(). The last is read on its own,
                // so the outer loop's next input.readTag() comes right after the final value.
                while (i < newSorts.length - 1) {
                    newSorts[i] = input.readInt64();
                    input.readTag();
                    i++;
                }
                newSorts[i] = input.readInt64();
                this.sorts = newSorts;
            } else if (s == 26) {
                // packed encoding: count the values first, then rewind and read them
                int limit = input.pushLimit(input.readInt32());
                // Start of the packed payload, saved so the counting pass can be undone.
                int startPos = input.getPosition();
                int count = 0;
                // The first pass only counts: each readInt64 consumes one varint until the length
                // limit is reached. A 3-byte payload holding 1 and 300 gives a count of 2.
                while (input.getBytesUntilLimit() > 0) {
                    input.readInt64();
                    count++;
                }
                // Back to the payload start so the second pass reads the same values into an array
                // sized exactly for them.
                input.rewindToPosition(startPos);
                long[] oldSorts = this.sorts;
                int index = 0;
                if (oldSorts == null) {
                    index = 0;
                } else {
                    index = oldSorts.length;
                }
                long[] newSorts = new long[(count + index)];
                if (index != 0) {
                    System.arraycopy(oldSorts, 0, newSorts, 0, index);
                }
                // Fills from the end of the old values up to the new length, consuming exactly the
                // counted varints.
                while (index < newSorts.length) {
                    newSorts[index] = input.readInt64();
                    index++;
                }
                this.sorts = newSorts;
                // Restores the outer limit saved by pushLimit, so later tags of this message can
                // be read past the packed payload.
                input.popLimit(limit);
            } else if (s == 32) {
                // Tag 32 is field 4 as a varint; a later occurrence replaces an earlier one.
                this.topicId = input.readInt64();
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
