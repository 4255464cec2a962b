/*
 * Models a request with an int32 source as field 1 and a string order id as field 2 in protobuf
 * nano form. mergeFrom reads tags 8 and 18 into these fields and skips the rest. writeTo and
 * computeSerializedSize leave out a zero source or an empty order id under matching checks.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PullNoticeReq extends MessageNano {

    private static volatile PullNoticeReq[] _emptyArray;
    public static PullNoticeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullNoticeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 0 is the default and is never sent, so a source of 0 and a missing source read back the
     * same.
     */
    public int source;
    public String orderId;

    public PullNoticeReq() {
        clear();
    }

    public static PullNoticeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullNoticeReq(), data);
    }

    public PullNoticeReq clear() {
        source = 0;
        orderId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public PullNoticeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch(tag) {
                // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0. 18 below is field 2,
                // length-delimited.
                case 8: {
                    this.source = input.readInt32();
                    break;
                }
                case 18: {
                    this.orderId = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are dropped, and an end-group tag stops decoding early.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.source != 0) {
            output.writeInt32(1, this.source);
        }
        if (!this.orderId.equals("")) {
            output.writeString(2, this.orderId);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A source of 1 costs two bytes, one for the tag and one for the value. A negative source
        // is sign-extended to ten value bytes, eleven in all.
        if (this.source != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.source);
        }
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.orderId);
        }
        return size;
    }

    public static PullNoticeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullNoticeReq().mergeFrom(input);
    }

}
