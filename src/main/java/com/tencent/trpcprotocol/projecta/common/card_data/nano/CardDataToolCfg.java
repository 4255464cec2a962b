package com.tencent.trpcprotocol.projecta.common.card_data.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class CardDataToolCfg extends MessageNano {

    private static volatile CardDataToolCfg[] _emptyArray;

    public String title;

    public static CardDataToolCfg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardDataToolCfg[0];
                }
            }
        }
        return _emptyArray;
    }

    public CardDataToolCfg() {
        clear();
    }

    public CardDataToolCfg clear() {
        title = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        super.writeTo(output);
    }

    @Override
    public CardDataToolCfg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 10: {
                    title = input.readString();
                    break;
                }
            }
        }
    }

    public static CardDataToolCfg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardDataToolCfg(), data);
    }

    public static CardDataToolCfg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CardDataToolCfg().mergeFrom(input);
    }
}
