/*
 * Holds a reply made of a numeric code and a message text, and converts it to and from the
 * protobuf wire format through the nano runtime. computeSerializedSize and writeTo skip any field
 * still at its default (0 or empty string), so a reply holding both defaults encodes to no bytes
 * of its own. mergeFrom reads tags until it gets tag 0 and leaves unseen fields as clear() set
 * them.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MarkVipCouponRemindReadRsp extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock; the volatile read lets the
     * unlocked check in emptyArray see a fully built array.
     */
    private static volatile MarkVipCouponRemindReadRsp[] _emptyArray;
    /**
     * Must be non-null when sizing or writing, since both call equals on it; clear() sets it to
     * the empty string.
     */
    public String errmsg;
    public int retcode;

    public MarkVipCouponRemindReadRsp() {
        clear();
    }

    public static MarkVipCouponRemindReadRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MarkVipCouponRemindReadRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MarkVipCouponRemindReadRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MarkVipCouponRemindReadRsp(), data);
    }

    public MarkVipCouponRemindReadRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // -1 marks the cached size as unknown, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: retcode 5 and errmsg "ok" give 2 bytes for field 1 (tag, one varint byte) plus 4
     * for field 2 (tag, length, two characters), 6 in all; a negative retcode takes a ten-byte
     * varint.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i2 = this.retcode;
        if (i2 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, i2);
        }
        if (!this.errmsg.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i2 = this.retcode;
        if (i2 != 0) {
            output.writeInt32(1, i2);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    public static MarkVipCouponRemindReadRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MarkVipCouponRemindReadRsp().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public MarkVipCouponRemindReadRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and 18 is field 2 as a length-delimited string; a
            // repeated tag overwrites the earlier value.
            if (tag != 8) {
                if (tag != 18) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.errmsg = input.readString();
                }
            } else {
                this.retcode = input.readInt32();
            }
        }
    }
}
