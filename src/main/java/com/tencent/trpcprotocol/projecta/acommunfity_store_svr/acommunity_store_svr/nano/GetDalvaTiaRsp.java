/*
 * Response message for the nano protobuf runtime, holding four scalar fields plus two nested
 * messages, a Coupon and an OrderInfo. clear() runs from the constructor, which leaves the strings
 * empty and both nested messages null, meaning absent. mergeFrom fills scalars by overwriting and
 * fills nested messages by merging into the existing instance. computeSerializedSize and writeTo
 * emit fields 1 to 6 in order, omitting default scalars and null messages.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon;

import java.io.IOException;

/**
 * <pre>
 * 挽留弹窗返回
 * </pre>
 */
public final class GetDalvaTiaRsp extends MessageNano {

    private static volatile GetDalvaTiaRsp[] _emptyArray;

    public GetDalvaTiaRsp() {
        clear();
    }

    public static GetDalvaTiaRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // Double-checked creation under the shared lock ensures only one empty array is ever
            // published.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetDalvaTiaRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetDalvaTiaRsp clear() {
        retcode = 0;
        errmsg = "";
        showPopup = false;
        popupType = 0;
        // Null nested messages are omitted entirely from size and output, unlike an empty but
        // non-null message.
        coupon = null;
        order = null;
        // Invalidates the cached size so a later size query reflects the reset fields.
        cachedSize = -1;
        return this;
    }

    public static GetDalvaTiaRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDalvaTiaRsp(), data);
    }

    public static GetDalvaTiaRsp parseFrom(
        CodedInputByteBufferNano input) throws IOException {
        return new GetDalvaTiaRsp()
            .mergeFrom(input);
    }

    @Override
    public GetDalvaTiaRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped. A false return means an end-group tag was reached,
                    // which ends this message.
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
                case 24: {
                    showPopup = input.readBool();
                    break;
                }
                case 32: {
                    // Values 0 through 6 are stored. Any other number, for example 7, is read and
                    // discarded, and popupType keeps its prior value.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            this.popupType = value;
                            break;
                        }
                    }
                    break;
                }
                case 42: {
                    // A second occurrence of field 5 merges into the same Coupon instead of
                    // replacing it, so fields set earlier survive unless overwritten.
                    if (coupon == null) {
                        coupon = new Coupon();
                    }
                    input.readMessage(coupon);
                    break;
                }
                case 50: {
                    if (order == null) {
                        order = new OrderInfo();
                    }
                    input.readMessage(order);
                    break;
                }
            }
        }
    }

    public int retcode;

    public String errmsg;

    public boolean showPopup;

    public int popupType;

    public Coupon coupon;

    public OrderInfo order;

    @Override
    public int computeSerializedSize() {
        // Nested sizes come from computeMessageSize, which adds the tag, the varint length prefix
        // and the nested message's own size.
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.showPopup != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, false);
        }
        if (this.popupType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.popupType);
        }
        if (this.coupon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.coupon);
        }
        if (this.order != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.order);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.showPopup != false) {
            output.writeBool(3, this.showPopup);
        }
        if (this.popupType != 0) {
            output.writeInt32(4, this.popupType);
        }
        // A non-null coupon with no fields set is still written, as its tag and a zero length.
        if (this.coupon != null) {
            output.writeMessage(5, this.coupon);
        }
        if (this.order != null) {
            output.writeMessage(6, this.order);
        }
        super.writeTo(output);
    }
}
