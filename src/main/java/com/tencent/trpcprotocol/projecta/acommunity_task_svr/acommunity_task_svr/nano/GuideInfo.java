/*
 * Holds seven text fields and one integer count for a guide prompt and serializes them in the
 * protobuf wire format. Empty strings and a zero count are left out of the output. writeTo and
 * computeSerializedSize check the same conditions in the same order, so the size matches what is
 * written. mergeFrom keeps the last value read for each field.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GuideInfo extends MessageNano {
    /**
     * Zero-length array created once under the shared lazy-init lock and returned by every
     * emptyArray call.
     */
    private static volatile GuideInfo[] _emptyArray;
    public String mainTitle;
    public String mainDesc;
    public String icon;
    public String content;
    public String reward;
    public String exchange;
    public String jumpUrl;
    public int closeShowCount;

    public static GuideInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GuideInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public GuideInfo() {
        this.clear();
    }

    /**
     * Every string field gets "" rather than null, which the equals checks in writeTo and
     * computeSerializedSize require; a cachedSize of -1 forces the size to be recomputed.
     */
    public GuideInfo clear() {
        this.mainTitle = "";
        this.mainDesc = "";
        this.icon = "";
        this.content = "";
        this.reward = "";
        this.exchange = "";
        this.jumpUrl = "";
        this.closeShowCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each string goes out as a tag, a length varint and its UTF-8 bytes; a mainTitle of "Hi"
        // costs 4 bytes: tag 10, length 2 and two characters.
        if (!this.mainTitle.equals("")) {
            output.writeString(1, this.mainTitle);
        }

        if (!this.mainDesc.equals("")) {
            output.writeString(2, this.mainDesc);
        }

        if (!this.icon.equals("")) {
            output.writeString(3, this.icon);
        }

        if (!this.content.equals("")) {
            output.writeString(4, this.content);
        }

        if (!this.reward.equals("")) {
            output.writeString(5, this.reward);
        }

        if (!this.exchange.equals("")) {
            output.writeString(6, this.exchange);
        }

        if (!this.jumpUrl.equals("")) {
            output.writeString(7, this.jumpUrl);
        }

        // closeShowCount is written as a plain int32 varint, so the value itself takes 10 bytes
        // when negative and 1 byte for values up to 127.
        if (this.closeShowCount != 0) {
            output.writeInt32(8, this.closeShowCount);
        }

        super.writeTo(output);
    }

    /**
     * Adds the same per-field costs that writeTo produces, on top of the base-class count. With
     * only mainTitle "Hi" and closeShowCount 3 set, the fields add 4 plus 2, that is 6 bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.mainTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.mainTitle);
        }

        if (!this.mainDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.mainDesc);
        }

        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
        }

        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
        }

        if (!this.reward.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.reward);
        }

        if (!this.exchange.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.exchange);
        }

        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.jumpUrl);
        }

        if (this.closeShowCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.closeShowCount);
        }

        return size;
    }

    /**
     * String fields use tags 10 to 58 in steps of 8, that is field numbers 1 to 7 with wire type
     * 2; closeShowCount uses tag 64, field 8 as a varint. A field that appears twice keeps its
     * later value.
     */
    @Override
    public GuideInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 10:
                    this.mainTitle = input.readString();
                    break;
                case 18:
                    this.mainDesc = input.readString();
                    break;
                case 26:
                    this.icon = input.readString();
                    break;
                case 34:
                    this.content = input.readString();
                    break;
                case 42:
                    this.reward = input.readString();
                    break;
                case 50:
                    this.exchange = input.readString();
                    break;
                case 58:
                    this.jumpUrl = input.readString();
                    break;
                case 64:
                    this.closeShowCount = input.readInt32();
                    break;
                // Unknown fields are skipped and not stored, so re-serializing drops them; reading
                // stops on an end-group tag, for which skipField returns false.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not valid wire format.
     */
    public static GuideInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GuideInfo(), data);
    }

    public static GuideInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GuideInfo()).mergeFrom(input);
    }
}
