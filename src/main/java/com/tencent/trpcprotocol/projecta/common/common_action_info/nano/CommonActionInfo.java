/*
 * Holds an action type string and an optional string-to-string map, and converts them to and from
 * protobuf wire format. clear sets the defaults. computeSerializedSize and writeTo emit only
 * fields that differ from those defaults. mergeFrom reads tags until the input ends, so a field
 * left at its default reads back the same as one never set.
 */
package com.tencent.trpcprotocol.projecta.common.common_action_info.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class CommonActionInfo extends MessageNano {

    /**
     * Shared zero-length array, built once by emptyArray. It is volatile, so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile CommonActionInfo[] _emptyArray;

    public String actionType;
    public Map<String, String> extInfo;

    public static CommonActionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null test, inside the lock, stops two threads that both passed the
                // first test from each building an array.
                if (_emptyArray == null) {
                    _emptyArray = new CommonActionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonActionInfo() {
        clear();
    }

    public CommonActionInfo clear() {
        // actionType must stay non-null, because the size and write paths call equals on it. A
        // null map is allowed and means no entries.
        actionType = "";
        extInfo = null;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!actionType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, actionType);
        }
        if (extInfo != null) {
            size += InternalNano.computeMapFieldSize(extInfo, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // This must test the same conditions as computeSerializedSize, because the message length
        // is taken from that method before these bytes are written.
        if (!actionType.equals("")) {
            output.writeString(1, actionType);
        }
        if (extInfo != null) {
            InternalNano.serializeMapField(output, extInfo, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    @Override
    public CommonActionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 and 18 is field 2, both length-delimited. readTag gives 0 at the end of input.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped. A false result ends this message with whatever
                    // has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    actionType = input.readString();
                    break;
                }
                case 18: {
                    // Reads one map entry whose key and value carry tags 10 and 18 inside the
                    // entry, and creates the map on first use. A repeated key replaces the earlier
                    // value.
                    extInfo = InternalNano.mergeMapEntry(input, extInfo, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
            }
        }
    }

    /**
     * Any read error from the byte array surfaces as InvalidProtocolBufferNanoException.
     */
    public static CommonActionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonActionInfo(), data);
    }

    public static CommonActionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonActionInfo().mergeFrom(input);
    }
}
