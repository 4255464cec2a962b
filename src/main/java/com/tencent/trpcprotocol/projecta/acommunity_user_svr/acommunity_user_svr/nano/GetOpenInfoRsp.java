package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Response with retcode (1), errmsg (2) and nested OpenInfo (3), the same layout as
 * GeneratedOpenAccessTokenRsp.
 */
public final class GetOpenInfoRsp extends MessageNano {

    private static volatile GetOpenInfoRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public OpenInfo openInfo;

    public GetOpenInfoRsp() {
        clear();
    }

    public static GetOpenInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.b) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetOpenInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenInfoRsp(), data);
    }

    /**
     * A null openInfo means field 3 is absent: it is neither counted nor written.
     */
    public GetOpenInfoRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.openInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        // Only a nonzero retcode adds to the size; writeTo uses the same test.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.f(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.k(2, this.errmsg);
        }
        OpenInfo openInfo = this.openInfo;
        if (openInfo != null) {
            return size + CodedOutputByteBufferNano.h(3, openInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.w(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.E(2, this.errmsg);
        }
        OpenInfo openInfo = this.openInfo;
        if (openInfo != null) {
            output.y(3, openInfo);
        }
        super.writeTo(output);
    }

    public static GetOpenInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOpenInfoRsp().mergeFrom(input);
    }

    @Override
    public GetOpenInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.s();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.p();
            } else if (tag == 18) {
                this.errmsg = input.r();
            } else if (tag == 26) {
                // The OpenInfo is created on the first field 3 and reused afterwards, so repeated
                // occurrences merge.
                if (this.openInfo == null) {
                    this.openInfo = new OpenInfo();
                }
                input.j(this.openInfo);
            } else if (!input.u(tag)) {
                return this;
            }
        }
    }
}
