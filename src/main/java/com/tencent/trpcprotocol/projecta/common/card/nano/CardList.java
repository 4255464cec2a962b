/*
 * Wraps a repeated list of Card messages at field 1 and handles its wire encoding. The cards array
 * starts as Card's shared empty array. Size and write both walk the array and skip null slots.
 * mergeFrom grows the array once for each run of consecutive cards it reads and appends them after
 * the existing ones.
 */
package com.tencent.trpcprotocol.projecta.common.card.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CardList extends MessageNano {
    private static volatile CardList[] _emptyArray;
    public Card[] cards;

    public CardList() {
        clear();
    }

    public static CardList[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new CardList[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CardList parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardList(), bs);
    }

    public CardList clear() {
        // Uses Card's shared zero-length array as the default, so an empty list needs no
        // allocation.
        this.cards = Card.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Card[] cardArr = this.cards;
        // Null elements are skipped here and in writeTo, so a list with holes serializes as if it
        // were compacted.
        if (cardArr != null && cardArr.length > 0) {
            int i = 0;
            while (true) {
                Card[] cardArr2 = this.cards;
                if (i >= cardArr2.length) {
                    break;
                }
                Card card = cardArr2[i];
                if (card != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, card);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Card[] cardArr = this.cards;
        if (cardArr != null && cardArr.length > 0) {
            int i = 0;
            while (true) {
                Card[] cardArr2 = this.cards;
                if (i >= cardArr2.length) {
                    break;
                }
                Card card = cardArr2[i];
                if (card != null) {
                    // Each card is written as a length-prefixed message under tag 1.
                    codedOutputByteBufferNano.writeMessage(1, card);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static CardList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CardList().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CardList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                // Counts how many consecutive tag-10 records start here, this one included,
                // without consuming them, so the array is resized once per run rather than once
                // per card.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                Card[] cardArr = this.cards;
                int length = cardArr == null ? 0 : cardArr.length;
                // Example: with 2 cards already held and a run of 3, the new array has 5 slots,
                // and the old 2 are copied to slots 0 and 1.
                int i = arrayLength + length;
                Card[] cardArr2 = new Card[i];
                if (length != 0) {
                    System.arraycopy(cardArr, 0, cardArr2, 0, length);
                }
                // Continuing the example, slots 2 and 3 are read here, each followed by readTag to
                // consume the next card's tag; slot 4 is read after the loop with no readTag,
                // leaving the following tag to the outer loop.
                while (length < i - 1) {
                    cardArr2[length] = new Card();
                    input.readMessage(cardArr2[length]);
                    input.readTag();
                    length++;
                }
                cardArr2[length] = new Card();
                input.readMessage(cardArr2[length]);
                this.cards = cardArr2;
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
