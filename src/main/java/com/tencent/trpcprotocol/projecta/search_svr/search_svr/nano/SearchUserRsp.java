package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class SearchUserRsp extends MessageNano {

    private static volatile SearchUserRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public CommonCardData cardData;

    public static SearchUserRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SearchUserRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SearchUserRsp() {
        clear();
    }

    public SearchUserRsp clear() {
        retcode = 0;
        errmsg = "";
        cardData = null;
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
        if (cardData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, cardData);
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
        if (cardData != null) {
            output.writeMessage(3, cardData);
        }
        super.writeTo(output);
    }

    @Override
    public SearchUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 26: {
                    if (cardData == null) {
                        cardData = new CommonCardData();
                    }
                    input.readMessage(cardData);
                    break;
                }
            }
        }
    }

    public static SearchUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SearchUserRsp(), data);
    }

    public static SearchUserRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SearchUserRsp().mergeFrom(input);
    }
}
