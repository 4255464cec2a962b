/*
 * Defines a protobuf-nano message made of one string field and four optional sub-message fields.
 * clear() resets every field to its wire default. computeSerializedSize() and writeTo() both walk
 * fields 1 to 5 in order and skip any field still at its default. They must test exactly the same
 * conditions, because the library sizes the buffer from one and fills it with the other.
 * mergeFrom() reads tag after tag into the same instance until the input ends. Reading into an
 * existing instance therefore layers the new fields over the old ones.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.IOException;

public final class Item extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(). It is created on first use and then
     * reused by every caller.
     */
    private static volatile Item[] _emptyArray;
    public VoteItems voteItems;
    public String type;
    public HotWords hotWords;
    public Text text;
    public CommonCardItem cardItems;

    public Item() {
        clear();
    }

    /**
     * Double-checked lazy initialisation. The volatile field makes the finished array visible to
     * other threads. The second null test inside the library-wide lock stops two threads from each
     * creating an array.
     */
    public static Item[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new Item[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a fresh instance and fills it from the whole byte array. Malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        Item item = new Item();
        return MessageNano.mergeFrom(item, data);
    }

    /**
     * Setting cachedSize to -1 marks the size as not yet computed, so the next size query
     * recomputes it instead of using a stale value.
     */
    public Item clear() {
        this.type = "";
        this.text = null;
        this.hotWords = null;
        this.cardItems = null;
        this.voteItems = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty string is the default value and is never written. After parsing, an empty type
        // and a type that was never sent therefore look the same.
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
        }
        Text text = this.text;
        if (text != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, text);
        }
        HotWords hotWords = this.hotWords;
        if (hotWords != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, hotWords);
        }
        CommonCardItem commonCardItem = this.cardItems;
        if (commonCardItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, commonCardItem);
        }
        VoteItems voteItems = this.voteItems;
        if (voteItems != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(5, voteItems);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in the same order and under the same tests as
        // computeSerializedSize(), so the number of bytes written equals the size computed.
        if (!this.type.equals("")) {
            output.writeString(1, this.type);
        }
        Text text = this.text;
        if (text != null) {
            output.writeMessage(2, text);
        }
        HotWords hotWords = this.hotWords;
        if (hotWords != null) {
            output.writeMessage(3, hotWords);
        }
        CommonCardItem commonCardItem = this.cardItems;
        if (commonCardItem != null) {
            output.writeMessage(4, commonCardItem);
        }
        VoteItems voteItems = this.voteItems;
        if (voteItems != null) {
            output.writeMessage(5, voteItems);
        }
        // Base-class content goes after the declared fields, matching where
        // computeSerializedSize() started its count.
        super.writeTo(output);
    }

    public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Item().mergeFrom(input);
    }

    @Override
    public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number shifted left by 3, OR'd with the wire type. For example 10
        // = 1<<3|2 is field 1 as length-delimited, 18 is field 2, and 42 = 5<<3|2 is field 5.
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    // Unknown fields are skipped. skipField returns false on an
                                    // end-group tag, and that ends this message.
                                    if (!input.skipField(tag)) {
                                        break;
                                    }
                                } else {
                                    // An existing sub-message is reused rather than replaced, so a
                                    // field that occurs twice merges its second copy into the
                                    // first.
                                    if (this.voteItems == null) {
                                        this.voteItems = new VoteItems();
                                    }
                                    input.readMessage(this.voteItems);
                                }
                            } else {
                                if (this.cardItems == null) {
                                    this.cardItems = new CommonCardItem();
                                }
                                input.readMessage(this.cardItems);
                            }
                        } else {
                            if (this.hotWords == null) {
                                this.hotWords = new HotWords();
                            }
                            input.readMessage(this.hotWords);
                        }
                    } else {
                        if (this.text == null) {
                            this.text = new Text();
                        }
                        input.readMessage(this.text);
                    }
                } else {
                    this.type = input.readString();
                }
            } else {
                // readTag returns 0 at the end of the input, which is the normal way out of the
                // loop.
                break;
            }
        }
        return this;
    }
}
