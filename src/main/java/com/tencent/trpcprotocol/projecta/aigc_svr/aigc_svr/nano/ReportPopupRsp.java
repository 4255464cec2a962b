/*
 * Holds a response of a 32-bit return code (field 1) and an error message (field 2) and converts
 * it to and from the protobuf wire format. clear() sets them to 0 and the empty string, and sizing
 * and writing skip both while they hold these defaults, so a default response encodes as no bytes.
 * mergeFrom() reads until end of input, keeping the last value seen for each field.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportPopupRsp extends MessageNano {

    /**
     * Shared zero-length array made once under the runtime's lazy-init lock; volatile and the
     * double null check keep it a single instance.
     */
    private static volatile ReportPopupRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public ReportPopupRsp() {
        clear();
    }

    public static ReportPopupRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportPopupRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportPopupRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new ReportPopupRsp(), data);
    }

    public ReportPopupRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.retcode;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, i);
        }
        // The error string counts only when non-empty, matching the check in writeTo.
        return !this.errmsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.retcode;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    public static ReportPopupRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportPopupRsp().mergeFrom(input);
    }

    @Override
    public ReportPopupRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag != 18) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.errmsg = input.readString();
            }
        }
    }
}
