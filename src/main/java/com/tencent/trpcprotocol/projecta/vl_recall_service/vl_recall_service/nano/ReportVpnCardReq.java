/*
 * Defines a request message with no fields. It overrides neither computeSerializedSize nor
 * writeTo, so it relies on MessageNano's base versions and adds no bytes of its own. mergeFrom
 * reads and discards every tag until the input ends, so any well-formed payload decodes to the
 * same empty object.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportVpnCardReq extends MessageNano {

    /**
     * Zero-length array, shared and lazily created under the runtime's lock.
     */
    private static volatile ReportVpnCardReq[] _emptyArray;


    public static ReportVpnCardReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportVpnCardReq[0];
                }
            }
        }

        return _emptyArray;
    }


    public ReportVpnCardReq() {

        clear();
    }

    public static ReportVpnCardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportVpnCardReq(), data);
    }

    
    public ReportVpnCardReq clear() {

        // Only the cached size needs resetting, because the class has no fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ReportVpnCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Every nonzero tag goes to skipField, and 0 means the input is exhausted.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                default:
                    // An end-group tag makes skipField return false, which stops the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportVpnCardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportVpnCardReq()).mergeFrom(input);
    }
}
