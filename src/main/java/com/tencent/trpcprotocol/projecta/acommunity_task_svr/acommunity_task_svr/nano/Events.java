/*
 * Holds one event record as a protobuf nano message, with userId, qimei, eventType, an int32
 * value, a 64-bit eventTime, a string-to-string extra map and an extraJson string in fields 1 to
 * 7. mergeFrom reads the fields by tag and builds the map one entry at a time through
 * InternalNano. computeSerializedSize and writeTo emit the fields in number order and leave out
 * empty strings, zeros and a null map, so the size matches the bytes written.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class Events extends MessageNano {
    private static volatile Events[] _emptyArray;
    public long eventTime;
    public String eventType;
    /**
     * Null until the first map entry is parsed or the caller assigns a map. A null map is not
     * written.
     */
    public Map<String, String> extra;
    public String extraJson;

    public String qimei;
    public String userId;
    public int value;

    public Events() {
        clear();
    }

    public static Events[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Events[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Events parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Events(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public Events mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The map factory is fetched once per parse and used to create extra when the first entry
        // arrives.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Tags 10, 18 and 26 are the strings in fields 1 to 3. Tags 32 and 40 are the varints
            // of fields 4 and 5 (4 << 3 | 0, 5 << 3 | 0). Tag 50 is a field 6 map entry and tag 58
            // is the field 7 string.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.userId = input.readString();
                } else if (tag == 18) {
                    this.qimei = input.readString();
                } else if (tag == 26) {
                    this.eventType = input.readString();
                } else if (tag == 32) {
                    this.value = input.readInt32();
                } else if (tag != 40) {
                    if (tag != 50) {
                        if (tag != 58) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.extraJson = input.readString();
                        }
                    } else {
                        // Each tag-50 entry is a separate length-delimited message whose key and
                        // value are strings (type 9), under inner tags 10 and 18. Entries merge
                        // into the map already held, so a repeated key keeps the last value read.
                        this.extra = InternalNano.mergeMapEntry(input, this.extra, mapFactory, 9, 9, null, 10, 18);
                    }
                } else {
                    this.eventTime = input.readInt64();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Sets the map reference to null rather than emptying it, so a map the caller still holds is
     * left unchanged.
     */
    public Events clear() {
        this.userId = "";
        this.qimei = "";
        this.eventType = "";
        this.value = 0;
        this.eventTime = 0L;
        this.extra = null;
        this.extraJson = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        }
        if (!this.qimei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.qimei);
        }
        if (!this.eventType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.eventType);
        }
        int value = this.value;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, value);
        }
        long eventTime = this.eventTime;
        // eventTime is written as an int64 varint, so a negative value costs ten bytes.
        if (eventTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, eventTime);
        }
        Map<String, String> map = this.extra;
        if (map != null) {
            // Each map entry is sized as its own field 6 message holding a string key and a string
            // value. An empty but non-null map adds nothing.
            size += InternalNano.computeMapFieldSize(map, 6, 9, 9);
        }
        return !this.extraJson.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(7, this.extraJson) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.userId.equals("")) {
            output.writeString(1, this.userId);
        }
        if (!this.qimei.equals("")) {
            output.writeString(2, this.qimei);
        }
        if (!this.eventType.equals("")) {
            output.writeString(3, this.eventType);
        }
        int value = this.value;
        if (value != 0) {
            output.writeInt32(4, value);
        }
        long eventTime = this.eventTime;
        if (eventTime != 0) {
            output.writeInt64(5, eventTime);
        }
        Map<String, String> map = this.extra;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 6, 9, 9);
        }
        if (!this.extraJson.equals("")) {
            output.writeString(7, this.extraJson);
        }
        super.writeTo(output);
    }

    public static Events parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Events().mergeFrom(input);
    }
}
