/*
 * Defines a message with no declared fields, so it serializes to nothing beyond what the base
 * class writes. Parsing consumes and discards every field in the input.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetReportNumReq extends MessageNano {
    private static volatile GetReportNumReq[] _emptyArray;

    public GetReportNumReq() {
        clear();
    }

    public static GetReportNumReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetReportNumReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetReportNumReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetReportNumReq(), data);
    }

    /**
     * With no fields to reset, clearing only invalidates the cached size.
     */
    public GetReportNumReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public GetReportNumReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // no fields: skip everything until the end of input
        int tag;
        do {
            tag = input.readTag();
        } while (tag != 0 && input.skipField(tag));
        return this;
    }

    public static GetReportNumReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetReportNumReq().mergeFrom(input);
    }
}
