/*
 * Carries two int64 values, height and width, plus a map from int64 keys to int32 values, and
 * converts them to and from the protobuf wire format with the nano runtime. Zero values and a null
 * map are left off the wire. mergeFrom overwrites the scalars and adds each map entry it reads to
 * the existing map.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class PressureScreenReq extends MessageNano {
    private static volatile PressureScreenReq[] _emptyArray;
    public long height;
    public long width;
    /**
     * Null by default, and only a non-null map is sized and written. mergeFrom builds the map when
     * the first entry arrives.
     */
    public Map<Long, Integer> times;

    public PressureScreenReq() {
        this.clear();
    }

    public static PressureScreenReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PressureScreenReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PressureScreenReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PressureScreenReq(), bytes);
    }

    /**
     * -1 marks the cached size as stale, so the next size request recomputes it after the reset.
     */
    public PressureScreenReq clear() {
        this.height = 0L;
        this.width = 0L;
        this.times = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.height != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.height);
        }
        if (this.width != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.width);
        }
        if (this.times != null) {
            // Field 3 is encoded as one record per entry. The codes 3 and 5 are the descriptor
            // types for int64 keys and int32 values, and they must match the pair given to
            // serializeMapField.
            size += InternalNano.computeMapFieldSize(this.times, 3, 3, 5);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.height != 0L) {
            codedOutputByteBufferNano.writeInt64(1, this.height);
        }
        if (this.width != 0L) {
            codedOutputByteBufferNano.writeInt64(2, this.width);
        }
        if (this.times != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, this.times, 3, 3, 5);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static PressureScreenReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PressureScreenReq().mergeFrom(input);
    }

    @Override
    public PressureScreenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Obtained once per call. It supplies the map implementation used when times is still
        // null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2, both varints. Tag 26 is field 3, carried as
            // a length-delimited map entry.
            if (tag == 8) {
                this.height = input.readInt64();
                continue;
            }
            if (tag == 16) {
                this.width = input.readInt64();
                continue;
            }
            if (tag == 26) {
                // Each tag-26 record holds exactly one entry. Inside it, key tag 8 is field 1 and
                // value tag 16 is field 2, both varints. If a key repeats, the later value is
                // kept.
                this.times = InternalNano.mergeMapEntry(input, this.times, mapFactory, 3, 5, null, 8, 16);
                continue;
            }
            // skipField returns false on an end-group tag, which ends parsing of this message.
            if (input.skipField(tag)) continue;
            return this;
        }
    }
}
