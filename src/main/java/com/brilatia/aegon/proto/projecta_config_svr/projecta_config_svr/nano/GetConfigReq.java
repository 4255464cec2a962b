/*
 * Protocol-buffer request message for the nano runtime with no fields, so it always encodes to
 * zero bytes. Parsing reads and throws away every field it meets, and clear() only marks the
 * cached size as unknown.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetConfigReq extends MessageNano {

    private static volatile GetConfigReq[] _emptyArray;

    public GetConfigReq() {
        clear();
    }

    public static GetConfigReq[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetConfigReq(), data);
    }

    public GetConfigReq clear() {
        cachedSize = -1;
        return this;
    }

    public static GetConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetConfigReq().mergeFrom(input);
    }

    /**
     * All tags are unknown here and each field is skipped; the loop stops at the end of input (tag
     * 0) or when skipField returns false on an end-group tag.
     */
    @Override
    public GetConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
