/*
 * Encodes a request whose only content is an optional CommonReq in field 1, using the same
 * protobuf nano read, size and write steps as the other request wrappers here. mergeFrom loops
 * over tags until the input ends, creating common on first use and merging later occurrences into
 * it. Both the size computation and writeTo leave common out when it is null.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetVipCouponRemindReq extends MessageNano {

    private static volatile GetVipCouponRemindReq[] _emptyArray;

    /**
     * Stays null until the caller sets it or parsing fills it.
     */
    public CommonReq common;

    public static GetVipCouponRemindReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetVipCouponRemindReq[0];
                }
            }
        }
        return _emptyArray;
    }


    public GetVipCouponRemindReq() {
        clear();
    }


    /**
     * Drops the reference; clearing does not touch the CommonReq object itself.
     */
    public GetVipCouponRemindReq clear() {
        common = null;
        cachedSize = -1;
        return this;
    }


    /**
     * Builds a fresh instance on each call, so nothing carries over between parses.
     */
    public static GetVipCouponRemindReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetVipCouponRemindReq().mergeFrom(input);
    }

    public static GetVipCouponRemindReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetVipCouponRemindReq(), data);
    }

    @Override
    public GetVipCouponRemindReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any tag other than 10 is skipped rather than failing the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (common == null) {
                        common = new CommonReq();
                    }
                    input.readMessage(common);
                    break;
                }
            }
        }
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For a common holding only loginUserId "u1", the nested body is 4 bytes, so this adds 1
        // tag byte + 1 length byte + 4 = 6.
        if (common != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (common != null) {
            output.writeMessage(1, common);
        }
        super.writeTo(output);
    }
}
