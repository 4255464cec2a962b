package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Request with five long fields. A zero value is never written, so on the wire zero cannot be told
 * apart from an unset field.
 */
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

    public static GetReceiveRecordReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.b) {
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
     * A cachedSize of -1 marks the serialized size as not yet computed after a reset.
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
        int computeSerializedSize = super.computeSerializedSize();
        long uid = this.uid;
        if (uid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.n(1, uid);
        }
        long start = this.start;
        if (start != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.g(2, start);
        }
        long limit = this.limit;
        if (limit != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.g(3, limit);
        }
        long startTime = this.startTime;
        if (startTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.g(4, startTime);
        }
        long endTime = this.endTime;
        return endTime != 0 ? computeSerializedSize + CodedOutputByteBufferNano.g(5, endTime) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long uid = this.uid;
        if (uid != 0) {
            codedOutputByteBufferNano.H(1, uid);
        }
        long start = this.start;
        if (start != 0) {
            codedOutputByteBufferNano.x(2, start);
        }
        long limit = this.limit;
        if (limit != 0) {
            codedOutputByteBufferNano.x(3, limit);
        }
        long startTime = this.startTime;
        if (startTime != 0) {
            codedOutputByteBufferNano.x(4, startTime);
        }
        long endTime = this.endTime;
        if (endTime != 0) {
            codedOutputByteBufferNano.x(5, endTime);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetReceiveRecordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetReceiveRecordReq().mergeFrom(input);
    }

    @Override
    public GetReceiveRecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.s();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.uid = input.q();
            } else if (tag == 16) {
                this.start = input.q();
            } else if (tag == 24) {
                this.limit = input.q();
            } else if (tag == 32) {
                this.startTime = input.q();
            } else if (tag != 40) {
                if (!input.u(tag)) {
                    return this;
                }
            } else {
                this.endTime = input.q();
            }
        }
    }
}
