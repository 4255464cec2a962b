/*
 * Holds a single string-to-string map, params, at field 1 and reads and writes it in protobuf wire
 * format. A null map is the default and produces no bytes, so an Operation with no params encodes
 * to an empty body. mergeFrom adds each entry tagged 10 into the map and skips everything else.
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

public final class Operation extends MessageNano {
    private static volatile Operation[] _emptyArray;
    public Map<String, String> params;

    public Operation() {
        clear();
    }

    /**
     * Lazily creates a shared zero-length array under the library lock, with a second null check
     * inside so concurrent first calls create only one.
     */
    public static Operation[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new Operation[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Operation parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Operation(), bs);
    }

    /**
     * A cachedSize of -1 forces the next size request to recompute.
     */
    public Operation clear() {
        params = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Map<String, String> map = params;
        // Must stay in step with writeTo: both include the map only when non-null, at field 1,
        // with string key and value codes 9.
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 1, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Map<String, String> map = params;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 1, 9, 9);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static Operation parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Operation().mergeFrom(input);
    }

    @Override
    public Operation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2; other tags are skipped, and parsing stops when
            // skipField returns false.
            if (s != 10) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                // Adds one entry per record and creates the map on the first one, so entries
                // spread over the input accumulate into one map.
                this.params = InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
            }
        }
    }
}
