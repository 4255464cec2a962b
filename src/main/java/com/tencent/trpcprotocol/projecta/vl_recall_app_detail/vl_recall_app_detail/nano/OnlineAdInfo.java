/*
 * Encodes and decodes a message with an optional nested CommonCardItem (field 1), a float score
 * (field 2), a tag string (field 3) and a 64-bit value (field 4). Each field is written only when
 * it differs from the default that clear() sets, and decoding walks tags until 0 or an end-group
 * tag. The nested item is null until set or decoded, and its presence alone decides whether field
 * 1 is sent.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo;

import java.io.IOException;

public final class OnlineAdInfo extends MessageNano {

    private static volatile OnlineAdInfo[] _emptyArray;

    public CommonCardItem commonCardItem;
    public float showInfoScore;
    public String adTag;
    public long limitExpireTs;

    public static OnlineAdInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineAdInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public OnlineAdInfo() {
        clear();
    }

    public OnlineAdInfo clear() {
        // Null, not an empty instance, marks field 1 as absent; an empty CommonCardItem set here
        // would still be written as a zero-length message.
        commonCardItem = null;
        showInfoScore = 0.0f;
        adTag = "";
        limitExpireTs = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (commonCardItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, commonCardItem);
        }
        // Compares bit patterns instead of using !=, so -0.0f, which == treats as equal to 0.0f,
        // is still written and keeps its sign after a round trip.
        if (Float.floatToIntBits(showInfoScore) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, showInfoScore);
        }
        if (!adTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, adTag);
        }
        if (limitExpireTs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, limitExpireTs);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (commonCardItem != null) {
            output.writeMessage(1, commonCardItem);
        }
        if (Float.floatToIntBits(showInfoScore) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(2, showInfoScore);
        }
        if (!adTag.equals("")) {
            output.writeString(3, adTag);
        }
        if (limitExpireTs != 0L) {
            output.writeInt64(4, limitExpireTs);
        }
        super.writeTo(output);
    }

    @Override
    public OnlineAdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // A repeated field 1 merges into the item already present instead of replacing
                    // it, so later occurrences only overwrite the fields they carry.
                    if (commonCardItem == null) {
                        commonCardItem = new CommonCardItem();
                    }
                    input.readMessage(commonCardItem);
                    break;
                }
                // Tag 21 is field 2 with the 32-bit fixed wire type, so the score always takes
                // four bytes plus its tag.
                case 21: {
                    showInfoScore = input.readFloat();
                    break;
                }
                case 26: {
                    adTag = input.readString();
                    break;
                }
                // Tag 32 is field 4 as a varint; a negative value takes the full 10 bytes.
                case 32: {
                    limitExpireTs = input.readInt64();
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input comes out as
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineAdInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineAdInfo(), data);
    }

    public static OnlineAdInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnlineAdInfo().mergeFrom(input);
    }
}
