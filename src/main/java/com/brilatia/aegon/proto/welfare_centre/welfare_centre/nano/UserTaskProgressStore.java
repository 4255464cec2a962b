/*
 * Models a map from string keys to int64 progress values, stored as protobuf map field 1, and
 * converts it to and from wire bytes through the nano library's map helpers. After clear the map
 * is null and nothing is written. mergeFrom creates the map on the first entry and adds each entry
 * it reads.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class UserTaskProgressStore extends MessageNano {
    private static volatile UserTaskProgressStore[] _emptyArray;
    public Map<String, Long> progress;

    public UserTaskProgressStore() {
        clear();
    }

    public static UserTaskProgressStore[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new UserTaskProgressStore[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UserTaskProgressStore parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserTaskProgressStore(), data);
    }

    public UserTaskProgressStore clear() {
        // null, not an empty map, is the cleared state, so code reading progress must check for
        // null.
        this.progress = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Map<String, Long> map = this.progress;
        // 9 and 3 are the library's type codes for string keys and int64 values. Each entry is
        // written as its own length-delimited record under field 1.
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 1, 9, 3) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Map<String, Long> map = this.progress;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 1, 9, 3);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static UserTaskProgressStore parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserTaskProgressStore().mergeFrom(input);
    }

    @Override
    public UserTaskProgressStore mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The factory is fetched once and reused, so every entry goes into a map built the same
        // way.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                if (s != 10) {
                    if (!input.skipField(s)) {
                        return this;
                    }
                } else {
                    // Tag 10 is field 1, length-delimited. Inside each entry, 10 marks the key and
                    // 16 the value, and a repeated key replaces the earlier value in the map.
                    this.progress = InternalNano.mergeMapEntry(input, this.progress, mapFactory, 9, 3, (Long) null, 10, 16);
                }
            } else {
                return this;
            }
        }
    }
}
