/*
 * Wraps a single optional CommonReq as field 1 and converts it to and from the protobuf wire
 * format. A null common is left out of both the size and the output, so a fresh instance encodes
 * to no bytes. When common is present, the nested message is written with a length prefix taken
 * from the size computed for it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetUserVipInfoReq extends MessageNano {

    private static volatile GetUserVipInfoReq[] _emptyArray;

    /**
     * Null means absent; mergeFrom creates the object the first time field 1 is seen.
     */
    public CommonReq common;

    public static GetUserVipInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserVipInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }


    public GetUserVipInfoReq() {
        clear();
    }


    /**
     * Drops the nested reference instead of clearing it in place, so a CommonReq still held
     * elsewhere is not changed.
     */
    public GetUserVipInfoReq clear() {
        common = null;
        cachedSize = -1;
        return this;
    }


    public static GetUserVipInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserVipInfoReq().mergeFrom(input);
    }

    public static GetUserVipInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserVipInfoReq(), data);
    }

    @Override
    public GetUserVipInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Reuses an existing nested instance, so a second occurrence of field 1 merges
                    // into the first rather than replacing it. Strings present in the later
                    // occurrence overwrite, and the others stay.
                    if (common == null) {
                        common = new CommonReq();
                    }
                    input.readMessage(common);
                    break;
                }
            }
        }
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize covers the tag, the length varint and the nested body. Computing it
        // also caches the nested size, which writeMessage later uses as the length prefix.
        if (common != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (common != null) {
            output.writeMessage(1, common);
        }
        super.writeTo(output);
    }
}
