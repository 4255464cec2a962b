/*
 * Holds a request of five 64-bit values and encodes or decodes it in the protobuf nano wire
 * format. Each field is a varint whose tag is its number times eight: uid 8, start 16, limit 24,
 * startTime 32, endTime 40. Zero values are left off the wire by both computeSerializedSize and
 * writeTo. mergeFrom overwrites each field with the last value it reads for it.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetReceiveRecordReq extends MessageNano {
    private static volatile GetReceiveRecordReq[] _emptyArray;
    public long endTime;
    public long limit;
    public long start;
    public long startTime;
    public long uid;

    public GetReceiveRecordReq() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created once under the library lock; the volatile
     * field publishes it to other threads.
     */
    public static GetReceiveRecordReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetReceiveRecordReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetReceiveRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetReceiveRecordReq(), data);
    }

    /**
     * Zeroes every field and sets cachedSize to -1, so the next size query recomputes it.
     */
    public GetReceiveRecordReq clear() {
        this.uid = 0;
        this.start = 0;
        this.limit = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must test the same fields in the same order as writeTo, or a length prefix taken from
        // this size would disagree with the bytes written.
        int computeSerializedSize = super.computeSerializedSize();
        long uid = this.uid;
        if (uid != 0) {
            // uid is sized as an unsigned varint; for a long this yields the same byte count as
            // the signed form, so a negative value takes ten bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        long start = this.start;
        if (start != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, start);
        }
        long limit = this.limit;
        if (limit != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, limit);
        }
        long startTime = this.startTime;
        if (startTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, startTime);
        }
        long endTime = this.endTime;
        return endTime != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(5, endTime) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long uid = this.uid;
        if (uid != 0) {
            codedOutputByteBufferNano.writeUInt64(1, uid);
        }
        long start = this.start;
        if (start != 0) {
            codedOutputByteBufferNano.writeInt64(2, start);
        }
        long limit = this.limit;
        if (limit != 0) {
            codedOutputByteBufferNano.writeInt64(3, limit);
        }
        long startTime = this.startTime;
        if (startTime != 0) {
            codedOutputByteBufferNano.writeInt64(4, startTime);
        }
        long endTime = this.endTime;
        if (endTime != 0) {
            codedOutputByteBufferNano.writeInt64(5, endTime);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetReceiveRecordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetReceiveRecordReq().mergeFrom(input);
    }

    @Override
    public GetReceiveRecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // readInt64 decodes the same varint bytes that writeUInt64 produced, so uid
                // round-trips bit for bit; unsigned values above Long.MAX_VALUE come back as
                // negative longs.
                this.uid = input.readInt64();
            } else if (tag == 16) {
                this.start = input.readInt64();
            } else if (tag == 24) {
                this.limit = input.readInt64();
            } else if (tag == 32) {
                this.startTime = input.readInt64();
            } else if (tag != 40) {
                // Unknown tags are skipped and dropped; a false return means an end-group tag
                // closed the message.
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.endTime = input.readInt64();
            }
        }
    }
}
