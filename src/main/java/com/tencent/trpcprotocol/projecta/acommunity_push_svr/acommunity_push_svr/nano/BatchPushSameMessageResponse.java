/*
 * Holds one result of a batch push as a protobuf nano message: a return code, an error message, a
 * channel type and two string-to-string maps of failures. computeSerializedSize and writeTo walk
 * the fields in the same field-number order and skip the same defaults (zero ints, empty errmsg,
 * null maps), so the computed size matches the bytes written. mergeFrom reads tagged fields back
 * and merges map entries into any map already present. The static parseFrom methods run mergeFrom
 * on a fresh instance.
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

public final class BatchPushSameMessageResponse extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray. The volatile field plus the second null
     * check under the library lock mean only one array is ever published, even with concurrent
     * first calls.
     */
    private static volatile BatchPushSameMessageResponse[] _emptyArray;

    public int channelType;
    public String errmsg;
    public Map<String, String> pushFailIdRes;
    public Map<String, String> pushFailRes;
    public int retcode;

    public static BatchPushSameMessageResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchPushSameMessageResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchPushSameMessageResponse() {
        clear();
    }

    /**
     * Resets every field to its default. The maps become null rather than empty, so a cleared
     * message writes no map bytes. cachedSize -1 marks any cached serialized size as stale.
     */
    public BatchPushSameMessageResponse clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.pushFailRes = null;
        this.channelType = 0;
        this.pushFailIdRes = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // errmsg must not be null here or in writeTo, because equals is called on it. clear sets
        // it to "".
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        Map<String, String> pushFailRes = this.pushFailRes;
        if (pushFailRes != null) {
            // The two 9s give the protobuf descriptor type string for both key and value. Each
            // entry is sized as its own field-3 submessage.
            size += InternalNano.computeMapFieldSize(pushFailRes, 3, 9, 9);
        }
        int channelType = this.channelType;
        if (channelType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, channelType);
        }
        Map<String, String> pushFailIdRes = this.pushFailIdRes;
        return pushFailIdRes != null ? size + InternalNano.computeMapFieldSize(pushFailIdRes, 5, 9, 9) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        Map<String, String> pushFailRes = this.pushFailRes;
        if (pushFailRes != null) {
            InternalNano.serializeMapField(output, pushFailRes, 3, 9, 9);
        }
        int channelType = this.channelType;
        if (channelType != 0) {
            output.writeInt32(4, channelType);
        }
        Map<String, String> pushFailIdRes = this.pushFailIdRes;
        if (pushFailIdRes != null) {
            InternalNano.serializeMapField(output, pushFailIdRes, 5, 9, 9);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchPushSameMessageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // mergeMapEntry uses this factory to create the map when the field is still null.
        MapFactories.MapFactory _map_filter = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are the field number shifted left three bits plus the wire type. 8 is field 1
            // as a varint, 18 is field 2 length-delimited, 26 and 42 are the map fields 3 and 5,
            // and 32 is field 4 as a varint.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag != 26) {
                if (tag == 32) {
                    this.channelType = input.readInt32();
                } else if (tag != 42) {
                    // Unrecognised fields are skipped. skipField returns false on an end-group
                    // tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    // Inside each entry the key has tag 10 and the value has tag 18. Entries are
                    // put into the existing map, so a repeated key overwrites the earlier value.
                    this.pushFailIdRes = InternalNano.mergeMapEntry(input, this.pushFailIdRes, _map_filter, 9, 9, null, 10, 18);
                }
            } else {
                this.pushFailRes = InternalNano.mergeMapEntry(input, this.pushFailRes, _map_filter, 9, 9, null, 10, 18);
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static BatchPushSameMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchPushSameMessageResponse(), data);
    }

    public static BatchPushSameMessageResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchPushSameMessageResponse().mergeFrom(input);
    }
}
