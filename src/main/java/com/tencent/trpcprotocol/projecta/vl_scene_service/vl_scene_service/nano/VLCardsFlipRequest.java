/*
 * Encodes and decodes a request holding a nested FlipInfo message as field 1 and two
 * string-to-string maps, pageParams as field 2 and pageContext as field 3. Null stands for absent
 * throughout: clear() nulls all three, the size and write methods skip nulls, and mergeFrom
 * creates an object or map only when its tag arrives. computeSerializedSize and writeTo visit the
 * fields in the same order with the same numbers, so the computed size matches the bytes written.
 */
package com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.card.nano.FlipInfo;

import java.io.IOException;
import java.util.Map;

public final class VLCardsFlipRequest extends MessageNano {
    private static volatile VLCardsFlipRequest[] _emptyArray;
    public FlipInfo flipInfo;
    public Map<String, String> pageContext;
    public Map<String, String> pageParams;

    public VLCardsFlipRequest() {
        clear();
    }

    public static VLCardsFlipRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VLCardsFlipRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VLCardsFlipRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VLCardsFlipRequest(), data);
    }

    public VLCardsFlipRequest clear() {
        this.flipInfo = null;
        this.pageParams = null;
        this.pageContext = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        FlipInfo flipInfo = this.flipInfo;
        if (flipInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, flipInfo);
        }
        Map<String, String> pageParams = this.pageParams;
        if (pageParams != null) {
            // Both 9s give string as the key and value type. Each entry is sized as its own field
            // 2 record, so a map of three entries adds three records.
            computeSerializedSize += InternalNano.computeMapFieldSize(pageParams, 2, 9, 9);
        }
        Map<String, String> pageContext = this.pageContext;
        return pageContext != null ? computeSerializedSize + InternalNano.computeMapFieldSize(pageContext, 3, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        FlipInfo flipInfo = this.flipInfo;
        if (flipInfo != null) {
            nano.writeMessage(1, flipInfo);
        }
        Map<String, String> pageParams = this.pageParams;
        if (pageParams != null) {
            InternalNano.serializeMapField(nano, pageParams, 2, 9, 9);
        }
        Map<String, String> pageContext = this.pageContext;
        if (pageContext != null) {
            InternalNano.serializeMapField(nano, pageContext, 3, 9, 9);
        }
        super.writeTo(nano);
    }

    public static VLCardsFlipRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VLCardsFlipRequest().mergeFrom(input);
    }

    @Override
    public VLCardsFlipRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Map<String, String> merged;
        // One factory serves the whole read; mergeMapEntry uses it to supply a map when the target
        // field is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                // An existing FlipInfo is merged into, not replaced, so merging into a filled
                // request combines the two messages.
                if (this.flipInfo == null) {
                    this.flipInfo = new FlipInfo();
                }
                input.readMessage(this.flipInfo);
            } else if (s == 18) {
                // Each tag 18 record holds one entry, with key tag 10 and value tag 18 inside it.
                // The returned map is stored back because it may be newly made, and a repeated key
                // keeps the later value.
                merged = InternalNano.mergeMapEntry(input, this.pageParams, mapFactory, 9, 9, null, 10, 18);
                this.pageParams = merged;
            } else if (s != 26) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                merged = InternalNano.mergeMapEntry(input, this.pageContext, mapFactory, 9, 9, null, 10, 18);
                this.pageContext = merged;
            }
        }
    }
}
