/*
 * Holds a paged query (a package name, a page number and a page size) and converts it to and from
 * protobuf nano wire format. clear() sets an empty name and zero paging values, and the output
 * methods omit them. mergeFrom fills the fields from tags 10, 16 and 24. computeSerializedSize and
 * writeTo must test the same conditions in the same order.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryAppVideoInfoReq extends MessageNano {

    private static volatile QueryAppVideoInfoReq[] _emptyArray;
    public String packageName;
    public int pageNo;
    public int pageSize;

    public QueryAppVideoInfoReq() {
        clear();
    }

    public static QueryAppVideoInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryAppVideoInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryAppVideoInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryAppVideoInfoReq(), data);
    }

    /**
     * Restores the defaults and sets cachedSize to -1 so that the next size query recomputes.
     */
    public QueryAppVideoInfoReq clear() {
        packageName = "";
        pageNo = 0;
        pageSize = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        // Zero page values are omitted. For example, pageNo 5 adds 2 bytes: tag 16 plus a one-byte
        // varint. A negative value takes 10 bytes, because int32 varints are sign-extended to 64
        // bits.
        if (pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, pageNo);
        }
        if (pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (pageNo != 0) {
            output.writeInt32(2, pageNo);
        }
        if (pageSize != 0) {
            output.writeInt32(3, pageSize);
        }
        super.writeTo(output);
    }

    public static QueryAppVideoInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryAppVideoInfoReq().mergeFrom(input);
    }

    @Override
    public QueryAppVideoInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 (length-delimited), and tags 16 and 24 are fields 2 and 3
            // (varint). A repeated field overwrites the earlier value, and an unhandled tag is
            // skipped; parsing stops if skipField returns false.
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        pageSize = input.readInt32();
                    }
                } else {
                    pageNo = input.readInt32();
                }
            } else {
                packageName = input.readString();
            }
        }
    }
}
