/*
 * Defines a response holding an int retcode and a string errmsg, and converts it to and from
 * protobuf wire bytes. Sizing and writing both skip a zero retcode and an empty errmsg, so the
 * size they report and the bytes they produce agree. On parse, mergeFrom overwrites each field
 * from its tag and ignores unknown tags. A default instance therefore round-trips through an empty
 * payload.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportCleanRsp extends MessageNano {

    /**
     * Shared zero-length array, created once on first request under the runtime's lazy-init lock.
     */
    private static volatile ReportCleanRsp[] _emptyArray;


    public static ReportCleanRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportCleanRsp[0];
                }
            }
        }

        return _emptyArray;
    }


    public int retcode;
    
    /**
     * Must stay non-null. clear sets it to the empty string, and the size and write paths call
     * equals on it.
     */
    public String errmsg;


    public ReportCleanRsp() {

        clear();
    }

    public static ReportCleanRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportCleanRsp(), data);
    }

    
    public ReportCleanRsp clear() {

        this.retcode = 0;
        this.errmsg = "";
        // -1 tells the runtime that any cached size is out of date.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            // Example: retcode 200 is a two-byte varint, so with its tag byte field 1 costs 3
            // bytes.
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

        // An empty string is skipped, so the receiver cannot tell an empty message from one never
        // set.
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        super.writeTo(output);
    }

    @Override
    public ReportCleanRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 8 carries retcode as a varint and tag 18 carries errmsg as length-delimited. readTag
        // returns 0 at the end of the input.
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
                    // Unknown tags are skipped without being kept. An end-group tag makes
                    // skipField return false, which ends the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportCleanRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportCleanRsp()).mergeFrom(input);
    }
}
