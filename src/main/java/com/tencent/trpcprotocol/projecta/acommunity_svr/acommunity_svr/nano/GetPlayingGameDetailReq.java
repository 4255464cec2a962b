/*
 * Encodes a request with the strings packageName and slug on fields 1 and 2 and an int64 times on
 * field 3. The size and write logic omit any field still at the default that clear set, so both
 * agree on which fields are present. mergeFrom restores the fields from tags 10, 18 and 24 and
 * skips other fields, and the parseFrom helpers merge into a new instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPlayingGameDetailReq extends MessageNano {

    private static volatile GetPlayingGameDetailReq[] _emptyArray;

    public String packageName;
    public String slug;
    public long times;

    public static GetPlayingGameDetailReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPlayingGameDetailReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetPlayingGameDetailReq() {
        clear();
    }

    public GetPlayingGameDetailReq clear() {
        packageName = "";
        slug = "";
        times = 0L;
        // Invalidates any cached size; without it, a size computed for the old values could be
        // reused after the fields were cleared.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (!slug.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, slug);
        }
        // A times of 0 is not sent, so the receiver cannot tell 0 from a missing field.
        if (times != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, times);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (!slug.equals("")) {
            output.writeString(2, slug);
        }
        if (times != 0L) {
            output.writeInt64(3, times);
        }
        super.writeTo(output);
    }

    @Override
    public GetPlayingGameDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                // readTag returns 0 once the input is used up, which ends the merge.
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 18: {
                    slug = input.readString();
                    break;
                }
                // 24 is field 3 with varint wire type: 3 << 3 is 24, wire type 0.
                case 24: {
                    times = input.readInt64();
                    break;
                }
            }
        }
    }

    public static GetPlayingGameDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPlayingGameDetailReq(), data);
    }

    /**
     * Reads from the stream's current position until its end or an unskippable tag, so the stream
     * should hold only this message.
     */
    public static GetPlayingGameDetailReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPlayingGameDetailReq().mergeFrom(input);
    }
}
