/*
 * Holds four download-tuning values, three int64 and one boolean, and reads and writes them in
 * protobuf nano wire format. Zero and false are left out of both the size count and the output,
 * and computeSerializedSize must keep exactly the same tests as writeTo. mergeFrom overwrites each
 * field as its tag arrives, so the last occurrence in the input wins.
 */
package com.tencent.trpcprotocol.projecta.common.config_base_response.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class DownloadConfig extends MessageNano {

    private static volatile DownloadConfig[] _emptyArray;

    public long urlSeedMaxRequestBytes;
    public boolean prioritizePartialPieces;
    public long initialPickerThreshold;
    public long wholePiecesThreshold;

    public static DownloadConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DownloadConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public DownloadConfig() {
        clear();
    }

    /**
     * Resets every field to its wire default and invalidates the cached size; the constructor
     * relies on this to start from a known state.
     */
    public DownloadConfig clear() {
        urlSeedMaxRequestBytes = 0L;
        prioritizePartialPieces = false;
        initialPickerThreshold = 0L;
        wholePiecesThreshold = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero is omitted. A value of 1 costs two bytes (tag 8 plus one varint byte), while any
        // negative value needs a ten-byte varint.
        if (urlSeedMaxRequestBytes != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, urlSeedMaxRequestBytes);
        }
        // Only true is sized and written, so setting false is the same as leaving the field unset;
        // true costs two bytes, one for tag 16 and one for the value.
        if (prioritizePartialPieces) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, prioritizePartialPieces);
        }
        if (initialPickerThreshold != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, initialPickerThreshold);
        }
        if (wholePiecesThreshold != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, wholePiecesThreshold);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (urlSeedMaxRequestBytes != 0L) {
            output.writeInt64(1, urlSeedMaxRequestBytes);
        }
        if (prioritizePartialPieces) {
            output.writeBool(2, prioritizePartialPieces);
        }
        if (initialPickerThreshold != 0L) {
            output.writeInt64(3, initialPickerThreshold);
        }
        if (wholePiecesThreshold != 0L) {
            output.writeInt64(4, wholePiecesThreshold);
        }
        super.writeTo(output);
    }

    @Override
    public DownloadConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // Tags 8, 16, 24 and 32 are fields 1 to 4 with the varint wire type. Tag 0 (end of
            // input) returns the object, and any other tag is skipped.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    urlSeedMaxRequestBytes = input.readInt64();
                    break;
                }
                case 16: {
                    prioritizePartialPieces = input.readBool();
                    break;
                }
                case 24: {
                    initialPickerThreshold = input.readInt64();
                    break;
                }
                case 32: {
                    wholePiecesThreshold = input.readInt64();
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static DownloadConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DownloadConfig(), data);
    }

    public static DownloadConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DownloadConfig().mergeFrom(input);
    }
}
