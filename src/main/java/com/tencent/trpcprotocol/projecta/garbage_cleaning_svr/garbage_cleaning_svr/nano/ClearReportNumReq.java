/*
 * Message with no fields of its own. clear() only invalidates the cached size, and mergeFrom skips
 * every tag until the input ends, so any well-formed input yields the same empty object.
 * Serialization uses the base-class behaviour unchanged.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearReportNumReq extends MessageNano {
    private static volatile ClearReportNumReq[] _emptyArray;

    /**
     * Lazily creates, and from then on always returns, the same zero-length array.
     */
    public static ClearReportNumReq[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new ClearReportNumReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ClearReportNumReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public ClearReportNumReq() {
        clear();
    }

    public static ClearReportNumReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ClearReportNumReq().mergeFrom(codedInputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ClearReportNumReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0 || !codedInputByteBufferNano.skipField(tag)) {
                return this;
            }
        }
    }

    public static ClearReportNumReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearReportNumReq(), bytes);
    }
}
