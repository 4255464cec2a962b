/*
 * Holds a map from 64-bit game id to GameInfo message as protobuf map field 1, and converts it to
 * and from wire format. A null map means the field is absent, so nothing is sized or written for
 * it. mergeFrom builds the map up one entry at a time as tag-10 records arrive.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo;

import java.io.IOException;
import java.util.Map;

public final class BatchGetGameInfoRsp extends MessageNano {
    private static volatile BatchGetGameInfoRsp[] _emptyArray;
    public Map<Long, GameInfo> gameInfoMap;

    public BatchGetGameInfoRsp() {
        clear();
    }

    public static BatchGetGameInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetGameInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static BatchGetGameInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetGameInfoRsp(), data);
    }

    public BatchGetGameInfoRsp clear() {
        // The field is reset to null rather than to an empty map; the size and write paths both
        // treat null as having no entries.
        this.gameInfoMap = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Map<Long, GameInfo> map = this.gameInfoMap;
        if (map != null) {
            // The arguments name field 1 with an int64 key (protobuf type 3) and a message value
            // (type 11), the same types writeTo passes.
            return size + InternalNano.computeMapFieldSize(map, 1, 3, 11);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Map<Long, GameInfo> map = this.gameInfoMap;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 1, 3, 11);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchGetGameInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per parse and reused for every entry.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Each tag-10 record is one map entry, with its key under tag 8 and its value
                // under tag 18. The result is stored back because the call may supply a new map
                // when the field was still null.
                this.gameInfoMap = InternalNano.mergeMapEntry(input, this.gameInfoMap, mapFactory, 3, 11, new GameInfo(), 8, 18);
            }
        }
    }

    public static BatchGetGameInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchGetGameInfoRsp().mergeFrom(input);
    }
}
