/*
 * Request message with an int32 source as field 1 and a string package name as field 2. Fields
 * equal to 0 or the empty string are left out by both computeSerializedSize and writeTo, which
 * must stay in step. mergeFrom restores the fields from tags 8 and 18, so a default value and an
 * absent field parse the same.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetGameBoostEntryReq extends MessageNano {
    private static volatile GetGameBoostEntryReq[] _emptyArray;
    public String packageName;
    public int source;

    public GetGameBoostEntryReq() {
        clear();
    }

    public static GetGameBoostEntryReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGameBoostEntryReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetGameBoostEntryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGameBoostEntryReq(), data);
    }

    /**
     * Resets every field to its default and invalidates the cached size; the constructor relies on
     * this so that packageName is never null after construction.
     */
    public GetGameBoostEntryReq clear() {
        this.source = 0;
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.source != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.source);
        }
        // packageName must be non-null because equals is called on it. Example: "ab" costs 1 tag
        // byte, 1 length byte and 2 data bytes, 4 in all.
        if (!this.packageName.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.source != 0) {
            output.writeInt32(1, this.source);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        super.writeTo(output);
    }

    @Override
    public GetGameBoostEntryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.source = input.readInt32();
            } else if (tag == 18) {
                this.packageName = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static GetGameBoostEntryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGameBoostEntryReq().mergeFrom(input);
    }
}
