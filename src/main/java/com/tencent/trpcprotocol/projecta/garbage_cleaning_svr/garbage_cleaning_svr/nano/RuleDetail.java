/*
 * Wraps a single protobuf map field from int32 keys to strings, sent as field 1. The map stays
 * null until a tag-10 entry is parsed, and a null map writes nothing. On the wire, each map entry
 * is its own field 1 message holding a key and a value.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class RuleDetail extends MessageNano {
    private static volatile RuleDetail[] _emptyArray;
    /**
     * Null after clear(), which is the absent state; it differs from an empty map only in memory,
     * since neither produces any bytes.
     */
    public Map<Integer, String> data;

    public RuleDetail() {
        clear();
    }

    public static RuleDetail[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new RuleDetail[0];
                }
            }
        }
        return _emptyArray;
    }

    public static RuleDetail parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RuleDetail(), bytes);
    }

    public static RuleDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RuleDetail().mergeFrom(input);
    }

    public RuleDetail clear() {
        this.data = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Map<Integer, String> map = this.data;
        // The arguments are field number 1 and the descriptor type codes 5 (int32 keys) and 9
        // (string values). serializeMapField below takes the same three, and they must match for
        // the size to agree with the written bytes.
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 1, 5, 9) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Map<Integer, String> map = this.data;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 1, 5, 9);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public RuleDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per parse and passed to each mergeMapEntry call, which uses it to build the
        // map when data is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                // Tag 10 is field 1 as a length-delimited value, with one map entry per
                // occurrence. Inside the entry, 8 and 18 are the key and value tags, and null is
                // the value default because string values need no message prototype. The returned
                // map is stored back because a new one may have been created, and a key seen twice
                // keeps its last value.
                this.data = InternalNano.mergeMapEntry(input, this.data, mapFactory, 5, 9, null, 8, 18);
            }
        }
    }
}
