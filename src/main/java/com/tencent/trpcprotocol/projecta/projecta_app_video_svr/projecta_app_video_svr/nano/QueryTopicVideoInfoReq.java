/*
 * Carries a paging request made of a topic id, a page number and a page size, all 32-bit integers,
 * and encodes and decodes it in protobuf binary form. The size and write methods check fields 1 to
 * 3 in the same order under the same non-zero tests, which keeps the reported size equal to the
 * bytes written. No range check is applied anywhere. Zero, negative or very large page values pass
 * through unchanged, and zero values are simply left off the wire, so a decoder cannot tell an
 * explicit 0 from an absent field.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryTopicVideoInfoReq extends MessageNano {
    /**
     * One shared zero-length array, lazily created with double-checked locking on the runtime's
     * lock.
     */
    private static volatile QueryTopicVideoInfoReq[] _emptyArray;
    public int pageNo;
    public int pageSize;
    public int topicId;

    public QueryTopicVideoInfoReq() {
        clear();
    }

    public static QueryTopicVideoInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryTopicVideoInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryTopicVideoInfoReq clear() {
        this.topicId = 0;
        this.pageNo = 0;
        this.pageSize = 0;
        // Clearing the cached size makes the next size query recompute instead of returning a
        // value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int topicId = this.topicId;
        if (topicId != 0) {
            // int32 is written as a plain varint. topicId 150 takes 1 tag byte plus 2 value bytes,
            // while -1 takes 11 bytes because negatives are sign-extended to 64 bits.
            size += CodedOutputByteBufferNano.computeInt32Size(1, topicId);
        }
        int pageNo = this.pageNo;
        if (pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, pageNo);
        }
        int pageSize = this.pageSize;
        if (pageSize != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int topicId = this.topicId;
        if (topicId != 0) {
            codedOutputByteBufferNano.writeInt32(1, topicId);
        }
        int pageNo = this.pageNo;
        if (pageNo != 0) {
            codedOutputByteBufferNano.writeInt32(2, pageNo);
        }
        int pageSize = this.pageSize;
        if (pageSize != 0) {
            codedOutputByteBufferNano.writeInt32(3, pageSize);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static QueryTopicVideoInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryTopicVideoInfoReq().mergeFrom(input);
    }

    public static QueryTopicVideoInfoReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryTopicVideoInfoReq(), bytes);
    }

    @Override
    public QueryTopicVideoInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. A repeated field overwrites its
            // earlier value, and any other tag is skipped, with a false return from skipField
            // ending the read.
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 8) {
                this.topicId = input.readInt32();
            } else if (s == 16) {
                this.pageNo = input.readInt32();
            } else if (s == 24) {
                this.pageSize = input.readInt32();
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
