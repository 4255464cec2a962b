/*
 * Carries a single package-name string in protobuf nano form: it is written as field 1 only when
 * non-empty, read back from tag 10 (1<<3 | 2), and any other field is skipped.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetAppHisVersionReq extends MessageNano {
    private static volatile GetAppHisVersionReq[] _emptyArray;
    /**
     * Must stay non-null, because computeSerializedSize and writeTo call equals on it directly.
     */
    public String packageName;

    public GetAppHisVersionReq() {
        this.clear();
    }

    /**
     * Lazily creates one shared zero-length array, double-checked under the nano library's lock.
     */
    public static GetAppHisVersionReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppHisVersionReq[0];
                }
            }
        }

        return _emptyArray;
    }

    public static GetAppHisVersionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetAppHisVersionReq(), data);
    }

    /**
     * Sets the empty string, which counts as absent, and marks the cached size stale with -1.
     */
    public GetAppHisVersionReq clear() {
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }

        super.writeTo(output);
    }

    public static GetAppHisVersionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetAppHisVersionReq()).mergeFrom(input);
    }

    @Override
    public GetAppHisVersionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0 at the end of input; if field 1 appears more than once, the last value
        // wins.
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 10) {
                this.packageName = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
