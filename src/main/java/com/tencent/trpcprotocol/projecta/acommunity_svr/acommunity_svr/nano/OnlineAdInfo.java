/*
 * Protobuf nano message pairing an optional CommonCardItem (field 1) with a float score (field 2),
 * a string tag (field 3) and an int64 limitExpireTs (field 4). Defaults (null, 0f, "" and 0) are
 * left off the wire. computeSerializedSize and writeTo test the same conditions in the same order,
 * and mergeFrom decodes tags 10, 21, 26 and 32 back into the fields. The nested item is created
 * only when its tag arrives, and a repeated occurrence merges into it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.IOException;

/**
 * 在线拉广告信息
 **/
public final class OnlineAdInfo extends MessageNano {

    private static volatile OnlineAdInfo[] _emptyArray;
    public static OnlineAdInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineAdInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    
    /**
     * Null means absent and is skipped on write. Parsing creates it only when tag 10 is present.
     */
    public CommonCardItem commonCardItem;

    
    /**
     * Sent as a fixed 4-byte float, wire type 5. The encoded size is 1 tag byte + 4 data bytes
     * whatever the value.
     */
    public float showInfoScore;

    
    /**
     * Must stay non-null, because the size and write paths call equals on it.
     */
    public String adTag;

    
    /**
     * Sent as an int64 varint. 0 counts as unset and is omitted.
     */
    public long limitExpireTs;

    public OnlineAdInfo() {
        clear();
    }

    public static OnlineAdInfo parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineAdInfo(), data);
    }

    public OnlineAdInfo clear() {
        commonCardItem = null;
        showInfoScore = 0f;
        adTag = "";
        limitExpireTs = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.commonCardItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(
                    1, this.commonCardItem);
        }
        // Comparing raw bits instead of using != means -0.0f, whose bits differ from those of 0f,
        // counts as set and is written. Only +0.0f is omitted.
        if (Float.floatToIntBits(this.showInfoScore)
                != Float.floatToIntBits(0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, 0f);
        }
        if (!this.adTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    3, this.adTag);
        }
        if (this.limitExpireTs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(
                    4, this.limitExpireTs);
        }
        return size;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output)
            throws IOException {
        if (this.commonCardItem != null) {
            output.writeMessage(1, this.commonCardItem);
        }
        if (Float.floatToIntBits(this.showInfoScore)
                != Float.floatToIntBits(0f)) {
            output.writeFloat(2, this.showInfoScore);
        }
        if (!this.adTag.equals("")) {
            output.writeString(3, this.adTag);
        }
        if (this.limitExpireTs != 0L) {
            output.writeInt64(4, this.limitExpireTs);
        }
        super.writeTo(output);
    }

    public static OnlineAdInfo parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new OnlineAdInfo().mergeFrom(input);
    }

    @Override
    public OnlineAdInfo mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 10: {
                    if (this.commonCardItem == null) {
                        this.commonCardItem = new CommonCardItem();
                    }
                    input.readMessage(this.commonCardItem);
                    break;
                }
                // 21 = (2 << 3) | 5: field 2 with wire type 5 (fixed 32-bit), matching readFloat.
                case 21: {
                    this.showInfoScore = input.readFloat();
                    break;
                }
                // 26 is field 3 length-delimited, and 32 is field 4 as a varint.
                case 26: {
                    this.adTag = input.readString();
                    break;
                }
                case 32: {
                    this.limitExpireTs = input.readInt64();
                    break;
                }
                default: {
                    // Unrecognized fields are skipped and lost. A false result from skipField
                    // stops parsing and returns the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }
}
