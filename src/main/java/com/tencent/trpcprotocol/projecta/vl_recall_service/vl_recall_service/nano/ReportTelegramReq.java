/*
 * Serializes a request with two int32 fields, source and action, as protobuf varint fields 1 and 2
 * using the nano runtime. The constructor clears both fields to zero. computeSerializedSize and
 * writeTo include a field only when it is nonzero, and they check the fields in the same order.
 * mergeFrom reads tags until the input ends, overwriting each field it finds, so repeated tags
 * keep the last value.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportTelegramReq extends MessageNano {

    private static volatile ReportTelegramReq[] _emptyArray;


    public static ReportTelegramReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportTelegramReq[0];
                }
            }
        }

        return _emptyArray;
    }


    /**
     * Varint field 1; zero is not sent and parses back as zero.
     */
    public int source;
    
    /**
     * Varint field 2. A value of zero is omitted, just as it is for source.
     */
    public int action;


    public ReportTelegramReq() {

        clear();
    }

    public static ReportTelegramReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportTelegramReq(), data);
    }

    
    public ReportTelegramReq clear() {

        this.source = 0;
        this.action = 0;
        // Invalidates the memoized size after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.source != 0) {
            // Example: source 1 and action 2 give 2 bytes each, so the message is 4 bytes; with
            // both at zero it is empty.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.source);
        }

        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.action);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.source != 0) {
            output.writeInt32(1, this.source);
        }

        if (this.action != 0) {
            output.writeInt32(2, this.action);
        }

        // Base output comes after the known fields.
        super.writeTo(output);
    }

    @Override
    public ReportTelegramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Tag 8 means field 1 as a varint and tag 16 means field 2 as a varint. Tag 0 signals
            // the end of the input.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.source = input.readInt32();
                    break;
                case 16:
                    this.action = input.readInt32();
                    break;
                default:
                    // Tags other than 8 and 16 are skipped. Parsing ends early only on an
                    // end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportTelegramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportTelegramReq()).mergeFrom(input);
    }
}
