package com.tencent.trpcprotocol.projecta.common.common_card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class AppCardConfig extends MessageNano {

    private static volatile AppCardConfig[] _emptyArray;

    public String style;

    public static AppCardConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppCardConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppCardConfig() {
        clear();
    }

    public AppCardConfig clear() {
        style = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!style.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, style);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!style.equals("")) {
            output.writeString(1, style);
        }
        super.writeTo(output);
    }

    @Override
    public AppCardConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    style = input.readString();
                    break;
                }
            }
        }
    }

    public static AppCardConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppCardConfig(), data);
    }

    public static AppCardConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AppCardConfig().mergeFrom(input);
    }
}
