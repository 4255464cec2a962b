/*
 * Message with no fields. clear() has nothing to reset, the class adds no writeTo or
 * computeSerializedSize of its own, and mergeFrom reads past and discards every field until the
 * end of input, so it only ever carries an empty body.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CheckNeedReportReq extends MessageNano {
    private static volatile CheckNeedReportReq[] _emptyArray;

    /**
     * Returns one shared zero-length array, created on first use under the library's lazy-init
     * lock.
     */
    public static CheckNeedReportReq[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckNeedReportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Only marks the cached size as unknown, since there is no field to reset.
     */
    public CheckNeedReportReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public CheckNeedReportReq() {
        clear();
    }

    public static CheckNeedReportReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CheckNeedReportReq().mergeFrom(codedInputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CheckNeedReportReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0 || !codedInputByteBufferNano.skipField(tag)) {
                return this;
            }
        }
    }

    public static CheckNeedReportReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckNeedReportReq(), bytes);
    }
}
