/*
 * Represents a response with an int retcode and a string errmsg, encoded as protobuf varint field
 * 1 and length-delimited field 2. Defaults set by clear are zero and the empty string, and both
 * are left out when sizing and writing. mergeFrom reads tags until the end of the input and
 * overwrites a field each time its tag appears. Callers build the object, set fields, and let the
 * runtime size it before writing.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportVpnCardRsp extends MessageNano {

    /**
     * Shared zero-length instance array, created on first use inside a synchronized block.
     */
    private static volatile ReportVpnCardRsp[] _emptyArray;


    public static ReportVpnCardRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportVpnCardRsp[0];
                }
            }
        }

        return _emptyArray;
    }


    public int retcode;
    
    /**
     * Must remain non-null, because sizing and writing call equals on it.
     */
    public String errmsg;


    public ReportVpnCardRsp() {

        clear();
    }

    public static ReportVpnCardRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportVpnCardRsp(), data);
    }

    
    public ReportVpnCardRsp clear() {

        this.retcode = 0;
        this.errmsg = "";
        // Marks the memoized size stale so it is recounted.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            // Example: retcode -1 is sign-extended to a 10-byte varint, so with the tag byte it
            // costs 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order and the skip tests match computeSerializedSize, which keeps the reported
        // size accurate.
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        super.writeTo(output);
    }

    @Override
    public ReportVpnCardRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited. readTag returns
        // 0 once no bytes remain.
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
                    // Unrecognized tags are skipped and not kept. An end-group tag makes skipField
                    // return false, which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportVpnCardRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportVpnCardRsp()).mergeFrom(input);
    }
}
