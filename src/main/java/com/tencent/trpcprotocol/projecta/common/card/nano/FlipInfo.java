/*
 * Carries two strings, pageStrategyId and pageModuleId, and two string-to-string maps,
 * moduleStrategyId and flipParams, and moves them to and from protobuf wire format. Fields 1 to 3
 * are numbered in sequence, but flipParams sits at field number 100, so its tag breaks the pattern
 * of the others. clear resets the defaults. computeSerializedSize and writeTo share the same skip
 * rules, and mergeFrom maps each tag back to its field.
 */
package com.tencent.trpcprotocol.projecta.common.card.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class FlipInfo extends MessageNano {
    private static volatile FlipInfo[] _emptyArray;
    public Map<String, String> flipParams;
    public Map<String, String> moduleStrategyId;
    public String pageModuleId;
    public String pageStrategyId;

    public FlipInfo() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array; the second null check inside the lock keeps
     * concurrent first calls from creating two.
     */
    public static FlipInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new FlipInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FlipInfo parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FlipInfo(), bs);
    }

    /**
     * Empty strings and null maps are defaults that are never written; cachedSize of -1 discards
     * any previously computed size.
     */
    public FlipInfo clear() {
        pageStrategyId = "";
        pageModuleId = "";
        moduleStrategyId = null;
        flipParams = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!pageStrategyId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, pageStrategyId);
        }
        if (!pageModuleId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, pageModuleId);
        }
        Map<String, String> map = moduleStrategyId;
        if (map != null) {
            // Both type codes are 9, meaning string, for key and for value.
            computeSerializedSize += InternalNano.computeMapFieldSize(map, 3, 9, 9);
        }
        Map<String, String> map2 = flipParams;
        // flipParams uses field number 100, so its tag needs two varint bytes instead of one; the
        // size comes out right only while this field number matches the one in writeTo.
        return map2 != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map2, 100, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!pageStrategyId.equals("")) {
            codedOutputByteBufferNano.writeString(1, pageStrategyId);
        }
        if (!pageModuleId.equals("")) {
            codedOutputByteBufferNano.writeString(2, pageModuleId);
        }
        Map<String, String> map = moduleStrategyId;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 3, 9, 9);
        }
        Map<String, String> map2 = flipParams;
        if (map2 != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map2, 100, 9, 9);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static FlipInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FlipInfo().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FlipInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // One factory supplies the map each map field gets on its first merged entry.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                this.pageStrategyId = input.readString();
            } else if (s == 18) {
                this.pageModuleId = input.readString();
            } else if (s == 26) {
                // Entries are merged one at a time into the existing map, which is created on the
                // first entry; each entry holds its key under tag 10 and its value under tag 18.
                this.moduleStrategyId = InternalNano.mergeMapEntry(input, this.moduleStrategyId, mapFactory, 9, 9, null, 10, 18);
            } else if (s != 802) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.flipParams = InternalNano.mergeMapEntry(input, this.flipParams, mapFactory, 9, 9, null, 10, 18);
            }
        }
    }
}
