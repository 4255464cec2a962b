/*
 * Message pairing a boolean (field 1, varint) with an optional nested StayPopUp (field 2). The
 * boolean is written only when true and the nested message only when non-null. On parse, a
 * StayPopUp record is merged into the existing instance or into a new one. GetAppDetailV1Rsp
 * carries this message as its field 10.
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

public final class AdDownloadConfig extends MessageNano {

    private static volatile AdDownloadConfig[] _emptyArray;

    public boolean gameAd;
    /**
     * Null means the nested message is absent from the wire.
     */
    public StayPopUp stayPopUp;

    public static AdDownloadConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AdDownloadConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdDownloadConfig() {
        clear();
    }

    public AdDownloadConfig clear() {
        gameAd = false;
        stayPopUp = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (gameAd) {
            // A true value costs 2 bytes: the tag 8 and a single varint byte 1. False is never
            // written.
            size += CodedOutputByteBufferNano.computeBoolSize(1, gameAd);
        }
        if (stayPopUp != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, stayPopUp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (gameAd) {
            output.writeBool(1, gameAd);
        }
        if (stayPopUp != null) {
            // The nested length prefix comes from stayPopUp's cached size, so size the whole
            // message first, as MessageNano's serializers do.
            output.writeMessage(2, stayPopUp);
        }
        super.writeTo(output);
    }

    @Override
    public AdDownloadConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped; a false result (end-group tag) returns the message
                    // as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tag 8 is field 1, varint; any non-zero varint reads as true.
                case 8: {
                    gameAd = input.readBool();
                    break;
                }
                // Tag 18 is field 2, length-delimited. Several such records fold into one
                // StayPopUp object.
                case 18: {
                    if (stayPopUp == null) {
                        stayPopUp = new StayPopUp();
                    }
                    input.readMessage(stayPopUp);
                    break;
                }
            }
        }
    }

    /**
     * Fields missing from data stay false and null.
     */
    public static AdDownloadConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdDownloadConfig(), data);
    }

    public static AdDownloadConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdDownloadConfig().mergeFrom(input);
    }
}
