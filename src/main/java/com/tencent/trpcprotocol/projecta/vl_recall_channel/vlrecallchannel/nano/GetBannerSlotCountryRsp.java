/*
 * Protobuf nano message holding one map field, slot, from int keys to boolean values, sent as
 * field 1. After clear, slot is null, and the size and write paths then add nothing. mergeFrom
 * reads each map entry and builds the map on demand through the library map factory, so a message
 * with no entries leaves slot null.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * 应答
 */
public final class GetBannerSlotCountryRsp extends MessageNano {
    private static volatile GetBannerSlotCountryRsp[] _emptyArray;
    /**
     * Null until the first entry is parsed or the caller assigns a map.
     */
    public Map<Integer, Boolean> slot;

    public GetBannerSlotCountryRsp() {
        clear();
    }

    public static GetBannerSlotCountryRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBannerSlotCountryRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetBannerSlotCountryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBannerSlotCountryRsp(), data);
    }

    public static GetBannerSlotCountryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBannerSlotCountryRsp().mergeFrom(input);
    }

    public GetBannerSlotCountryRsp clear() {
        // null, not an empty map, is the reset state; callers reading slot must handle null.
        slot = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Passes field number 1, key type 5 (int32) and value type 8 (bool), using protobuf
        // descriptor type numbers; these must match the ones in writeTo so the size equals the
        // written bytes.
        if (this.slot != null) {
            size += InternalNano.computeMapFieldSize(this.slot,
                    1, 5, 8);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.slot != null) {
            InternalNano.serializeMapField(output, this.slot, 1, 5, 8);
        }
        super.writeTo(output);
    }

    @Override
    public GetBannerSlotCountryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The factory is fetched once per parse and reused for every entry.
        MapFactories.MapFactory s = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited; each occurrence holds one key/value pair.
                case 10: {
                    // Reads one entry with key type 5 and value type 8, where key tag 8 is entry
                    // field 1 as a varint and value tag 16 is entry field 2 as a varint, (2 << 3)
                    // | 0. The map is created through the factory when slot is null, and the
                    // method returns it.
                    this.slot = InternalNano.mergeMapEntry(input, this.slot, s, 5, 8, null, 8, 16);
                    break;
                }
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
