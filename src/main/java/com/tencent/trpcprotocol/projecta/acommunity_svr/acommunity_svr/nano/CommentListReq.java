/*
 * Encodes a page request with three strings, packageName, scoreLevel and order, on fields 1 to 3
 * and an int32 pageNo on field 4. Each field is written only when it differs from the default set
 * by clear, and computeSerializedSize adds sizes under exactly the same conditions, so the two
 * stay consistent. mergeFrom maps tags 10, 18, 26 and 32 back to these fields, and later values
 * for the same field overwrite earlier ones.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CommentListReq extends MessageNano {

    private static volatile CommentListReq[] _emptyArray;

    public String packageName;
    public String scoreLevel;
    public String order;
    public int pageNo;

    public static CommentListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommentListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommentListReq() {
        clear();
    }

    /**
     * All strings start as empty rather than null, since sizing and writing call equals on them; a
     * caller that assigns null to any of them will fail there.
     */
    public CommentListReq clear() {
        packageName = "";
        scoreLevel = "";
        order = "";
        pageNo = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (!scoreLevel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, scoreLevel);
        }
        if (!order.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, order);
        }
        // A pageNo of 0 is indistinguishable from unset on the wire, so a request for page 0
        // carries no field 4 and parses back with pageNo still 0.
        if (pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, pageNo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (!scoreLevel.equals("")) {
            output.writeString(2, scoreLevel);
        }
        if (!order.equals("")) {
            output.writeString(3, order);
        }
        if (pageNo != 0) {
            output.writeInt32(4, pageNo);
        }
        super.writeTo(output);
    }

    @Override
    public CommentListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Fields this class does not know are skipped. Parsing ends early only when
                    // the library reports it cannot skip, as for an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 18: {
                    scoreLevel = input.readString();
                    break;
                }
                case 26: {
                    order = input.readString();
                    break;
                }
                // 32 is field 4 with varint wire type: 4 << 3 is 32, plus wire type 0.
                case 32: {
                    pageNo = input.readInt32();
                    break;
                }
            }
        }
    }

    public static CommentListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommentListReq(), data);
    }

    public static CommentListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommentListReq().mergeFrom(input);
    }
}
