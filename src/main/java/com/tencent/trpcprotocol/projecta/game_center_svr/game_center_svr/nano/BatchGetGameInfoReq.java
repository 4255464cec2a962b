/*
 * Carries a list of 64-bit game ids as protobuf field 1 and converts it to and from the protobuf
 * wire format. computeSerializedSize and writeTo emit every id as its own tagged varint. mergeFrom
 * accepts that unpacked form and also the packed, length-prefixed form, and appends what it reads
 * to any ids already held. clear runs in the constructor, so gameIds starts as a non-null empty
 * array.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetGameInfoReq extends MessageNano {
    /**
     * A shared zero-length array is built once, on first use of emptyArray, under the library-wide
     * lock. The field is volatile so that the double-checked read outside the lock sees a fully
     * built array.
     */
    private static volatile BatchGetGameInfoReq[] _emptyArray;
    public long[] gameIds;

    public BatchGetGameInfoReq() {
        clear();
    }

    public static BatchGetGameInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetGameInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static BatchGetGameInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetGameInfoReq(), data);
    }

    public BatchGetGameInfoReq clear() {
        this.gameIds = WireFormatNano.EMPTY_LONG_ARRAY;
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long[] ids = this.gameIds;
        if (ids == null || ids.length <= 0) {
            return size;
        }
        int i = 0;
        int dataSize = 0;
        while (true) {
            long[] currentIds = this.gameIds;
            if (i >= currentIds.length) {
                // Each id is written unpacked with the one-byte tag for field 1, which adds a byte
                // per element. For ids {5, 300} the varints take 1 + 2 bytes, giving 3 + 2 = 5
                // bytes over the base size.
                return size + dataSize + (currentIds.length * 1);
            }
            dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(currentIds[i]);
            i++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long[] ids = this.gameIds;
        if (ids != null && ids.length > 0) {
            int i = 0;
            while (true) {
                long[] currentIds = this.gameIds;
                if (i >= currentIds.length) {
                    break;
                }
                output.writeInt64(1, currentIds[i]);
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchGetGameInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a single varint. The library counts how many such tags run back
            // to back, this one included, so the array grows once for the whole run.
            if (tag == 8) {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                int i = this.gameIds == null ? 0 : this.gameIds.length;
                int newArraySize = arrayLength + i;
                long[] newArray = new long[newArraySize];
                if (i != 0) {
                    System.arraycopy(this.gameIds, 0, newArray, 0, i);
                }
                // Every value but the last is followed by reading the next tag, which is known to
                // be another 8. The last value is read without taking a tag, so the outer loop
                // sees whatever follows.
                while (i < newArraySize - 1) {
                    newArray[i] = input.readInt64();
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readInt64();
                this.gameIds = newArray;
            } else if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                // This is the packed form, read in two passes. The first pass only counts values
                // to size the array; after rewinding, the second pass stores them after the
                // existing ids.
                int arrayLimit2 = input.getPosition();
                int arrayLength2 = 0;
                while (input.getBytesUntilLimit() > 0) {
                    input.readInt64();
                    arrayLength2++;
                }
                input.rewindToPosition(arrayLimit2);
                int i2 = this.gameIds == null ? 0 : this.gameIds.length;
                long[] newArray2 = new long[(i2 + arrayLength2)];
                if (i2 != 0) {
                    System.arraycopy(this.gameIds, 0, newArray2, 0, i2);
                }
                while (i2 < newArray2.length) {
                    newArray2[i2] = input.readInt64();
                    i2++;
                }
                this.gameIds = newArray2;
                // Restores the outer limit so reading resumes after the packed block.
                input.popLimit(limit);
            }
        }
    }

    public static BatchGetGameInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchGetGameInfoReq().mergeFrom(input);
    }
}
