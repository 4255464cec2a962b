/*
 * Models a reply with an int32 retcode on field 1, a string errmsg on field 2 and a nested
 * CommonCardItem on field 3. Sizing and writing both go through the fields in the same order and
 * omit each one left at its clear default: zero, empty string or null. mergeFrom dispatches on the
 * tag, which packs the field number and wire type, and the parseFrom helpers start from a cleared
 * instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BindBrawlStarsRsp extends MessageNano {

    private static volatile BindBrawlStarsRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem item;

    public static BindBrawlStarsRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BindBrawlStarsRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public BindBrawlStarsRsp() {
        clear();
    }

    public BindBrawlStarsRsp clear() {
        retcode = 0;
        errmsg = "";
        // A null item means field 3 is absent; it is created only when parsing meets tag 26.
        item = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero retcode is the default and takes no bytes. A negative retcode, as an int32, is
        // sign-extended to a ten-byte varint.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (item != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, item);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (item != null) {
            output.writeMessage(3, item);
        }
        super.writeTo(output);
    }

    @Override
    public BindBrawlStarsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // 8 is field 1 with varint wire type: (1 << 3) | 0.
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                // 26 is field 3, length-delimited: (3 << 3) | 2. An existing item is reused, so a
                // second field 3 in the same input merges into it rather than replacing it.
                case 26: {
                    if (item == null) {
                        item = new com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem();
                    }
                    input.readMessage(item);
                    break;
                }
            }
        }
    }

    public static BindBrawlStarsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindBrawlStarsRsp(), data);
    }

    public static BindBrawlStarsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BindBrawlStarsRsp().mergeFrom(input);
    }
}
