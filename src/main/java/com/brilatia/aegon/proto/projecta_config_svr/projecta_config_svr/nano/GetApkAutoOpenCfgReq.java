/*
 * Protocol-buffer request message for the nano runtime with no fields of its own, so it encodes to
 * zero bytes through the inherited size and write methods. Parsing reads and discards every field
 * it finds, and clear() only marks the cached size as unknown.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetApkAutoOpenCfgReq extends MessageNano {

    private static volatile GetApkAutoOpenCfgReq[] _emptyArray;

    public GetApkAutoOpenCfgReq() {
        clear();
    }

    public static GetApkAutoOpenCfgReq[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetApkAutoOpenCfgReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetApkAutoOpenCfgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetApkAutoOpenCfgReq(), data);
    }

    public GetApkAutoOpenCfgReq clear() {
        cachedSize = -1;
        return this;
    }

    public static GetApkAutoOpenCfgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetApkAutoOpenCfgReq().mergeFrom(input);
    }

    /**
     * Every tag is unknown to this message, so each field is skipped; parsing ends at the end of
     * input (tag 0) or when skipField returns false on an end-group tag.
     */
    @Override
    public GetApkAutoOpenCfgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
