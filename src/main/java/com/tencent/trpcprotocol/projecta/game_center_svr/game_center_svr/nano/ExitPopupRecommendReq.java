/*
 * Holds a list of 64-bit game ids (field 1), an int32 popupType (field 2) and an int64
 * playingGameId (field 3), and converts them to and from protobuf wire format. Sizing and writing
 * emit the ids unpacked, one tagged varint each, then each of the two scalars only when it is
 * non-zero. mergeFrom accepts the ids in unpacked or packed form and appends them to those already
 * held; a later scalar value replaces an earlier one. clear runs in the constructor and starts
 * gameIds as the shared empty long array.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExitPopupRecommendReq extends MessageNano {
    private static volatile ExitPopupRecommendReq[] _emptyArray;
    public long[] gameIds;
    public long playingGameId;
    public int popupType;

    public ExitPopupRecommendReq() {
        clear();
    }

    public static ExitPopupRecommendReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new ExitPopupRecommendReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ExitPopupRecommendReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExitPopupRecommendReq(), data);
    }

    public ExitPopupRecommendReq clear() {
        this.gameIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.popupType = 0;
        this.playingGameId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long[] ids = this.gameIds;
        if (ids != null && ids.length > 0) {
            int i = 0;
            int dataSize = 0;
            long[] currentIds;
            while (true) {
                currentIds = this.gameIds;
                if (i >= currentIds.length) {
                    break;
                }
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(currentIds[i]);
                i++;
            }
            // Adds one tag byte per id on top of the varint bytes, so ids {1, 2, 3} take 3 + 3 = 6
            // bytes.
            size = size + dataSize + (currentIds.length * 1);
        }
        int type = this.popupType;
        if (type != 0) {
            // A negative popupType is sign-extended to a ten-byte varint, so with its tag it costs
            // eleven bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        long playingId = this.playingGameId;
        if (playingId != 0) {
            // This is the last field, so its size is returned directly when it is present.
            return size + CodedOutputByteBufferNano.computeInt64Size(3, playingId);
        }
        return size;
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
        int type = this.popupType;
        if (type != 0) {
            output.writeInt32(2, type);
        }
        long playingId = this.playingGameId;
        if (playingId != 0) {
            output.writeInt64(3, playingId);
        }
        // The base class's output goes last, after fields 1 to 3 in number order.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ExitPopupRecommendReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Handles unpacked ids. The library counts the run of consecutive tag-8 records, this
            // one included, so the array grows once for the whole run. Each value but the last is
            // followed by reading the next tag, already known to be 8.
            if (tag == 8) {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                int i = this.gameIds == null ? 0 : this.gameIds.length;
                int newArraySize = arrayLength + i;
                long[] newArray = new long[newArraySize];
                if (i != 0) {
                    System.arraycopy(this.gameIds, 0, newArray, 0, i);
                }
                while (i < newArraySize - 1) {
                    newArray[i] = input.readInt64();
                    input.readTag();
                    i++;
                }
                // The last value is read without taking a tag, so the outer loop sees whatever
                // follows the run.
                newArray[i] = input.readInt64();
                this.gameIds = newArray;
            } else if (tag == 10) {
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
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
                // Drops the packed block's limit so reading continues in the enclosing message.
                input.popLimit(limit);
            } else if (tag == 16) {
                // Tag 16 is field 2; its varint is read as 32 bits straight into popupType.
                this.popupType = input.readRawVarint32();
            } else if (tag != 24) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Tag 24 is field 3.
                this.playingGameId = input.readInt64();
            }
        }
    }

    public static ExitPopupRecommendReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExitPopupRecommendReq().mergeFrom(input);
    }
}
