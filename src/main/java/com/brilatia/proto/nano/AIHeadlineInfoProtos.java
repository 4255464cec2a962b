/*
 * Holds two string-keyed maps, event counts as 64-bit integers and tag weights as doubles, and
 * converts them to and from the protocol buffer wire format through the nano runtime. The runtime
 * asks computeSerializedSize for the length before writeTo runs, so both methods must treat the
 * maps the same way. mergeFrom reads one tag at a time and adds a single map entry per matching
 * tag. A null map means the field is absent: it costs no bytes and writes nothing.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public interface AIHeadlineInfoProtos {

    public static final class AIHeadlineInfo extends MessageNano {

        /**
         * Zero-length array created on first use; volatile so a thread that sees it non-null also
         * sees the finished array.
         */
        private static volatile AIHeadlineInfo[] _emptyArray;

        public Map<String, Long> events;
        public Map<String, Double> tags;

        /**
         * Double-checked set-up under the runtime's shared lock. The outer check skips locking
         * once the array exists, and the inner check stops two racing threads from each making
         * one.
         */
        public static AIHeadlineInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AIHeadlineInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AIHeadlineInfo() {
            clear();
        }

        public AIHeadlineInfo clear() {
            events = null;
            tags = null;
            // -1 marks the cached serialized size as unknown, so the next size query recomputes
            // it.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (events != null) {
                // Each map entry is counted as its own length-delimited record under field 1,
                // holding a key and a value.
                size += InternalNano.computeMapFieldSize(events, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_INT64);
            }
            if (tags != null) {
                size += InternalNano.computeMapFieldSize(tags, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_DOUBLE);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (events != null) {
                InternalNano.serializeMapField(output, events, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_INT64);
            }
            if (tags != null) {
                InternalNano.serializeMapField(output, tags, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_DOUBLE);
            }
            super.writeTo(output);
        }

        @Override
        public AIHeadlineInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the input is used up, which ends the loop through case 0.
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Tag 10 is field 1, length-delimited: 1 << 3 | 2. Inside each entry the
                        // key has tag 10 and the value has tag 16 (field 2, varint). mergeMapEntry
                        // gets the current map, which is null before the first entry; the factory
                        // then supplies a new map, and the returned map is kept.
                        events = InternalNano.mergeMapEntry(input, events, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_INT64, null, 10, 16);
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2, length-delimited. The entry value tag is 17 (field 2,
                        // wire type 1, 64-bit fixed), which matches the double values.
                        tags = InternalNano.mergeMapEntry(input, tags, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_DOUBLE, null, 10, 17);
                        break;
                    }
                }
            }
        }

        public static AIHeadlineInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AIHeadlineInfo(), data);
        }

        public static AIHeadlineInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AIHeadlineInfo().mergeFrom(input);
        }
    }

}
