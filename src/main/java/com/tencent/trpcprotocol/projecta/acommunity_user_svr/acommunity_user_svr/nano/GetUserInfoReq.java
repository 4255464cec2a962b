/*
 * Holds a request with one 64-bit user id and converts it to and from the protobuf nano wire
 * format. The id is written as field 9 only when it is non-zero, and mergeFrom() reads it back
 * from that tag.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetUserInfoReq extends MessageNano {

    /**
     * A shared zero-length array, created once under the library lock.
     */
    private static volatile GetUserInfoReq[] _emptyArray;

    /**
     * A zero id is never written, so on the wire it cannot be told apart from an id that was never
     * set.
     */
    public long userId;

    public GetUserInfoReq() {
        clear();
    }

    public static GetUserInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetUserInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserInfoReq(), data);
    }

    public GetUserInfoReq clear() {
        this.userId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long userId = this.userId;
        if (userId != 0) {
            // The id is sized as an unsigned varint plus a one-byte tag. For example, 300 takes 2
            // varint bytes, 3 in total. A negative long, seen as unsigned, takes the full 10
            // varint bytes.
            return size + CodedOutputByteBufferNano.computeUInt64Size(9, userId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long userId = this.userId;
        if (userId != 0) {
            output.writeUInt64(9, userId);
        }
        super.writeTo(output);
    }

    public static GetUserInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserInfoReq().mergeFrom(input);
    }

    @Override
    public GetUserInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 72 is field 9 (9 × 8) with the varint wire type 0, and the varint is read back
            // into the long.
            if (tag == 72) {
                this.userId = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
