/*
 * Encodes a request carrying only an optional CommonReq as field 1, converting between the Java
 * object and protobuf wire bytes. Callers fill in common; serialization then computes the size,
 * which caches the nested length, before writeTo emits tag 10, that length and the nested body.
 * Parsing runs the same path in reverse through mergeFrom.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MarkVipCouponRemindReadReq extends MessageNano {

    /**
     * Created lazily under the library lock and shared by all callers. It has no elements, so
     * sharing it carries no state between them.
     */
    private static volatile MarkVipCouponRemindReadReq[] _emptyArray;

    public CommonReq common;

    public static MarkVipCouponRemindReadReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MarkVipCouponRemindReadReq[0];
                }
            }
        }
        return _emptyArray;
    }


    public MarkVipCouponRemindReadReq() {
        clear();
    }


    public MarkVipCouponRemindReadReq clear() {
        common = null;
        cachedSize = -1;
        return this;
    }


    /**
     * Reads from an already open coded stream into a new instance.
     */
    public static MarkVipCouponRemindReadReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MarkVipCouponRemindReadReq().mergeFrom(input);
    }

    public static MarkVipCouponRemindReadReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MarkVipCouponRemindReadReq(), data);
    }

    @Override
    public MarkVipCouponRemindReadReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Tag 10 is (1 << 3) | 2, meaning field 1 as a length-delimited message.
                    // readMessage limits reading to the declared length, so the nested parse stops
                    // at the end of common.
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
        if (common != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // When common is null nothing is written, and a parser then leaves its own common null.
        if (common != null) {
            output.writeMessage(1, common);
        }
        super.writeTo(output);
    }
}
