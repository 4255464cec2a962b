/*
 * Carries two optional nested CommonCardData messages and encodes them as length-delimited
 * protobuf fields 1 and 2. Presence is shown by null: clear sets both fields to null, and only
 * non-null messages are sized and written. When parsing, mergeFrom creates a nested object only
 * when its tag first appears and lets readMessage fill it. A second occurrence of the same tag
 * therefore merges into the existing object instead of replacing it.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class InstalledPageRsp extends MessageNano {

    private static volatile InstalledPageRsp[] _emptyArray;


    public static InstalledPageRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InstalledPageRsp[0];
                }
            }
        }

        return _emptyArray;
    }


    /**
     * Null means absent. In that case nothing is counted or written for field 1, and after a parse
     * the field stays null unless tag 10 was present.
     */
    public CommonCardData adApkData;
    
    public CommonCardData weekRecommendData;


    public InstalledPageRsp() {

        clear();
    }

    public static InstalledPageRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InstalledPageRsp(), data);
    }

    
    public InstalledPageRsp clear() {

        // Drops the nested objects instead of clearing them, so a caller that still holds an old
        // object keeps its contents.
        this.adApkData = null;
        this.weekRecommendData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.adApkData != null) {
            // computeMessageSize counts the tag, a varint length prefix and the nested message's
            // own serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.adApkData);
        }

        if (this.weekRecommendData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.weekRecommendData);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.adApkData != null) {
            // The nested message is written after its length prefix, so its fields must not change
            // between sizing and writing.
            output.writeMessage(1, this.adApkData);
        }

        if (this.weekRecommendData != null) {
            output.writeMessage(2, this.weekRecommendData);
        }

        super.writeTo(output);
    }

    @Override
    public InstalledPageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, which is length-delimited. Tag 18 is field 2
                // with the same wire type.
                case 10:
                    // An existing instance is reused, so fields already set on it stay unless the
                    // incoming bytes overwrite them.
                    if (this.adApkData == null) {
                        this.adApkData = new CommonCardData();
                    }

                    input.readMessage(this.adApkData);
                    break;
                case 18:
                    if (this.weekRecommendData == null) {
                        this.weekRecommendData = new CommonCardData();
                    }

                    input.readMessage(this.weekRecommendData);
                    break;
                default:
                    // Unknown tags are discarded. Parsing stops early only when skipField reports
                    // an end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static InstalledPageRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new InstalledPageRsp()).mergeFrom(input);
    }
}
