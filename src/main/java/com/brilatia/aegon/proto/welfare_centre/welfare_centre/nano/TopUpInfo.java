/*
 * Models a top-up item: an int64 skuId (field 1) and five string fields, goodsTags, price,
 * discount, icon and url (fields 2 to 6), with price and discount held as text rather than
 * numbers. computeSerializedSize predicts the byte count that writeTo then emits, and both skip a
 * zero skuId and any empty string. mergeFrom fills the fields from a stream and ignores unknown
 * tags.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TopUpInfo extends MessageNano {
    /**
     * Zero-length array shared by all callers of emptyArray; the second null check under the lock
     * means it is created at most once.
     */
    private static volatile TopUpInfo[] _emptyArray;
    public String discount;
    public String goodsTags;
    public String icon;
    public String price;
    public long skuId;
    public String url;

    public TopUpInfo() {
        clear();
    }

    public static TopUpInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new TopUpInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TopUpInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TopUpInfo(), data);
    }

    /**
     * Every string is reset to empty rather than null, which the equals checks in the size and
     * write methods rely on.
     */
    public TopUpInfo clear() {
        this.skuId = 0;
        this.goodsTags = "";
        this.price = "";
        this.discount = "";
        this.icon = "";
        this.url = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long skuId = this.skuId;
        if (skuId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, skuId);
        }
        if (!this.goodsTags.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.goodsTags);
        }
        if (!this.price.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.price);
        }
        if (!this.discount.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.discount);
        }
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.icon);
        }
        // Example: skuId 1001 and url "a/b" cost 1+2 bytes for field 1 and 1+1+3 bytes for field
        // 6, 8 in total. Non-ASCII text counts by its UTF-8 byte length, not by its char count.
        return !this.url.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.url) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Write order follows field numbers 1 to 6 so the bytes match the count
        // computeSerializedSize returned. A field added to one method but not the other makes the
        // predicted size wrong.
        long skuId = this.skuId;
        if (skuId != 0) {
            codedOutputByteBufferNano.writeInt64(1, skuId);
        }
        if (!this.goodsTags.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.goodsTags);
        }
        if (!this.price.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.price);
        }
        if (!this.discount.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.discount);
        }
        if (!this.icon.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.icon);
        }
        if (!this.url.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.url);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static TopUpInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TopUpInfo().mergeFrom(input);
    }

    @Override
    public TopUpInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                // Tags decode as field*8+wire type: 8 is skuId as a varint, and 18, 26, 34, 42 and
                // 50 are fields 2 to 6 as length-delimited strings.
                if (s != 8) {
                    if (s != 18) {
                        if (s != 26) {
                            if (s != 34) {
                                if (s != 42) {
                                    if (s != 50) {
                                        // An end-group tag makes skipField return false, which
                                        // ends the read early and leaves in place the fields
                                        // parsed so far.
                                        if (!input.skipField(s)) {
                                            return this;
                                        }
                                    } else {
                                        this.url = input.readString();
                                    }
                                } else {
                                    this.icon = input.readString();
                                }
                            } else {
                                this.discount = input.readString();
                            }
                        } else {
                            this.price = input.readString();
                        }
                    } else {
                        this.goodsTags = input.readString();
                    }
                } else {
                    this.skuId = input.readInt64();
                }
            } else {
                return this;
            }
        }
    }
}
