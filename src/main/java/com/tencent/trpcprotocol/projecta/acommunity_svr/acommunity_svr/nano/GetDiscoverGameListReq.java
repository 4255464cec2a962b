/*
 * Encodes a listing request with int64 pageNo and pageSize on fields 1 and 2 and the strings sort
 * and category on fields 3 and 4. computeSerializedSize and writeTo test the same conditions in
 * the same field order and leave out the zeros and empty strings set by clear. mergeFrom reads
 * tags 8, 16, 26 and 34 back into these fields and skips anything else.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDiscoverGameListReq extends MessageNano {

    private static volatile GetDiscoverGameListReq[] _emptyArray;

    public long pageNo;
    public long pageSize;
    public String sort;
    public String category;

    public static GetDiscoverGameListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetDiscoverGameListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetDiscoverGameListReq() {
        clear();
    }

    public GetDiscoverGameListReq clear() {
        pageNo = 0L;
        pageSize = 0L;
        sort = "";
        category = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // int64 values use varints. A small pageNo such as 1 costs one byte for the tag and one
        // for the value, while a negative one takes ten value bytes.
        if (pageNo != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, pageNo);
        }
        if (pageSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, pageSize);
        }
        if (!sort.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, sort);
        }
        // category must be non-null, since equals is called on it directly; the same applies to
        // sort.
        if (!category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, category);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pageNo != 0L) {
            output.writeInt64(1, pageNo);
        }
        if (pageSize != 0L) {
            output.writeInt64(2, pageSize);
        }
        if (!sort.equals("")) {
            output.writeString(3, sort);
        }
        if (!category.equals("")) {
            output.writeString(4, category);
        }
        super.writeTo(output);
    }

    @Override
    public GetDiscoverGameListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // A false result from skipping ends parsing and returns the fields read up to
                    // that point.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    pageNo = input.readInt64();
                    break;
                }
                // 16 is field 2 with varint wire type: (2 << 3) | 0.
                case 16: {
                    pageSize = input.readInt64();
                    break;
                }
                case 26: {
                    sort = input.readString();
                    break;
                }
                // 34 is field 4, length-delimited: (4 << 3) | 2 gives 32 + 2.
                case 34: {
                    category = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static GetDiscoverGameListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDiscoverGameListReq(), data);
    }

    public static GetDiscoverGameListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetDiscoverGameListReq().mergeFrom(input);
    }
}
