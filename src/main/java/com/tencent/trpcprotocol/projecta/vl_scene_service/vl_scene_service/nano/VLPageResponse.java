/*
 * Encodes and decodes a page response: a repeated Card list as field 1, paging flags as fields 2
 * and 4, string-to-string maps as fields 3 and 5, and reportPageId as string field 6. Defaults set
 * by clear() are never written: an empty card array, false, null and the empty string.
 * computeSerializedSize and writeTo check the same fields in field-number order so their counts
 * agree. mergeFrom appends incoming cards to the existing array, reading each run of consecutive
 * card records in one pass, and overwrites the other fields with the last value seen.
 */
package com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.card.nano.Card;

import java.io.IOException;
import java.util.Map;

public final class VLPageResponse extends MessageNano {
    private static volatile VLPageResponse[] _emptyArray;
    /**
     * Starts as Card.emptyArray() from clear(), not null; null slots are skipped when sizing and
     * writing.
     */
    public Card[] cardList;
    public boolean hasNextPage;
    public boolean hasPrePage;
    public Map<String, String> pageContext;
    public Map<String, String> prePageContext;
    public String reportPageId;

    public VLPageResponse() {
        clear();
    }

    public static VLPageResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VLPageResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VLPageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VLPageResponse(), data);
    }

    public VLPageResponse clear() {
        this.cardList = Card.emptyArray();
        this.hasNextPage = false;
        this.pageContext = null;
        this.hasPrePage = false;
        this.prePageContext = null;
        this.reportPageId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Card[] cardList = this.cardList;
        // Null slots are skipped: a list of three with the middle one null is sized and written as
        // two records and reads back as length 2.
        if (cardList != null && cardList.length > 0) {
            int i = 0;
            while (true) {
                Card[] cards = this.cardList;
                if (i >= cards.length) {
                    break;
                }
                Card card = cards[i];
                if (card != null) {
                    // Cards are not packed; each is a separate field 1 record with its own tag and
                    // length prefix.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, card);
                }
                i++;
            }
        }
        if (this.hasNextPage) {
            // A bool takes one byte whatever its value, so false here sizes the same as the true
            // written below.
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(2, false);
        }
        Map<String, String> pageContext = this.pageContext;
        if (pageContext != null) {
            computeSerializedSize += InternalNano.computeMapFieldSize(pageContext, 3, 9, 9);
        }
        if (this.hasPrePage) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(4, false);
        }
        Map<String, String> prePageContext = this.prePageContext;
        if (prePageContext != null) {
            computeSerializedSize += InternalNano.computeMapFieldSize(prePageContext, 5, 9, 9);
        }
        // Field 6 is left out when empty, matching the write below.
        return !this.reportPageId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.reportPageId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        Card[] cardList = this.cardList;
        if (cardList != null && cardList.length > 0) {
            int i = 0;
            while (true) {
                Card[] cards = this.cardList;
                if (i >= cards.length) {
                    break;
                }
                Card card = cards[i];
                if (card != null) {
                    nano.writeMessage(1, card);
                }
                i++;
            }
        }
        boolean hasNextPage = this.hasNextPage;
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
        if (!this.reportPageId.equals("")) {
            nano.writeString(6, this.reportPageId);
        }
        super.writeTo(nano);
    }

    public static VLPageResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VLPageResponse().mergeFrom(input);
    }

    @Override
    public VLPageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Map<String, String> merged;
        // Supplies a map when pageContext or prePageContext is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Dispatch: 16 and 32 are the flags, 26 and 42 map entries, 50 is reportPageId (6 << 3
            // | 2), and 10, handled last, is a card; other tags are skipped.
            if (s != 10) {
                if (s == 16) {
                    this.hasNextPage = input.readBool();
                } else if (s == 26) {
                    merged = InternalNano.mergeMapEntry(input, this.pageContext, mapFactory, 9, 9, null, 10, 18);
                    this.pageContext = merged;
                } else if (s == 32) {
                    this.hasPrePage = input.readBool();
                } else if (s == 42) {
                    merged = InternalNano.mergeMapEntry(input, this.prePageContext, mapFactory, 9, 9, null, 10, 18);
                    this.prePageContext = merged;
                } else if (s != 50) {
                    if (!input.skipField(s)) {
                        return this;
                    }
                } else {
                    this.reportPageId = input.readString();
                }
            } else {
                // Grow the array by the number of consecutive card entries and read them all
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                Card[] cardList = this.cardList;
                // Old cards stay in front, so later card runs or further mergeFrom calls append
                // rather than replace.
                int length = cardList == null ? 0 : cardList.length;
                // count includes the record whose tag was just read, so it is at least 1. With 2
                // cards held and 3 new records, the array has 5 slots and indexes 0 and 1 keep the
                // old cards.
                Card[] cards = new Card[(count + length)];
                if (length != 0) {
                    System.arraycopy(cardList, 0, cards, 0, length);
                }
                // Reads all but the last new card, with an input.readTag() call after each. The last
                // card is read after the loop without that call, so the outer loop's own input.readTag()
                // comes next. In the example, indexes 2 and 3 are read here and index 4 below.
                while (length < cards.length - 1) {
                    Card card = new Card();
                    cards[length] = card;
                    input.readMessage(card);
                    // Consumes the next tag 10 counted above, so the following readMessage starts
                    // at that card's body.
                    input.readTag();
                    length++;
                }
                Card card = new Card();
                cards[length] = card;
                input.readMessage(card);
                // cardList is swapped only after every read succeeds; if readMessage throws, the
                // field still holds the old array.
                this.cardList = cards;
            }
        }
    }
}
