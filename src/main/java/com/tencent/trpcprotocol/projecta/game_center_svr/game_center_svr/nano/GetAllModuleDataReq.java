/*
 * Holds a paged request over a list of game ids and moves it to and from the protobuf wire format
 * through the nano runtime. The fields are public and clear() resets them. computeSerializedSize
 * and writeTo apply the same skip rules, so the computed size matches the bytes written. mergeFrom
 * reads tags until the input ends, and it appends ids to the list rather than replacing it. Ids
 * are always written with one tag per value, but they are read in both the unpacked and the packed
 * encoding.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAllModuleDataReq extends MessageNano {
    /**
     * A shared zero-length array, created once under the nano runtime's lock. It is volatile so
     * that the unlocked first read in emptyArray sees a fully built array.
     */
    private static volatile GetAllModuleDataReq[] _emptyArray;

    public static GetAllModuleDataReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAllModuleDataReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * clear() sets this to the runtime's shared empty long array, not to null. The null checks in
     * both serializers still let a caller assign null without a crash.
     */
    public long[] gameIds;

    public long pageNo;

    public long pageSize;

    public GetAllModuleDataReq() {
        clear();
    }

    /**
     * Delegates to MessageNano's static mergeFrom, which parses the whole byte array into the
     * fresh instance and throws InvalidProtocolBufferNanoException on malformed data.
     */
    public static GetAllModuleDataReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetAllModuleDataReq(), data);
    }

    public GetAllModuleDataReq clear() {
        this.gameIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.pageNo = 0L;
        this.pageSize = 0L;
        // -1 marks the cached serialized size as stale, so it is recomputed the next time it is
        // needed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameIds != null && this.gameIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.gameIds.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.gameIds[i]);
            }
            size += dataSize;
            // Each id carries its own one-byte tag, 8 (field 1, varint). For example, three ids
            // cost three tag bytes plus the varint size of each value.
            size += 1 * this.gameIds.length;
        }
        // Zero is the default and is not written, so a pageNo of 0 parses back as absent, which
        // leaves the same 0.
        if (this.pageNo != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.pageNo);
        }
        if (this.pageSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.pageSize);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Must stay in step with computeSerializedSize, with the same fields, the same order and
        // the same skip conditions; otherwise the cached size and the written length differ.
        if (this.gameIds != null && this.gameIds.length > 0) {
            for (int i = 0; i < this.gameIds.length; i++) {
                output.writeInt64(1, this.gameIds[i]);
            }
        }
        if (this.pageNo != 0L) {
            output.writeInt64(2, this.pageNo);
        }
        if (this.pageSize != 0L) {
            output.writeInt64(3, this.pageSize);
        }
        super.writeTo(output);
    }

    public static GetAllModuleDataReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAllModuleDataReq().mergeFrom(input);
    }

    @Override
    public GetAllModuleDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped. A false return from skipField ends parsing at
                    // once, keeping the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 in varint form, one tag per id.
                case 8: {
                    // 非打包编码的 gameIds
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    // New values go after any ids already present. For example, 2 existing ids and
                    // a run of 3 on the wire give a 5-element array, with the old ids copied into
                    // indices 0 and 1.
                    int i = (this.gameIds == null) ? 0 : this.gameIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.gameIds, 0, newArray, 0, i);
                    }
                    // Each pass reads a value and then the repeated tag in front of the next value
                    // of the run. The final value is read after the loop without taking a tag, so
                    // the outer readTag picks up whatever follows the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = input.readInt64();
                    this.gameIds = newArray;
                    break;
                }
                // Tag 10 is field 1 in length-delimited form, where all ids share one length
                // prefix.
                case 10: {
                    // 打包编码的 gameIds：先数出元素个数，再回到起点读取
                    int length = input.pushLimit(input.readInt32());
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        ++arrayLength;
                    }
                    // Counting consumed the varints, so the input goes back to the first one and
                    // reads them again into the array, now sized for them.
                    input.rewindToPosition(startPos);
                    int i = (this.gameIds == null) ? 0 : this.gameIds.length;
                    long[] newArray2 = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.gameIds, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length) {
                        newArray2[i] = input.readInt64();
                        ++i;
                    }
                    this.gameIds = newArray2;
                    input.popLimit(length);
                    break;
                }
                case 16: {
                    // Tag 16 is field 2. A later occurrence overwrites an earlier one, as with
                    // pageSize under tag 24.
                    this.pageNo = input.readInt64();
                    break;
                }
                case 24: {
                    this.pageSize = input.readInt64();
                    break;
                }
            }
        }
    }
}
