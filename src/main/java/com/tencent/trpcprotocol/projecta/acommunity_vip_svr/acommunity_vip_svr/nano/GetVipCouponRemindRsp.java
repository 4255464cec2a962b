/*
 * Represents a coupon reminder reply with a return code, error text, a red-dot flag and a coupon
 * count, stored as protobuf fields 1 to 4. mergeFrom overwrites each field it reads.
 * computeSerializedSize and writeTo skip zeros, false and empty text, so a reply with every field
 * at its default encodes to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetVipCouponRemindRsp extends MessageNano {

    private static volatile GetVipCouponRemindRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * Only true goes on the wire. False is the default that an omitted field parses to.
     */
    public boolean showRedDot;
    public int couponCount;

    public static GetVipCouponRemindRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetVipCouponRemindRsp[0];
                }
            }
        }
        return _emptyArray;
    }


    public GetVipCouponRemindRsp() {
        clear();
    }


    /**
     * Zeroes all four fields and marks the cached size as unknown with -1.
     */
    public GetVipCouponRemindRsp clear() {
        retcode = 0;
        errmsg = "";
        showRedDot = false;
        couponCount = 0;
        cachedSize = -1;
        return this;
    }


    public static GetVipCouponRemindRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetVipCouponRemindRsp().mergeFrom(input);
    }

    public static GetVipCouponRemindRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetVipCouponRemindRsp(), data);
    }

    @Override
    public GetVipCouponRemindRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                // Tag 24 is field 3 as a varint, and 32 is field 4 as a varint. readBool treats
                // any non-zero varint as true.
                case 24: {
                    showRedDot = input.readBool();
                    break;
                }
                case 32: {
                    couponCount = input.readInt32();
                    break;
                }
            }
        }
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A retcode of 5 adds 2 bytes (one tag byte, one varint byte). A negative retcode adds 11,
        // because int32 values below zero are written as ten-byte varints.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        // A true flag adds field 3's tag plus one value byte.
        if (showRedDot) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, false);
        }
        // A couponCount of 200 needs two varint bytes, since values from 128 to 16383 take two, so
        // it adds 3.
        if (couponCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, couponCount);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order under the same tests as the size computation,
        // which keeps the byte count and the actual output equal.
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (showRedDot) {
            output.writeBool(3, showRedDot);
        }
        if (couponCount != 0) {
            output.writeInt32(4, couponCount);
        }
        super.writeTo(output);
    }
}
