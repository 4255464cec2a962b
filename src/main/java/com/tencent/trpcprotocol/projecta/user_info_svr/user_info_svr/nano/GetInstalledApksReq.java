/*
 * Represents a request holding a single qimei string as field 1, encoded to and decoded from
 * protobuf wire format through the nano runtime. clear(), run by the constructor, sets it to the
 * empty string. Size computation and writeTo both drop the field in that case, so the value must
 * be non-empty to be sent.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetInstalledApksReq extends MessageNano {

    private static volatile GetInstalledApksReq[] _emptyArray;
    public String qimei;

    public GetInstalledApksReq() {
        clear();
    }

    public static GetInstalledApksReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final GetInstalledApksReq[] getInstalledApksReqArr = new GetInstalledApksReq[0];
                    _emptyArray = getInstalledApksReqArr;
                }
            }
        }
        return _emptyArray;
    }

    public static GetInstalledApksReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetInstalledApksReq(), data);
    }

    public GetInstalledApksReq clear() {
        this.qimei = "";
        // Resetting to -1 forces the next size query to recompute instead of using a stale cached
        // value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Example: a qimei of 16 ASCII characters adds 1 tag byte, 1 length byte and 16 data
        // bytes, 18 in all.
        return !this.qimei.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.qimei) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.qimei.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.qimei);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetInstalledApksReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetInstalledApksReq().mergeFrom(input);
    }

    @Override
    public GetInstalledApksReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Only tag 10 (field 1, wire type 2) is stored; other fields are skipped, and a false
            // from skipField, meaning an end-group tag, stops the parse.
            if (s != 10) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.qimei = input.readString();
            }
        }
    }
}
