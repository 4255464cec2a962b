/*
 * Models a redeem response with a return code, an error message, a point count and a key string,
 * carried as protocol buffers fields 1 to 4 via the nano runtime. Fields at their defaults, 0 or
 * "", are skipped by both computeSerializedSize and writeTo, so the two stay consistent and a
 * receiver cannot tell an explicit zero or empty string from an absent field. mergeFrom assigns
 * each recognized field as it arrives, so a field sent twice keeps the later value.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RedeemItemRsp extends MessageNano {

    /**
     * Zero-length array shared through emptyArray; volatile so the double-checked lazy creation
     * publishes it correctly.
     */
    private static volatile RedeemItemRsp[] _emptyArray;
    public int retcode;
    public String errmsg;
    public int availablePoint;
    public String cdkey;

    public RedeemItemRsp() {
        this.clear();
    }

    public static RedeemItemRsp[] emptyArray() {
        if (RedeemItemRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (RedeemItemRsp._emptyArray == null) {
                    RedeemItemRsp._emptyArray = new RedeemItemRsp[0];
                }
            }
        }

        return RedeemItemRsp._emptyArray;
    }

    public static RedeemItemRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RedeemItemRsp(), data);
    }

    public RedeemItemRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.availablePoint = 0;
        this.cdkey = "";
        // Invalidates any size cached for the previous contents.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }

        // An availablePoint of 300 costs three bytes: tag 24 plus a two-byte varint, since values
        // from 128 to 16383 need two bytes.
        if (this.availablePoint != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.availablePoint);
        }

        // cdkey is sent only when non-empty; "ab" would add tag 34, length 2 and two bytes.
        if (!this.cdkey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.cdkey);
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

        if (this.availablePoint != 0) {
            output.writeInt32(3, this.availablePoint);
        }

        if (!this.cdkey.equals("")) {
            output.writeString(4, this.cdkey);
        }

        super.writeTo(output);
    }

    @Override
    public RedeemItemRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 and 24 are fields 1 and 3 read as varints; 18 and 34 are fields 2 and 4 read
                // as length-delimited strings.
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                case 24:
                    this.availablePoint = input.readInt32();
                    break;
                case 34:
                    this.cdkey = input.readString();
                    break;
                default:
                    // Unknown fields are skipped without being stored; a false return from
                    // skipField ends parsing with the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        } while (true);
    }

    /**
     * Parses into a fresh instance, so any of the four fields not present stays at its cleared
     * default.
     */
    public static RedeemItemRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new RedeemItemRsp()).mergeFrom(input);
    }
}
