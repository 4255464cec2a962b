/*
 * Asks for one page of items by an int32 page number, encoded as protobuf field 1 in varint form.
 * Page 0 is the default. clear sets it and it is never written, so parsing an empty buffer yields
 * page 0.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MyWorksReq extends MessageNano {
    /**
     * Zero-length array shared by every caller, created once under the library lock.
     */
    private static volatile MyWorksReq[] _emptyArray;
    public int page;

    /**
     * Returns the same shared zero-length array on every call, creating it on first use with a
     * double null check.
     */
    public static MyWorksReq[] emptyArray() {
        Object lock;
        if (_emptyArray == null) {
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new MyWorksReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MyWorksReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        MyWorksReq myWorksReq = new MyWorksReq();
        return MessageNano.mergeFrom(myWorksReq, input);
    }

    public MyWorksReq() {
        clear();
    }

    public MyWorksReq clear() {
        this.page = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int page = this.page;
        if (page != 0) {
            // Example: page 3 encodes as tag byte 8 and value byte 3, 2 bytes. A negative page
            // grows to 11 bytes.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, page);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int page = this.page;
        if (page != 0) {
            output.writeInt32(1, page);
        }
        super.writeTo(output);
    }

    public static MyWorksReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MyWorksReq().mergeFrom(input);
    }

    @Override
    public MyWorksReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Any tag but 8 is skipped. Reading stops at the end of the input (tag 0) or when
            // skipField returns false.
            if (tag != 8) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.page = input.readInt32();
            }
        }
    }
}
