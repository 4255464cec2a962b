/*
 * Message holding one nested CommonCardData (field 1) plus three strings, icon, title and desc
 * (fields 2 to 4). Sizing and writing go in field order and skip a null card and any empty string.
 * When parsing, repeated card records are merged into the same CommonCardData instance rather than
 * replacing it. Each string simply takes the last value read.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class YouMayAlsoLikeRsp extends MessageNano {

    private static volatile YouMayAlsoLikeRsp[] _emptyArray;

    /**
     * Null means absent; mergeFrom() creates the instance the first time field 1 is seen.
     */
    public CommonCardData cardData;
    public String icon;
    public String title;
    public String desc;

    public static YouMayAlsoLikeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new YouMayAlsoLikeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public YouMayAlsoLikeRsp() {
        clear();
    }

    public YouMayAlsoLikeRsp clear() {
        cardData = null;
        icon = "";
        title = "";
        desc = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cardData != null) {
            // computeMessageSize counts the tag, a length varint and the card's own serialized
            // size, which the card computes and caches.
            size += CodedOutputByteBufferNano.computeMessageSize(1, cardData);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, icon);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, title);
        }
        if (!desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, desc);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (cardData != null) {
            // writeMessage uses the card's cached size as the length prefix, so the card must not
            // change between sizing and writing.
            output.writeMessage(1, cardData);
        }
        if (!icon.equals("")) {
            output.writeString(2, icon);
        }
        if (!title.equals("")) {
            output.writeString(3, title);
        }
        if (!desc.equals("")) {
            output.writeString(4, desc);
        }
        super.writeTo(output);
    }

    /**
     * Loops over tags until end of input or an end-group tag, dispatching each known tag to its
     * field.
     */
    @Override
    public YouMayAlsoLikeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1, length-delimited. A second card record merges into the
                // existing object, so fields set by the first record survive unless the second
                // overwrites them.
                case 10: {
                    if (cardData == null) {
                        cardData = new CommonCardData();
                    }
                    input.readMessage(cardData);
                    break;
                }
                // Tags 18, 26 and 34 are fields 2, 3 and 4 as strings, each (n << 3) | 2.
                case 18: {
                    icon = input.readString();
                    break;
                }
                case 26: {
                    title = input.readString();
                    break;
                }
                case 34: {
                    desc = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Starts from a cleared instance, so a missing card stays null and missing strings stay "".
     */
    public static YouMayAlsoLikeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new YouMayAlsoLikeRsp(), data);
    }

    public static YouMayAlsoLikeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new YouMayAlsoLikeRsp().mergeFrom(input);
    }
}
