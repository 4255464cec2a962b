/*
 * Requests one item by a 64-bit id, encoded as protobuf field 1 in varint form. An id of zero is
 * not written, so an empty request and one asking for id 0 have identical wire forms, and parsing
 * either leaves id at 0.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MyWorkDetailReq extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock and returned on every call.
     */
    private static volatile MyWorkDetailReq[] _emptyArray;
    public long id;

    public static MyWorkDetailReq[] emptyArray() {
        Object lock;
        if (_emptyArray == null) {
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new MyWorkDetailReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MyWorkDetailReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        MyWorkDetailReq myWorkDetailReq = new MyWorkDetailReq();
        return MessageNano.mergeFrom(myWorkDetailReq, input);
    }

    public MyWorkDetailReq() {
        clear();
    }

    public MyWorkDetailReq clear() {
        this.id = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long id = this.id;
        if (id != 0) {
            // Example: id 300 is a 2-byte varint plus the 1-byte tag, 3 bytes. A negative id takes
            // 10 varint bytes, 11 in total.
            return size + CodedOutputByteBufferNano.computeInt64Size(1, id);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long id = this.id;
        if (id != 0) {
            output.writeInt64(1, id);
        }
        super.writeTo(output);
    }

    public static MyWorkDetailReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MyWorkDetailReq().mergeFrom(input);
    }

    @Override
    public MyWorkDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Only tag 8 (field 1, varint) is read. Other fields are skipped, so an unexpected
            // field does not by itself fail the parse.
            if (tag != 8) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.id = input.readInt64();
            }
        }
    }
}
