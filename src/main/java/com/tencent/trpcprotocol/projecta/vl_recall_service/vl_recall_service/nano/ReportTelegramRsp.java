/*
 * Holds a response with an int retcode and a string errmsg, written as protobuf field 1 (varint)
 * and field 2 (length-delimited). clear restores zero and the empty string, and both size and
 * write treat those values as absent. mergeFrom loops over tags until the input ends, assigning
 * the fields it knows and skipping the rest. Callers may read retcode and errmsg right after a
 * parse without null checks, because an absent errmsg stays the empty string.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportTelegramRsp extends MessageNano {

    /**
     * Shared empty array, published through a volatile field with double-checked locking.
     */
    private static volatile ReportTelegramRsp[] _emptyArray;


    public static ReportTelegramRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportTelegramRsp[0];
                }
            }
        }

        return _emptyArray;
    }


    public int retcode;
    
    /**
     * Never null after clear or a parse. Assigning null would make sizing and writing throw.
     */
    public String errmsg;


    public ReportTelegramRsp() {

        clear();
    }

    public static ReportTelegramRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportTelegramRsp(), data);
    }

    
    public ReportTelegramRsp clear() {

        this.retcode = 0;
        this.errmsg = "";
        // -1 tells the runtime the cached size no longer matches the fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            // Example: retcode 0 adds nothing. A retcode of 1 adds 2 bytes, one for the tag and
            // one for the value.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }

        // Uses the same test as computeSerializedSize, so the bytes written match the size that
        // was reported.
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        super.writeTo(output);
    }

    @Override
    public ReportTelegramRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 8 is retcode and tag 18 is errmsg, and a tag repeated in the input overwrites the
        // earlier value. A tag of 0 ends parsing.
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                default:
                    // Unknown fields are dropped. skipField returns false on an end-group tag,
                    // which ends the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportTelegramRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportTelegramRsp()).mergeFrom(input);
    }
}
