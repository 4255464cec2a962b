/*
 * Carries three string fields that the request messages in this package embed, and converts them
 * to and from the protobuf wire format. parseFrom creates an empty instance and runs mergeFrom
 * over the input. computeSerializedSize and writeTo both leave out empty strings, so an instance
 * with all three fields empty serializes to zero bytes.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CommonReq extends MessageNano {

    /**
     * Lazily created shared zero-length array, guarded the same way as in the other messages of
     * this package.
     */
    private static volatile CommonReq[] _emptyArray;

    public String loginUserId;
    public String language;
    public String currencyCode;

    public static CommonReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonReq[0];
                }
            }
        }
        return _emptyArray;
    }


    public CommonReq() {
        clear();
    }


    /**
     * Resets all three strings to empty rather than null. computeSerializedSize and writeTo rely
     * on this because they call equals on each field.
     */
    public CommonReq clear() {
        loginUserId = "";
        language = "";
        currencyCode = "";
        cachedSize = -1;
        return this;
    }


    public static CommonReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonReq().mergeFrom(input);
    }

    /**
     * Parses a whole byte array. Malformed or truncated data raises
     * InvalidProtocolBufferNanoException instead of returning a partial message.
     */
    public static CommonReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonReq(), data);
    }

    /**
     * All three fields are length-delimited strings, with tags 10, 18 and 26 for fields 1 to 3. If
     * a tag appears twice, the last value read wins.
     */
    @Override
    public CommonReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    loginUserId = input.readString();
                    break;
                }
                case 18: {
                    language = input.readString();
                    break;
                }
                case 26: {
                    currencyCode = input.readString();
                    break;
                }
            }
        }
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // loginUserId "u1" adds 1 tag byte + 1 length byte + 2 data bytes = 4.
        if (!loginUserId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, loginUserId);
        }
        if (!language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, language);
        }
        if (!currencyCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, currencyCode);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes follow field numbers 1 to 3, and each test here must match computeSerializedSize.
        if (!loginUserId.equals("")) {
            output.writeString(1, loginUserId);
        }
        if (!language.equals("")) {
            output.writeString(2, language);
        }
        if (!currencyCode.equals("")) {
            output.writeString(3, currencyCode);
        }
        super.writeTo(output);
    }
}
