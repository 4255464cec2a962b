/*
 * Holds the result of a topic subscription: a numeric retcode, an error message and a failReason
 * map from string keys to string values, carried as protobuf nano fields 1 to 3. The map is
 * encoded as repeated entry messages through the library's InternalNano helpers, with 9 passed as
 * both the key type and the value type to mean string. A zero retcode, an empty errmsg and a null
 * map are all left out of the output.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class SubscribeTopicRsp extends MessageNano {
    private static volatile SubscribeTopicRsp[] _emptyArray;
    public String errmsg;
    /**
     * Null until an entry is read or a map is assigned; a null map writes nothing, while a
     * non-null map is handed to the map helpers.
     */
    public Map<String, String> failReason;
    public long retcode;

    public SubscribeTopicRsp() {
        clear();
    }

    public static SubscribeTopicRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SubscribeTopicRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SubscribeTopicRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscribeTopicRsp(), bytes);
    }

    public SubscribeTopicRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.failReason = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        Map<String, String> map = this.failReason;
        // computeMapFieldSize sizes each entry as a field-3 message holding its key and value,
        // matching what serializeMapField writes in writeTo.
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 3, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt64(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        Map<String, String> map = this.failReason;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 3, 9, 9);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public SubscribeTopicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The factory is passed to mergeMapEntry, which creates the map from it when needed.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 8) {
                this.retcode = input.readInt64();
            } else if (s == 18) {
                this.errmsg = input.readString();
            } else if (s == 26) {
                // Each field-3 occurrence is one entry message; 10 and 18 are the tags of its key
                // (field 1) and value (field 2), both length-delimited, and null is passed because
                // values are strings, not messages. The returned map is stored back because it may
                // be a newly created one.
                this.failReason = InternalNano.mergeMapEntry(input, this.failReason, mapFactory, 9, 9, null, 10, 18);
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }

    public static SubscribeTopicRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SubscribeTopicRsp().mergeFrom(input);
    }
}
