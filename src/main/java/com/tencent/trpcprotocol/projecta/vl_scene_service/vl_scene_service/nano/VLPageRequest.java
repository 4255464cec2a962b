/*
 * Encodes and decodes a request of two string-to-string maps, pageParams as field 1 and
 * pageContext as field 2; in VLCardsFlipRequest the same names are fields 2 and 3. A null map is
 * absent: clear() nulls both, the size and write methods skip nulls, and mergeFrom creates a map
 * only when an entry for it arrives. The size and write methods visit the maps in the same order,
 * so their counts agree.
 */
package com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class VLPageRequest extends MessageNano {
    private static volatile VLPageRequest[] _emptyArray;
    public Map<String, String> pageContext;
    public Map<String, String> pageParams;

    public VLPageRequest() {
        clear();
    }

    public static VLPageRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VLPageRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VLPageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VLPageRequest(), data);
    }

    public VLPageRequest clear() {
        this.pageParams = null;
        this.pageContext = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Map<String, String> pageParams = this.pageParams;
        if (pageParams != null) {
            // Every entry is its own field 1 record holding key tag 10 and value tag 18, so two
            // entries add two records.
            computeSerializedSize += InternalNano.computeMapFieldSize(pageParams, 1, 9, 9);
        }
        Map<String, String> pageContext = this.pageContext;
        return pageContext != null ? computeSerializedSize + InternalNano.computeMapFieldSize(pageContext, 2, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        Map<String, String> pageParams = this.pageParams;
        if (pageParams != null) {
            InternalNano.serializeMapField(nano, pageParams, 1, 9, 9);
        }
        Map<String, String> pageContext = this.pageContext;
        if (pageContext != null) {
            InternalNano.serializeMapField(nano, pageContext, 2, 9, 9);
        }
        super.writeTo(nano);
    }

    public static VLPageRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VLPageRequest().mergeFrom(input);
    }

    @Override
    public VLPageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Map<String, String> merged;
        // One factory serves the whole read and supplies a map whenever the target field is still
        // null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // 10 routes to pageParams and 18 to pageContext. The 10 and 18 passed to mergeMapEntry
            // are tags inside one entry's bytes, so they never reach this dispatch.
            if (s != 10) {
                if (s != 18) {
                    if (!input.skipField(s)) {
                        return this;
                    }
                } else {
                    // The returned map is stored back because it may be newly made; a repeated key
                    // keeps the later value.
                    merged = InternalNano.mergeMapEntry(input, this.pageContext, mapFactory, 9, 9, null, 10, 18);
                    this.pageContext = merged;
                }
            } else {
                merged = InternalNano.mergeMapEntry(input, this.pageParams, mapFactory, 9, 9, null, 10, 18);
                this.pageParams = merged;
            }
        }
    }
}
