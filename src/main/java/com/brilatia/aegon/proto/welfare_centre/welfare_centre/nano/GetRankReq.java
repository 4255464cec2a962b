/*
 * Holds three 64-bit values and converts them to and from protobuf wire format: lastWeek, start
 * and limit on fields 1 to 3. Fields equal to 0 are neither counted nor written, so the size
 * computation and writeTo agree. mergeFrom reads varints until the input ends, and the last
 * occurrence of a field wins.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetRankReq extends MessageNano {
    /**
     * A zero-length array is built lazily under the library lock and then shared by every caller.
     */
    private static volatile GetRankReq[] _emptyArray;
    public long lastWeek;
    public long limit;
    public long start;

    public GetRankReq() {
        clear();
    }

    public static GetRankReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRankReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRankReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRankReq(), data);
    }

    public GetRankReq clear() {
        this.lastWeek = 0;
        this.start = 0;
        this.limit = 0;
        // -1 marks the cached size as stale, so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An int64 varint takes 1 to 10 bytes. For example, lastWeek 300 costs 1 tag byte plus 2
        // value bytes, and any negative value costs 10 value bytes.
        if (this.lastWeek != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.lastWeek);
        }
        if (this.start != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.start);
        }
        if (this.limit != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.limit);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.lastWeek != 0) {
            output.writeInt64(1, this.lastWeek);
        }
        if (this.start != 0) {
            output.writeInt64(2, this.start);
        }
        if (this.limit != 0) {
            output.writeInt64(3, this.limit);
        }
        super.writeTo(output);
    }

    public static GetRankReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRankReq().mergeFrom(input);
    }

    @Override
    public GetRankReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 ((n << 3) | 0).
            if (tag == 8) {
                this.lastWeek = input.readInt64();
            } else if (tag == 16) {
                this.start = input.readInt64();
            } else if (tag == 24) {
                this.limit = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
