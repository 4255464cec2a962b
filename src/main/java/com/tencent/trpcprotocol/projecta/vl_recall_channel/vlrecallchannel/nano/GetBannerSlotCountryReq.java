/*
 * Protobuf nano message with no fields of its own. It keeps the base class size and writeTo, so it
 * serializes to nothing. Its mergeFrom reads and drops every field until tag 0 or an end-group
 * tag.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetBannerSlotCountryReq extends MessageNano {
    private static volatile GetBannerSlotCountryReq[] _emptyArray;

    public GetBannerSlotCountryReq() {
        clear();
    }

    /**
     * Shared zero-length array, built once under InternalNano.LAZY_INIT_LOCK and then read without
     * locking through the volatile field.
     */
    public static GetBannerSlotCountryReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBannerSlotCountryReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetBannerSlotCountryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBannerSlotCountryReq(), data);
    }

    public static GetBannerSlotCountryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBannerSlotCountryReq().mergeFrom(input);
    }

    public GetBannerSlotCountryReq clear() {
        // With no fields to reset, clear only marks the cached size stale.
        cachedSize = -1;
        return this;
    }

    @Override
    public GetBannerSlotCountryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Every field is unknown here, so each one is skipped; a false result means an
                    // end-group tag was read and parsing stops.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
