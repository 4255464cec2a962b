/*
 * Encodes and decodes a protobuf nano request with a cardType string in field 1 and an int32 page
 * in field 2. mergeFrom sets them from tags 10 and 16. computeSerializedSize and writeTo omit an
 * empty cardType or a zero page, so on the wire page 0 cannot be told apart from a page that was
 * never set.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DetailPageReq extends MessageNano {
    private static volatile DetailPageReq[] _emptyArray;
    public String cardType;
    public int page;

    public DetailPageReq() {
        clear();
    }

    public static DetailPageReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DetailPageReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DetailPageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DetailPageReq(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DetailPageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 16 is field 2 with the varint wire type (2 << 3 | 0). Tags other than 10 and 16
            // are skipped, and a false result from skipField ends the parse early.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.cardType = input.readString();
                } else if (tag != 16) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.page = input.readInt32();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * These defaults are exactly the values both writers leave out. cardType must be non-null when
     * serializing, because equals is called on it.
     */
    public DetailPageReq clear() {
        this.cardType = "";
        this.page = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.cardType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cardType);
        }
        int page = this.page;
        // For example, page 3 adds two bytes, one for tag 16 and one for the varint 3.
        return page != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, page) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.cardType.equals("")) {
            output.writeString(1, this.cardType);
        }
        int page = this.page;
        if (page != 0) {
            output.writeInt32(2, page);
        }
        super.writeTo(output);
    }

    public static DetailPageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DetailPageReq().mergeFrom(input);
    }
}
