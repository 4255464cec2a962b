/*
 * Response with a status code (field 1), an error message (field 2) and a map from string keys to
 * ExpInfo messages (field 3), plus its protobuf nano encoding. Each map entry is one tag-26
 * record, with the key under inner tag 10 and the ExpInfo value under inner tag 18. A zero
 * retcode, an empty errmsg and a null map are all left off the wire, and parsing restores them as
 * those defaults.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;
import java.util.Map;

public final class GetExpInfoRsp extends MessageNano {

    private static volatile GetExpInfoRsp[] _emptyArray;

    /**
     * Zero is the default and is not serialized, so a reader cannot tell a zero that was sent from
     * one that was absent.
     */
    public int retcode;
    public String errmsg;
    public Map<String, ExpInfo> expInfoMap;

    public static GetExpInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetExpInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetExpInfoRsp() {
        clear();
    }

    public GetExpInfoRsp clear() {
        retcode = 0;
        errmsg = "";
        expInfoMap = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            // int32 encoding writes negative codes as 10-byte varints, so the size grows to match.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (expInfoMap != null) {
            // TYPE_MESSAGE makes each value sized as a nested, length-prefixed ExpInfo.
            size += InternalNano.computeMapFieldSize(expInfoMap, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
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
        if (expInfoMap != null) {
            InternalNano.serializeMapField(output, expInfoMap, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
        }
        super.writeTo(output);
    }

    @Override
    public GetExpInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // The fresh ExpInfo passed in is the instance this entry's value is parsed
                    // into, so entries never share an object. The returned map, created on the
                    // first entry when expInfoMap is null, must be stored back.
                    expInfoMap = InternalNano.mergeMapEntry(input, expInfoMap, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, new ExpInfo(), 10, 18);
                    break;
                }
            }
        }
    }

    public static GetExpInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetExpInfoRsp(), data);
    }

    public static GetExpInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetExpInfoRsp().mergeFrom(input);
    }
}
