/*
 * Holds an event name and a string-to-string tag map, and converts them to and from protobuf nano
 * wire format. The map starts as null and is created only when mergeFrom meets the first field-2
 * entry. Size counting and writing each skip the map while it is null.
 */
package com.tencent.trpcprotocol.projecta.common.openconfig.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class EventInfo extends MessageNano {

    /**
     * Zero-length EventInfo array, built once under the library's lazy-init lock and reused by
     * every emptyArray call.
     */
    private static volatile EventInfo[] _emptyArray;

    public String eventName;
    public Map<String, String> eventTag;

    public static EventInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EventInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public EventInfo() {
        clear();
    }

    public EventInfo clear() {
        eventName = "";
        // Null means no tags; a null map and an empty map both add nothing to the output.
        eventTag = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!eventName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, eventName);
        }
        if (eventTag != null) {
            // Each map entry is sized and written as its own field-2 length-delimited message
            // holding the key and the value.
            size += InternalNano.computeMapFieldSize(eventTag, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!eventName.equals("")) {
            output.writeString(1, eventName);
        }
        if (eventTag != null) {
            InternalNano.serializeMapField(output, eventTag, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    @Override
    public EventInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped, and an end-group tag makes parseUnknownField
                    // return false, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    eventName = input.readString();
                    break;
                }
                case 18: {
                    // Each field-2 occurrence carries one entry, with its key under inner tag 10
                    // and its value under inner tag 18. mergeMapEntry builds the map through the
                    // factory when eventTag is null and then puts the pair, so a repeated key
                    // keeps the later value.
                    eventTag = InternalNano.mergeMapEntry(input, eventTag, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static EventInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EventInfo(), data);
    }

    public static EventInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EventInfo().mergeFrom(input);
    }
}
