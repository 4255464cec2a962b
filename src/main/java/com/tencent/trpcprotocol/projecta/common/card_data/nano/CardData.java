package com.tencent.trpcprotocol.projecta.common.card_data.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;
import java.util.Map;

public final class CardData extends MessageNano {

    private static volatile CardData[] _emptyArray;

    public AppDetailInfo appInfo;
    public OpenConfig openConfig;
    public boolean ad;
    public String recommendId;
    public int adSourceType;
    public Map<String, String> config;

    public static CardData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardData[0];
                }
            }
        }
        return _emptyArray;
    }

    public CardData() {
        clear();
    }

    public CardData clear() {
        appInfo = null;
        openConfig = null;
        ad = false;
        recommendId = "";
        adSourceType = 0;
        config = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, appInfo);
        }
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, openConfig);
        }
        if (ad) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, ad);
        }
        if (!recommendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, recommendId);
        }
        if (adSourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, adSourceType);
        }
        if (config != null) {
            size += InternalNano.computeMapFieldSize(config, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appInfo != null) {
            output.writeMessage(1, appInfo);
        }
        if (openConfig != null) {
            output.writeMessage(2, openConfig);
        }
        if (ad) {
            output.writeBool(3, ad);
        }
        if (!recommendId.equals("")) {
            output.writeString(4, recommendId);
        }
        if (adSourceType != 0) {
            output.writeInt32(5, adSourceType);
        }
        if (config != null) {
            InternalNano.serializeMapField(output, config, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    @Override
    public CardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    if (appInfo == null) {
                        appInfo = new AppDetailInfo();
                    }
                    input.readMessage(appInfo);
                    break;
                }
                case 18: {
                    if (openConfig == null) {
                        openConfig = new OpenConfig();
                    }
                    input.readMessage(openConfig);
                    break;
                }
                case 24: {
                    ad = input.readBool();
                    break;
                }
                case 34: {
                    recommendId = input.readString();
                    break;
                }
                case 40: {
                    adSourceType = input.readInt32();
                    break;
                }
                case 50: {
                    config = InternalNano.mergeMapEntry(input, config, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
            }
        }
    }

    public static CardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardData(), data);
    }

    public static CardData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CardData().mergeFrom(input);
    }
}
