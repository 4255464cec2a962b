/*
 * Carries a request with two 64-bit ids and a price held as a string, and encodes it in protobuf
 * nano form under field numbers 1, 3 and 4. clear() sets the defaults; writeTo and
 * computeSerializedSize omit any field still at its default, and mergeFrom restores fields from
 * tags 8, 24 and 34, each being field number times 8 plus wire type.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RechargeReq extends MessageNano {
    private static volatile RechargeReq[] _emptyArray;
    public long payId;
    /**
     * Held as text, so it goes out as a length-prefixed string and this class applies no numeric
     * checks to it.
     */
    public String price;
    public long rechargeLevelId;

    public static RechargeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RechargeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static RechargeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RechargeReq(), data);
    }

    public static RechargeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RechargeReq().mergeFrom(input);
    }

    public RechargeReq() {
        clear();
    }

    public RechargeReq clear() {
        this.rechargeLevelId = 0;
        this.payId = 0;
        this.price = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long rechargeLevelId = this.rechargeLevelId;
        // writeInt64 encodes the id as a varint; a negative id takes 10 bytes, while 0 is not
        // written at all.
        if (rechargeLevelId != 0) {
            output.writeInt64(1, rechargeLevelId);
        }
        long payId = this.payId;
        if (payId != 0) {
            output.writeInt64(3, payId);
        }
        if (!this.price.equals("")) {
            output.writeString(4, this.price);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long rechargeLevelId = this.rechargeLevelId;
        if (rechargeLevelId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, rechargeLevelId);
        }
        long payId = this.payId;
        if (payId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, payId);
        }
        // An empty price adds nothing; otherwise the size is tag plus length prefix plus UTF-8
        // bytes, so "6.00" gives 1 + 1 + 4 = 6 bytes.
        if (this.price.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(4, this.price);
    }

    @Override
    public RechargeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.rechargeLevelId = input.readInt64();
            } else if (tag == 24) {
                this.payId = input.readInt64();
            } else if (tag == 34) {
                this.price = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
