/*
 * Carries three popup limits as a protobuf nano message: singleArtificialLimit, dailyPopupLimit
 * and popupIntervalMinLimit on fields 1 to 3. Each is written as an unsigned 32-bit varint and
 * left out when zero. computeSerializedSize and writeTo check the same fields in the same order,
 * so the reported size matches the bytes written. mergeFrom fills the fields back from tags 8, 16
 * and 24 and skips any other tag.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CommonCfg extends MessageNano {
    private static volatile CommonCfg[] _emptyArray;
    public int dailyPopupLimit;
    public int popupIntervalMinLimit;
    public int singleArtificialLimit;

    public CommonCfg() {
        clear();
    }

    public static CommonCfg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonCfg[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CommonCfg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonCfg(), data);
    }

    public CommonCfg clear() {
        this.singleArtificialLimit = 0;
        this.dailyPopupLimit = 0;
        this.popupIntervalMinLimit = 0;
        // Resetting the cached size to -1 forces MessageNano to recompute the size after the
        // fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int singleArtificialLimit = this.singleArtificialLimit;
        if (singleArtificialLimit != 0) {
            // computeUInt32Size treats the int as unsigned, so a negative limit such as -1 counts
            // as a five-byte varint plus one tag byte, not ten.
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, singleArtificialLimit);
        }
        int dailyPopupLimit = this.dailyPopupLimit;
        if (dailyPopupLimit != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, dailyPopupLimit);
        }
        int popupIntervalMinLimit = this.popupIntervalMinLimit;
        return popupIntervalMinLimit != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(3, popupIntervalMinLimit) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int singleArtificialLimit = this.singleArtificialLimit;
        if (singleArtificialLimit != 0) {
            codedOutputByteBufferNano.writeUInt32(1, singleArtificialLimit);
        }
        int dailyPopupLimit = this.dailyPopupLimit;
        if (dailyPopupLimit != 0) {
            codedOutputByteBufferNano.writeUInt32(2, dailyPopupLimit);
        }
        int popupIntervalMinLimit = this.popupIntervalMinLimit;
        if (popupIntervalMinLimit != 0) {
            codedOutputByteBufferNano.writeUInt32(3, popupIntervalMinLimit);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static CommonCfg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonCfg().mergeFrom(input);
    }

    @Override
    public CommonCfg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                if (s != 8) {
                    // A field that appears more than once in the input keeps its last value,
                    // because each read overwrites the field.
                    if (s != 16) {
                        if (s != 24) {
                            if (!input.skipField(s)) {
                                break;
                            }
                        } else {
                            // readInt32 decodes the same varint that writeUInt32 produced, so a
                            // limit above Integer.MAX_VALUE comes back as a negative int with the
                            // same 32 bits.
                            this.popupIntervalMinLimit = input.readInt32();
                        }
                    } else {
                        this.dailyPopupLimit = input.readInt32();
                    }
                } else {
                    this.singleArtificialLimit = input.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
