/*
 * Carries a single string, playerTag, as field 1 of a protobuf nano message. writeTo and
 * computeSerializedSize skip the field while it is empty, which matches the default that clear
 * sets, so a cleared message serializes to zero bytes and parses back unchanged. mergeFrom reads
 * tag 10 into playerTag and skips any other field, and parseFrom wraps a new instance around it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BindBrawlStarsReq extends MessageNano {

    private static volatile BindBrawlStarsReq[] _emptyArray;

    public String playerTag;

    public static BindBrawlStarsReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BindBrawlStarsReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public BindBrawlStarsReq() {
        clear();
    }

    public BindBrawlStarsReq clear() {
        playerTag = "";
        // Resets the cached size to -1 so that a size computed before clear is not reused.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // playerTag must not be null here, since equals is called on it; the same holds in
        // writeTo.
        if (!playerTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, playerTag);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!playerTag.equals("")) {
            output.writeString(1, playerTag);
        }
        super.writeTo(output);
    }

    @Override
    public BindBrawlStarsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped. A false result, as for an end-group tag, ends
                    // parsing with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    playerTag = input.readString();
                    break;
                }
            }
        }
    }

    public static BindBrawlStarsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindBrawlStarsReq(), data);
    }

    public static BindBrawlStarsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BindBrawlStarsReq().mergeFrom(input);
    }
}
