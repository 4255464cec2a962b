/*
 * Holds a request of three strings (request id, package name and app id) and converts it to and
 * from the protobuf nano wire format. An empty string is treated as absent: it adds nothing to
 * computeSerializedSize() and writeTo() skips it. mergeFrom() fills fields by tag until the input
 * ends.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetOpenInfoReq extends MessageNano {

    /**
     * A zero-length array built once on demand with double-checked locking, then shared.
     */
    private static volatile GetOpenInfoReq[] _emptyArray;

    /**
     * These fields must stay non-null, because the serialization checks call equals on each of
     * them.
     */
    public String requestId;
    public String packageName;
    public String appId;

    public GetOpenInfoReq() {
        clear();
    }

    public static GetOpenInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetOpenInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenInfoReq(), data);
    }

    public GetOpenInfoReq clear() {
        this.requestId = "";
        this.packageName = "";
        this.appId = "";
        // -1 invalidates the cached size so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.requestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.requestId);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        if (!this.appId.equals("")) {
            // The last field returns its total directly, which equals adding and then returning
            // size.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.appId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writing follows the same conditions and order as sizing, so the byte count matches the
        // size reported.
        if (!this.requestId.equals("")) {
            output.writeString(1, this.requestId);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        if (!this.appId.equals("")) {
            output.writeString(3, this.appId);
        }
        super.writeTo(output);
    }

    public static GetOpenInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOpenInfoReq().mergeFrom(input);
    }

    @Override
    public GetOpenInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type. A
            // later duplicate overwrites the earlier value.
            if (tag == 10) {
                this.requestId = input.readString();
            } else if (tag == 18) {
                this.packageName = input.readString();
            } else if (tag == 26) {
                this.appId = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
