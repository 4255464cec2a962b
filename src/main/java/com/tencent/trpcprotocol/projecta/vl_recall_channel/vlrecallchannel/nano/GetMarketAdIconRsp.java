/*
 * Protobuf nano message with five string fields: adId, iconUrl, jumpUrl, recommendId and
 * preloadUrl as field numbers 1 to 5. clear sets each one to "" so none is null.
 * computeSerializedSize and writeTo walk the fields in the same order under the same non-empty
 * checks. mergeFrom maps each length-delimited tag back to its field, so a field absent from the
 * input keeps its cleared value.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 *<pre>
 * response
 *</pre>
 */
public final class GetMarketAdIconRsp extends MessageNano {
    private static volatile GetMarketAdIconRsp[] _emptyArray;
    /**
     *<pre>
     * @tag(1)
     *</pre>
     */
    public String adId;
    /**
     *<pre>
     * @tag(2)
     *</pre>
     */
    public String iconUrl;
    /**
     *<pre>
     * @tag(3)
     *</pre>
     */
    public String jumpUrl;
    /**
     *<pre>
     * @tag(4)
     *</pre>
     */
    public String recommendId;
    /**
     *<pre>
     * @tag(5)
     *</pre>
     */
    public String preloadUrl;

    public GetMarketAdIconRsp() {
        clear();
    }

    /**
     * One shared zero-length array, made on first use; the volatile field lets later calls return
     * it without taking InternalNano.LAZY_INIT_LOCK.
     */
    public static GetMarketAdIconRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMarketAdIconRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetMarketAdIconRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMarketAdIconRsp(), data);
    }

    public static GetMarketAdIconRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetMarketAdIconRsp().mergeFrom(input);
    }

    /**
     * Every string is reset to "", so the equals calls in the size and write paths cannot hit null
     * after construction.
     */
    public GetMarketAdIconRsp clear() {
        adId = "";
        iconUrl = "";
        jumpUrl = "";
        recommendId = "";
        preloadUrl = "";
        // -1 makes the base class recompute its cached size after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Empty strings are the defaults and are not counted; each check here pairs with the same
        // check in writeTo, so a change to one must be made to the other, or the size would not
        // match the bytes written.
        if (!adId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, adId);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, iconUrl);
        }
        if (!jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, jumpUrl);
        }
        if (!recommendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, recommendId);
        }
        if (!preloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, preloadUrl);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field-number order, from 1 to 5, matching the order used for
        // sizing.
        if (!adId.equals("")) {
            output.writeString(1, adId);
        }
        if (!iconUrl.equals("")) {
            output.writeString(2, iconUrl);
        }
        if (!jumpUrl.equals("")) {
            output.writeString(3, jumpUrl);
        }
        if (!recommendId.equals("")) {
            output.writeString(4, recommendId);
        }
        if (!preloadUrl.equals("")) {
            output.writeString(5, preloadUrl);
        }
        // The base writeTo is called last, after all five fields.
        super.writeTo(output);
    }

    @Override
    public GetMarketAdIconRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is (field number << 3) | 2 for a length-delimited string: field 1 gives
                // 10, field 2 gives 18, field 3 gives 26, field 4 gives 34 and field 5 gives 42.
                case 10: {
                    // A repeated occurrence of the same field replaces the earlier value, so the
                    // last one read wins.
                    adId = input.readString();
                    break;
                }
                case 18: {
                    iconUrl = input.readString();
                    break;
                }
                case 26: {
                    jumpUrl = input.readString();
                    break;
                }
                case 34: {
                    recommendId = input.readString();
                    break;
                }
                case 42: {
                    preloadUrl = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false return from skipField stops the parse and
                    // keeps the values read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
