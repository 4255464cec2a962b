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

    public static GetMarketAdIconRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.b) {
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

    public GetMarketAdIconRsp clear() {
        // All five strings start as "" and never null, so the equals("") tests in
        // computeSerializedSize and writeTo are always safe to call.
        adId = "";
        iconUrl = "";
        jumpUrl = "";
        recommendId = "";
        preloadUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each empty string is omitted, so a receiver cannot tell an unset field from an empty
        // one. The five tests here must match the five in writeTo, or the size will disagree with
        // the output.
        if (!adId.equals("")) {
            size += CodedOutputByteBufferNano.k(1, adId);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.k(2, iconUrl);
        }
        if (!jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.k(3, jumpUrl);
        }
        if (!recommendId.equals("")) {
            size += CodedOutputByteBufferNano.k(4, recommendId);
        }
        if (!preloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.k(5, preloadUrl);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending number, 1 through 5, matching the tag order mergeFrom expects
        // but does not require.
        if (!adId.equals("")) {
            output.E(1, adId);
        }
        if (!iconUrl.equals("")) {
            output.E(2, iconUrl);
        }
        if (!jumpUrl.equals("")) {
            output.E(3, jumpUrl);
        }
        if (!recommendId.equals("")) {
            output.E(4, recommendId);
        }
        if (!preloadUrl.equals("")) {
            output.E(5, preloadUrl);
        }
        super.writeTo(output);
    }

    @Override
    public GetMarketAdIconRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each length-delimited. For
                // example, 34 = (4 << 3) | 2. A repeated tag overwrites the earlier value.
                case 10: {
                    adId = input.r();
                    break;
                }
                case 18: {
                    iconUrl = input.r();
                    break;
                }
                case 26: {
                    jumpUrl = input.r();
                    break;
                }
                case 34: {
                    recommendId = input.r();
                    break;
                }
                case 42: {
                    preloadUrl = input.r();
                    break;
                }
                default: {
                    if (!input.u(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
