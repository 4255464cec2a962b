/*
 * Defines a protobuf-nano request message carrying one string, downloadId, as field 1. An empty
 * downloadId is treated as unset: it is neither counted nor written. Parsing stores the last
 * field-1 value seen and skips everything else.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryDownloadReq extends MessageNano {
    private static volatile QueryDownloadReq[] _emptyArray;
    public String downloadId;

    public QueryDownloadReq() {
        clear();
    }

    public static QueryDownloadReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryDownloadReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryDownloadReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        QueryDownloadReq queryDownloadReq = new QueryDownloadReq();
        return MessageNano.mergeFrom(queryDownloadReq, data);
    }

    public QueryDownloadReq clear() {
        // The empty string is both the starting value and the value that is never sent.
        this.downloadId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // With one field, the size is the base size plus that field, or the base size alone when
        // downloadId is empty.
        if (!this.downloadId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.downloadId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same test as the size calculation, so computed and written lengths agree.
        if (!this.downloadId.equals("")) {
            output.writeString(1, this.downloadId);
        }
        super.writeTo(output);
    }

    public static QueryDownloadReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryDownloadReq().mergeFrom(input);
    }

    @Override
    public QueryDownloadReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!input.skipField(tag)) {
                        break;
                    }
                } else {
                    this.downloadId = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
