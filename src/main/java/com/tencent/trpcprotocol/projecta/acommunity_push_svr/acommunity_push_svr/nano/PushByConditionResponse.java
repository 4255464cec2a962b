/*
 * Holds a condition-push result with an int result code, error text, a string-to-string result map
 * and a channel type, and converts it to and from protobuf wire bytes. A null map means no entries
 * and writes nothing. A non-null map is written as one nested key/value record per entry under
 * field 3. mergeFrom adds each entry record it reads to the map, creating the map if it is still
 * null.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class PushByConditionResponse extends MessageNano {

    public int retcode;
    public String errmsg;
    public Map<String, String> pushResult;
    public int channelType;

    public PushByConditionResponse() {
        clear();
    }

    /**
     * Returns a shared zero-length array created on first call under the library lock. The
     * volatile field makes the finished array visible to other threads.
     */
    public static PushByConditionResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushByConditionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PushByConditionResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushByConditionResponse(), data);
    }

    public static PushByConditionResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PushByConditionResponse().mergeFrom(input);
    }

    /**
     * pushResult is reset to null rather than an empty map. Callers that read it after clear() or
     * parsing must handle null when no entries arrived.
     */
    public PushByConditionResponse clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.pushResult = null;
        this.channelType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        Map<String, String> pushResult = this.pushResult;
        if (pushResult != null) {
            // The two 9s are the protobuf type number for string, used for key and value. Each map
            // entry is sized as its own field-3 record wrapping a key and a value.
            size += InternalNano.computeMapFieldSize(pushResult, 3, 9, 9);
        }
        int channelType = this.channelType;
        // channelType follows the same default-omission rule as retcode: 0 contributes nothing.
        return channelType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, channelType) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        Map<String, String> pushResult = this.pushResult;
        if (pushResult != null) {
            // Writes entries with the same field number and types used for sizing, so the output
            // length matches computeSerializedSize.
            InternalNano.serializeMapField(output, pushResult,
                    3, 9, 9);
        }
        int channelType = this.channelType;
        if (channelType != 0) {
            output.writeInt32(4, channelType);
        }
        super.writeTo(output);
    }

    @Override
    public PushByConditionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The map factory is fetched once per parse and handed to mergeMapEntry, which uses it to
        // create the map when the first entry arrives.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.retcode = input.readInt32();
                } else if (tag == 18) {
                    this.errmsg = input.readString();
                } else if (tag == 26) {
                    // Each tag 26 carries one entry. Inside the entry, tag 10 marks the key (entry
                    // field 1) and tag 18 the value (entry field 2). The call returns the map,
                    // which may be newly created, so the result must be stored back.
                    this.pushResult = InternalNano.mergeMapEntry(input,
                            this.pushResult, mapFactory, 9, 9, null, 10, 18);
                } else if (tag == 32) {
                    // Tag 32 is field 4 as a varint. A negative channel type read here arrives as
                    // a sign-extended int64 and is cut to int32 by readInt32.
                    this.channelType = input.readInt32();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    private static volatile PushByConditionResponse[] _emptyArray;
}
