/*
 * Holds a single-field message, a contextId string on field 1, and converts it to and from
 * protobuf wire format. An empty contextId is written as nothing, so an empty message and one with
 * contextId "" encode identically.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetOpenWindowReq extends MessageNano {
    /**
     * A zero-length array is created on the first call to emptyArray and shared afterwards.
     */
    private static volatile GetOpenWindowReq[] _emptyArray;
    public String contextId;

    public GetOpenWindowReq() {
        clear();
    }

    public static GetOpenWindowReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenWindowReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetOpenWindowReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenWindowReq(), data);
    }

    public GetOpenWindowReq clear() {
        this.contextId = "";
        // -1 makes the next size query recompute instead of trusting a stale cached value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // contextId must not be null because equals is called on it. Example: "abc" costs 1 tag
        // byte, 1 length byte and 3 data bytes, 5 in all.
        if (!this.contextId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.contextId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.contextId.equals("")) {
            output.writeString(1, this.contextId);
        }
        super.writeTo(output);
    }

    public static GetOpenWindowReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOpenWindowReq().mergeFrom(input);
    }

    @Override
    public GetOpenWindowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited ((1 << 3) | 2). A later occurrence replaces an
            // earlier one.
            if (tag == 10) {
                this.contextId = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
