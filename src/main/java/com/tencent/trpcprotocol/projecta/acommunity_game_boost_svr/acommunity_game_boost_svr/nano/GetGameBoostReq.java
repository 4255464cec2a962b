/*
 * Request message holding only a package name as string field 1, serialized only when non-empty.
 * parseFrom builds a fresh instance, and mergeFrom reads tag 10 (field 1, length-delimited) while
 * skipping any other field. An empty string and a missing field therefore give the same object.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetGameBoostReq extends MessageNano {
    private static volatile GetGameBoostReq[] _emptyArray;
    public String packageName;

    public GetGameBoostReq() {
        clear();
    }

    public static GetGameBoostReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGameBoostReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetGameBoostReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGameBoostReq(), data);
    }

    /**
     * Setting cachedSize to -1 forces a fresh size computation after the field changes.
     */
    public GetGameBoostReq clear() {
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a name of 20 UTF-8 bytes costs 1 tag byte, 1 length byte and 20 data bytes, 22
        // in all.
        if (!this.packageName.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        super.writeTo(output);
    }

    @Override
    public GetGameBoostReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A repeated tag 10 overwrites the earlier value, so the last one in the input wins.
            if (tag == 10) {
                this.packageName = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static GetGameBoostReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGameBoostReq().mergeFrom(input);
    }
}
