/*
 * Response holding a nested CommonCardData, a search id, two int32 values and a map from string
 * keys to boolean values, carried as fields 1 to 5 on the protobuf wire. computeSerializedSize and
 * writeTo skip the same defaults in the same field order, and the map is written only when it is
 * non-null. mergeFrom merges into an existing data message, overwrites the scalars and strings,
 * and adds each map entry it reads to expDatas, creating the map when it is still null.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;
import java.util.Map;

public final class SearchQueryNewRsp extends MessageNano {
    private static volatile SearchQueryNewRsp[] _emptyArray;
    /**
     * Null means absent. A parsed data field is merged into any existing instance.
     */
    public CommonCardData data;
    /**
     * Must stay non-null, because the size and write paths call equals on it.
     */
    public String searchId;
    public int adPriority;
    public int onlineLens;
    /**
     * Null by default, and only a non-null map is sized and written.
     */
    public Map<String, Boolean> expDatas;

    public SearchQueryNewRsp() {
        this.clear();
    }

    public static SearchQueryNewRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new SearchQueryNewRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SearchQueryNewRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SearchQueryNewRsp(), bytes);
    }

    public SearchQueryNewRsp clear() {
        this.data = null;
        this.searchId = "";
        this.adPriority = 0;
        this.onlineLens = 0;
        this.expDatas = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.data != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.data);
        }
        if (!this.searchId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.searchId);
        }
        if (this.adPriority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.adPriority);
        }
        if (this.onlineLens != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.onlineLens);
        }
        if (this.expDatas != null) {
            // The descriptor type codes 9 and 8 mean string keys and boolean values. The same pair
            // is passed to serializeMapField and must match the types mergeMapEntry reads.
            size += InternalNano.computeMapFieldSize(this.expDatas, 5, 9, 8);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.data != null) {
            codedOutputByteBufferNano.writeMessage(1, this.data);
        }
        if (!this.searchId.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.searchId);
        }
        if (this.adPriority != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.adPriority);
        }
        if (this.onlineLens != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.onlineLens);
        }
        if (this.expDatas != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, this.expDatas, 5, 9, 8);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static SearchQueryNewRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SearchQueryNewRsp().mergeFrom(input);
    }

    @Override
    public SearchQueryNewRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Obtained once per call. It is used when a map entry arrives while expDatas is still
        // null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            // Tag 10 is field 1 as an embedded message. Tag 18 is field 2, tags 24 and 32 are
            // fields 3 and 4 as varints, and tag 42 is field 5 as length-delimited map entries.
            if (tag == 10) {
                if (this.data == null) {
                    // Created only on first use. Later occurrences merge into the same instance.
                    this.data = new CommonCardData();
                }
                input.readMessage(this.data);
                continue;
            }
            if (tag == 18) {
                this.searchId = input.readString();
                continue;
            }
            if (tag == 24) {
                this.adPriority = input.readInt32();
                continue;
            }
            if (tag == 32) {
                this.onlineLens = input.readInt32();
                continue;
            }
            if (tag == 42) {
                // Inside each entry, the key is tag 10 (field 1, length-delimited) and the value
                // is tag 16 (field 2, varint). If a key repeats, the later value is kept.
                this.expDatas = InternalNano.mergeMapEntry(input, this.expDatas, mapFactory, 9, 8, null, 10, 16);
                continue;
            }
            // End-group tags make skipField return false, which ends parsing and returns what has
            // been read.
            if (input.skipField(tag)) continue;
            return this;
        }
    }
}
