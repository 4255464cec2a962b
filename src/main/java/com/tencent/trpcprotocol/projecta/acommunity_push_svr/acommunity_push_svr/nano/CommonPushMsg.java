/*
 * Carries a single string-to-string map as field 1 of a nano message. The map stays null until it
 * is assigned or a parsed entry arrives, and a null map adds no bytes in computeSerializedSize or
 * writeTo. Each wire entry read by mergeFrom is put into the existing map; the map factory creates
 * one when the field is null.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;
import java.util.Map;

public final class CommonPushMsg extends MessageNano {
    private static volatile CommonPushMsg[] _emptyArray;
    public Map<String, String> data;

    public static CommonPushMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonPushMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonPushMsg() {
        clear();
    }

    public CommonPushMsg clear() {
        // null rather than an empty map, so a cleared message serializes to zero bytes.
        this.data = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Map<String, String> map = this.data;
        // Each map entry counts as its own field-1 submessage, with the key and value both of
        // descriptor type 9 (string).
        return map != null ? size + InternalNano.computeMapFieldSize(map, 1, 9, 9) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Map<String, String> map = this.data;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 1, 9, 9);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CommonPushMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory _map_filter = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited, meaning one map entry. Other tags are skipped,
            // and an end-group tag stops parsing.
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Inside an entry the key has tag 10 and the value has tag 18. A key seen again
                // replaces its earlier value.
                this.data = InternalNano.mergeMapEntry(input, this.data, _map_filter, 9, 9, null, 10, 18);
            }
        }
    }

    public static CommonPushMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonPushMsg(), data);
    }

    public static CommonPushMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonPushMsg().mergeFrom(input);
    }
}
