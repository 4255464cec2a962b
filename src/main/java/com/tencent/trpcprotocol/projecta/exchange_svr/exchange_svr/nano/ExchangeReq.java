/*
 * Wraps a single string field, code, as a protobuf nano message, using field number 1 with the
 * length-delimited wire type. The constructor clears code to empty, an empty code is not written,
 * and mergeFrom sets code from tag 10 (1*8+2) while skipping any other tags.
 */
package com.tencent.trpcprotocol.projecta.exchange_svr.exchange_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExchangeReq extends MessageNano {

    private static volatile ExchangeReq[] _emptyArray;

    public String code;

    public static ExchangeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ExchangeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExchangeReq() {
        clear();
    }

    public ExchangeReq clear() {
        code = "";
        // -1 means the size is not cached, which forces a fresh computeSerializedSize after any
        // clear.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty code produces no field bytes at all, so the encoded message then holds only
        // whatever the base class adds.
        if (!code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, code);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!code.equals("")) {
            output.writeString(1, code);
        }
        super.writeTo(output);
    }

    @Override
    public ExchangeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped rather than causing a failure; a false result
                    // ends the loop with code as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    code = input.readString();
                    break;
                }
            }
        }
    }

    public static ExchangeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExchangeReq(), data);
    }

    public static ExchangeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExchangeReq().mergeFrom(input);
    }
}
