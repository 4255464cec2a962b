/*
 * Message with a name string (field 1) and a string-to-string params map (field 2), plus its
 * protobuf nano encoding. Each map entry goes on the wire as one tag-18 record, with the key under
 * inner tag 10 and the value under inner tag 18. mergeFrom adds entries one record at a time and
 * creates the map on first use. A null map and an empty map both serialize to nothing.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;
import java.util.Map;

public final class ExpInfo extends MessageNano {

    private static volatile ExpInfo[] _emptyArray;

    public String name;
    /**
     * clear leaves this null. It stays null until a map entry is parsed or a caller assigns a map.
     */
    public Map<String, String> params;

    public static ExpInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ExpInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExpInfo() {
        clear();
    }

    public ExpInfo clear() {
        name = "";
        params = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // name must not be null, since equals is called on it. An empty name is treated as absent.
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (params != null) {
            // Sums the tag, length and key/value encodings of every entry in field 2. writeTo uses
            // the same null check, so the cached size matches the bytes written.
            size += InternalNano.computeMapFieldSize(params, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (params != null) {
            InternalNano.serializeMapField(output, params, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    @Override
    public ExpInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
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
                    name = input.readString();
                    break;
                }
                case 18: {
                    // Reads one entry and returns the map, which the factory creates when params
                    // was null, so the result must be stored back. A repeated key replaces the
                    // earlier value.
                    params = InternalNano.mergeMapEntry(input, params, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
            }
        }
    }

    public static ExpInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExpInfo(), data);
    }

    public static ExpInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExpInfo().mergeFrom(input);
    }
}
