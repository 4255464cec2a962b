/*
 * Protobuf nano message with no fields. Size and writeTo come from the base class, so it
 * serializes to nothing. Parsing consumes input by skipping each field until tag 0 or an end-group
 * tag.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 *<pre>
 *市场广告icon
 *</pre>
 */
public final class GetMarketAdIconReq extends MessageNano {
    private static volatile GetMarketAdIconReq[] _emptyArray;

    public GetMarketAdIconReq() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array; the volatile field and the second check under
     * InternalNano.LAZY_INIT_LOCK keep it to a single instance.
     */
    public static GetMarketAdIconReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMarketAdIconReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetMarketAdIconReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMarketAdIconReq(), data);
    }

    public static GetMarketAdIconReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetMarketAdIconReq().mergeFrom(input);
    }

    public GetMarketAdIconReq clear() {
        // No fields exist, so resetting only invalidates the cached size.
        cachedSize = -1;
        return this;
    }

    @Override
    public GetMarketAdIconReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are dropped; a false result from skipField ends the parse at
                    // an end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
