/*
 * Protobuf nano response carrying a return code (field 1, int32), a message string (field 2) and
 * an optional CommonCardItem (field 3). A zero retcode and an empty errmsg are left out of the
 * wire form and come back as 0 and "" after parsing. item is written as a nested length-delimited
 * message only when non-null, and mergeFrom builds it on demand when tag 26 arrives.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.IOException;

public final class GetTopUpCardBySlugRsp extends MessageNano {

    private static volatile GetTopUpCardBySlugRsp[] _emptyArray;
    public static GetTopUpCardBySlugRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetTopUpCardBySlugRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    
    /**
     * Encoded as an int32 varint. 0 is not written.
     */
    public int retcode;

    
    /**
     * Kept non-null: clear sets it to "", and both the size path and the write path call equals on
     * it.
     */
    public String errmsg;

    
    /**
     * Null means absent and is skipped on write.
     */
    public CommonCardItem item;

    public GetTopUpCardBySlugRsp() {
        clear();
    }

    public static GetTopUpCardBySlugRsp parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetTopUpCardBySlugRsp(), data);
    }

    public GetTopUpCardBySlugRsp clear() {
        retcode = 0;
        errmsg = "";
        item = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: retcode 5 adds 1 tag byte + 1 varint byte = 2, while retcode 0 adds nothing.
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(
                    1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    2, this.errmsg);
        }
        if (this.item != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(
                    3, this.item);
        }
        return size;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output)
            throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.item != null) {
            output.writeMessage(3, this.item);
        }
        super.writeTo(output);
    }

    public static GetTopUpCardBySlugRsp parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new GetTopUpCardBySlugRsp().mergeFrom(input);
    }

    @Override
    public GetTopUpCardBySlugRsp mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // 8 = (1 << 3) | 0, which is field 1 as a varint. Tags 18 and 26 are fields 2 and
                // 3, both length-delimited.
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                case 18: {
                    this.errmsg = input.readString();
                    break;
                }
                case 26: {
                    // An existing item is reused, so repeated field-3 entries merge into one
                    // CommonCardItem.
                    if (this.item == null) {
                        this.item = new CommonCardItem();
                    }
                    input.readMessage(this.item);
                    break;
                }
                default: {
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
