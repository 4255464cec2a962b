/*
 * Models a redeem request of two strings, an item identifier and a type, serialized as protocol
 * buffers fields 1 and 2 through the nano runtime. Both start as "" after clear, and an empty
 * string is omitted by computeSerializedSize and writeTo alike, so only non-empty values reach the
 * wire. mergeFrom restores them from tags 10 and 18 and leaves any field it does not see at its
 * current value.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RedeemItemReq extends MessageNano {

    /**
     * Shared zero-length array returned by emptyArray, built once under the runtime's lock.
     */
    private static volatile RedeemItemReq[] _emptyArray;
    public String itemId;
    public String type;

    public RedeemItemReq() {
        this.clear();
    }

    public static RedeemItemReq[] emptyArray() {
        if (RedeemItemReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (RedeemItemReq._emptyArray == null) {
                    RedeemItemReq._emptyArray = new RedeemItemReq[0];
                }
            }
        }

        return RedeemItemReq._emptyArray;
    }

    public static RedeemItemReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RedeemItemReq(), data);
    }

    public RedeemItemReq clear() {
        this.itemId = "";
        this.type = "";
        // Resetting the cached size makes the next size query recompute instead of reporting the
        // old contents.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // A length-delimited field costs tag byte plus length varint plus data: itemId "a1" adds 1
        // + 1 + 2 = 4 bytes.
        if (!this.itemId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.itemId);
        }

        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.itemId.equals("")) {
            output.writeString(1, this.itemId);
        }

        if (!this.type.equals("")) {
            output.writeString(2, this.type);
        }

        super.writeTo(output);
    }

    @Override
    public RedeemItemReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with wire type 2, that is 8 + 2 and 16 + 2.
                case 10:
                    this.itemId = input.readString();
                    break;
                case 18:
                    this.type = input.readString();
                    break;
                default:
                    // Any other tag is skipped and discarded; skipField returning false stops the
                    // loop early.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    /**
     * Merges the stream into a freshly cleared instance, so fields absent from the input keep
     * their defaults.
     */
    public static RedeemItemReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new RedeemItemReq()).mergeFrom(input);
    }
}
