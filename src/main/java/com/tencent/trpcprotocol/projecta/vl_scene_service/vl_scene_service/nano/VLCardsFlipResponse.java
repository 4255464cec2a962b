/*
 * Encodes and decodes a response holding one nested Card as field 1, two paging flags as fields 2
 * and 4, and two string-to-string maps, pageContext as field 3 and prePageContext as field 5.
 * clear() sets the defaults: null for the message and maps, false for the flags. These defaults
 * are never written. computeSerializedSize and writeTo check the same fields in field-number
 * order, so their byte counts agree, and mergeFrom reads tags until the input ends and dispatches
 * each to its field.
 */
package com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.card.nano.Card;

import java.io.IOException;
import java.util.Map;

public final class VLCardsFlipResponse extends MessageNano {
    private static volatile VLCardsFlipResponse[] _emptyArray;
    public Card card;
    public boolean hasNextPage;
    public boolean hasPrePage;
    public Map<String, String> pageContext;
    public Map<String, String> prePageContext;

    public VLCardsFlipResponse() {
        clear();
    }

    public static VLCardsFlipResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VLCardsFlipResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VLCardsFlipResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VLCardsFlipResponse(), data);
    }

    public VLCardsFlipResponse clear() {
        this.card = null;
        this.hasNextPage = false;
        this.pageContext = null;
        this.hasPrePage = false;
        this.prePageContext = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Card card = this.card;
        if (card != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, card);
        }
        if (this.hasNextPage) {
            // A bool takes one byte whatever its value, so passing false still sizes the true
            // written below: tag 16 plus value 1 adds 2 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(2, false);
        }
        Map<String, String> pageContext = this.pageContext;
        if (pageContext != null) {
            computeSerializedSize += InternalNano.computeMapFieldSize(pageContext, 3, 9, 9);
        }
        if (this.hasPrePage) {
            // Same sizing as hasNextPage, with tag 32 for field 4.
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(4, false);
        }
        Map<String, String> prePageContext = this.prePageContext;
        return prePageContext != null ? computeSerializedSize + InternalNano.computeMapFieldSize(prePageContext, 5, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        Card card = this.card;
        if (card != null) {
            nano.writeMessage(1, card);
        }
        boolean hasNextPage = this.hasNextPage;
        // Only true is written; false is the default, so leaving it out reads back the same.
        if (hasNextPage) {
            nano.writeBool(2, hasNextPage);
        }
        Map<String, String> pageContext = this.pageContext;
        if (pageContext != null) {
            InternalNano.serializeMapField(nano, pageContext, 3, 9, 9);
        }
        boolean hasPrePage = this.hasPrePage;
        if (hasPrePage) {
            nano.writeBool(4, hasPrePage);
        }
        Map<String, String> prePageContext = this.prePageContext;
        if (prePageContext != null) {
            InternalNano.serializeMapField(nano, prePageContext, 5, 9, 9);
        }
        super.writeTo(nano);
    }

    public static VLCardsFlipResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VLCardsFlipResponse().mergeFrom(input);
    }

    @Override
    public VLCardsFlipResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Map<String, String> merged;
        // Supplies a map to mergeMapEntry when pageContext or prePageContext is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Dispatch: 10 is the card, 16 and 32 are the varint flags of fields 2 and 4, 26 and
            // 42 are map entries of fields 3 and 5, and anything else is skipped.
            if (s != 10) {
                if (s == 16) {
                    this.hasNextPage = input.readBool();
                } else if (s == 26) {
                    // Adds one entry per record and stores back the map, which may be newly made;
                    // a repeated key keeps the later value.
                    merged = InternalNano.mergeMapEntry(input, this.pageContext, mapFactory, 9, 9, null, 10, 18);
                    this.pageContext = merged;
                } else if (s == 32) {
                    this.hasPrePage = input.readBool();
                } else if (s != 42) {
                    // A false from skipField stops the read and returns what was merged so far.
                    if (!input.skipField(s)) {
                        return this;
                    }
                } else {
                    merged = InternalNano.mergeMapEntry(input, this.prePageContext, mapFactory, 9, 9, null, 10, 18);
                    this.prePageContext = merged;
                }
            } else {
                // An existing card is merged into rather than replaced, so several field 1 records
                // combine into one Card.
                if (this.card == null) {
                    this.card = new Card();
                }
                input.readMessage(this.card);
            }
        }
    }
}
