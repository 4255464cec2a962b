/*
 * Wraps one icon string as field 1 and converts it to and from the protocol buffer wire format; it
 * is the element type of PointRedeem's repeated items field.
 */
package com.tencent.trpcprotocol.projecta.common.point_redeem.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PointRedeemItem extends MessageNano {

    /**
     * Shared zero-length array created once under the library lock; PointRedeem.clear uses it as
     * the default for its items.
     */
    private static volatile PointRedeemItem[] _emptyArray;

    public String icon;

    public static PointRedeemItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PointRedeemItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public PointRedeemItem() {
        clear();
    }

    public PointRedeemItem clear() {
        icon = "";
        // -1 marks the cached wire size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // An empty icon costs 0 bytes and is not written, so an item holding only defaults
        // serializes to nothing, and parsing zero bytes gives back such an item.
        int size = super.computeSerializedSize();
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, icon);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!icon.equals("")) {
            output.writeString(1, icon);
        }
        super.writeTo(output);
    }

    @Override
    public PointRedeemItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and dropped; a tag the library cannot skip ends
                    // parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    icon = input.readString();
                    break;
                }
            }
        }
    }

    public static PointRedeemItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PointRedeemItem(), data);
    }

    public static PointRedeemItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PointRedeemItem().mergeFrom(input);
    }
}
