/*
 * Request message for the nano protobuf runtime, carrying seven optional scalar fields numbered 1
 * to 7. The constructor calls clear(), so every string starts as "" and never as null. mergeFrom
 * overwrites each field as its tag arrives. computeSerializedSize and writeTo visit the same
 * fields in the same order and skip any field still at its default, so a freshly cleared request
 * encodes to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * <pre>
 * 获取挽留弹窗
 * </pre>
 */
public final class GetDalvaTiaReq extends MessageNano {

    /**
     * Shared zero-length array, created on the first call to emptyArray(). It is volatile so the
     * double-checked lock below publishes it fully to other threads.
     */
    private static volatile GetDalvaTiaReq[] _emptyArray;

    public GetDalvaTiaReq() {
        clear();
    }

    public static GetDalvaTiaReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // Re-checks the field under the library-wide lazy-init lock, so concurrent first
            // callers still create only one array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetDalvaTiaReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The strings must stay non-null after this, because the size and write methods call equals on
     * them.
     */
    public GetDalvaTiaReq clear() {
        visitPage = 0;
        slug = "";
        skuId = 0L;
        triggerType = "";
        qimeiHasLogin = false;
        exitTarget = "";
        orderId = "";
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it for
        // the new field values.
        cachedSize = -1;
        return this;
    }

    public static GetDalvaTiaReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDalvaTiaReq(), data);
    }

    public static GetDalvaTiaReq parseFrom(
        CodedInputByteBufferNano input) throws IOException {
        return new GetDalvaTiaReq()
            .mergeFrom(input);
    }

    @Override
    public GetDalvaTiaReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Each tag is (field number << 3) | wire type. Tag 8 is field 1 as a varint, and tag 58 is
        // field 7 length-delimited (7 << 3 | 2). If a field repeats, the last value read wins.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped so the rest of the message still parses.
                    // skipField returns false on an end-group tag, which also ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    int value = input.readInt32();
                    // Only the listed numbers are stored. Any other value, such as 4 or 6, is
                    // consumed from the input but leaves visitPage at its previous value.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 7: {
                            this.visitPage = value;
                            break;
                        }
                    }
                    break;
                }
                case 18: {
                    slug = input.readString();
                    break;
                }
                case 24: {
                    skuId = input.readInt64();
                    break;
                }
                case 34: {
                    triggerType = input.readString();
                    break;
                }
                case 40: {
                    qimeiHasLogin = input.readBool();
                    break;
                }
                case 50: {
                    exitTarget = input.readString();
                    break;
                }
                case 58: {
                    orderId = input.readString();
                    break;
                }
            }
        }
    }

    public int visitPage;

    public String slug;

    public long skuId;

    public String triggerType;

    public boolean qimeiHasLogin;

    public String exitTarget;

    public String orderId;

    @Override
    public int computeSerializedSize() {
        // Must test the same fields under the same conditions as writeTo, or the length written
        // for this message would not match its bytes.
        int size = super.computeSerializedSize();
        if (this.visitPage != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.visitPage);
        }
        if (!this.slug.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.slug);
        }
        if (this.skuId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.skuId);
        }
        if (!this.triggerType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.triggerType);
        }
        if (this.qimeiHasLogin != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, false);
        }
        if (!this.exitTarget.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.exitTarget);
        }
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.orderId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.visitPage != 0) {
            output.writeInt32(1, this.visitPage);
        }
        if (!this.slug.equals("")) {
            output.writeString(2, this.slug);
        }
        if (this.skuId != 0L) {
            output.writeInt64(3, this.skuId);
        }
        if (!this.triggerType.equals("")) {
            output.writeString(4, this.triggerType);
        }
        if (this.qimeiHasLogin != false) {
            output.writeBool(5, this.qimeiHasLogin);
        }
        if (!this.exitTarget.equals("")) {
            output.writeString(6, this.exitTarget);
        }
        if (!this.orderId.equals("")) {
            output.writeString(7, this.orderId);
        }
        super.writeTo(output);
    }
}
