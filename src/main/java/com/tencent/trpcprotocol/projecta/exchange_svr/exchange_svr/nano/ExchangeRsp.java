/*
 * Represents a three-field protobuf nano message: an int32 retcode, a string errmsg and an int32
 * point. Sizing and writing walk the fields in number order, and each skips a field equal to its
 * cleared default. A response with retcode 0, an empty errmsg and point 0 therefore encodes to no
 * field bytes. mergeFrom decodes tags 8, 18 and 24 back into the fields.
 */
package com.tencent.trpcprotocol.projecta.exchange_svr.exchange_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExchangeRsp extends MessageNano {

    private static volatile ExchangeRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * Sent as field 3 with varint encoding; a zero value is never written.
     */
    public int point;

    public static ExchangeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ExchangeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExchangeRsp() {
        clear();
    }

    public ExchangeRsp clear() {
        retcode = 0;
        errmsg = "";
        point = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        // Example: a point of 100 needs 1 tag byte and 1 varint byte (100 < 128), 2 bytes in all;
        // a point of 300 needs 2 varint bytes, 3 in all.
        if (point != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, point);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (point != 0) {
            output.writeInt32(3, point);
        }
        // Any base-class output is appended last, after all the known fields.
        super.writeTo(output);
    }

    @Override
    public ExchangeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                // 24 is field 3 with the varint wire type (3*8+0).
                case 24: {
                    point = input.readInt32();
                    break;
                }
            }
        }
    }

    /**
     * Starts from cleared defaults, so fields missing from the data stay 0 or empty; bad input
     * throws InvalidProtocolBufferNanoException.
     */
    public static ExchangeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExchangeRsp(), data);
    }

    public static ExchangeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExchangeRsp().mergeFrom(input);
    }
}
