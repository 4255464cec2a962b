/*
 * Encodes a request of two int32 values, action and reportType, as varint fields 1 and 2 in
 * protobuf wire format. Because both fields are varints, their tags are 8 and 16 instead of the
 * length-delimited 18. A zero value counts as unset and is neither counted nor written. mergeFrom
 * reads tags until readTag returns 0, so a payload without these fields leaves them at zero.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportCleanReq extends MessageNano {

    private static volatile ReportCleanReq[] _emptyArray;


    public static ReportCleanReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportCleanReq[0];
                }
            }
        }

        return _emptyArray;
    }


    /**
     * Varint field 1; zero is indistinguishable from absent on the wire.
     */
    public int action;
    
    /**
     * Varint field 2, with the same zero-as-absent rule as action.
     */
    public int reportType;


    public ReportCleanReq() {

        clear();
    }

    public static ReportCleanReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportCleanReq(), data);
    }

    
    public ReportCleanReq clear() {

        this.action = 0;
        this.reportType = 0;
        // Forces the next size query to recount, because the fields were just reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.action != 0) {
            // Example: action 300 needs two varint bytes (300 is over 127), so with the tag byte
            // it costs 3 bytes. Action 3 costs 2 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
        }

        if (this.reportType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.reportType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.action != 0) {
            output.writeInt32(1, this.action);
        }

        if (this.reportType != 0) {
            output.writeInt32(2, this.reportType);
        }

        // Runs after this class's fields, so anything the base class writes comes last.
        super.writeTo(output);
    }

    @Override
    public ReportCleanReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Tag 8 is (1 << 3) | 0 and tag 16 is (2 << 3) | 0, meaning fields 1 and 2 as varints.
            // A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.action = input.readInt32();
                    break;
                case 16:
                    this.reportType = input.readInt32();
                    break;
                default:
                    // Other tags, including a field 2 sent with the wrong wire type, are skipped
                    // rather than read into reportType.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportCleanReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportCleanReq()).mergeFrom(input);
    }
}
