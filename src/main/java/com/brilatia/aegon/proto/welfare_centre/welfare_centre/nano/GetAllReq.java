/*
 * Holds a paging request of two 64-bit values, start and num, and converts it to and from protobuf
 * nano bytes. Each is written as a signed 64-bit varint only when non-zero. A request with both at
 * 0 therefore produces no field bytes of its own and parses back to the same zeros.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetAllReq extends MessageNano {
    private static volatile GetAllReq[] _emptyArray;
    public long num;
    /**
     * Both values are carried as given: this class applies no range or sign check to start or num.
     */
    public long start;

    public static GetAllReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAllReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetAllReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAllReq(), data);
    }

    public GetAllReq() {
        this.clear();
    }

    /**
     * Zeroes both values, which are the omitted-on-write defaults, and invalidates the cached
     * size.
     */
    public GetAllReq clear() {
        this.start = 0L;
        this.num = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int newSize;
        newSize = super.computeSerializedSize();
        if (this.start != 0L) {
            // computeInt64Size encodes a negative value as a ten-byte varint, so a negative start
            // costs eleven bytes including its one-byte tag.
            newSize += CodedOutputByteBufferNano.computeInt64Size(1, this.start);
        }
        if (this.num != 0L) {
            newSize += CodedOutputByteBufferNano.computeInt64Size(2, this.num);
        }
        return newSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Write order and conditions mirror computeSerializedSize exactly, so the computed size
        // matches the output.
        if (this.start != 0L) {
            output.writeInt64(1, this.start);
        }
        if (this.num != 0L) {
            output.writeInt64(2, this.num);
        }
        super.writeTo(output);
    }

    public static GetAllReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAllReq().mergeFrom(input);
    }

    @Override
    public GetAllReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            switch (tag) {
                // Tags 8 and 16 are fields 1 and 2, both varint. A repeated field overwrites the
                // earlier value.
                case 8:
                    this.start = input.readInt64();
                    break;
                case 16:
                    this.num = input.readInt64();
                    break;
                default:
                    // unknown field: skip it, stop when it cannot be skipped
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
