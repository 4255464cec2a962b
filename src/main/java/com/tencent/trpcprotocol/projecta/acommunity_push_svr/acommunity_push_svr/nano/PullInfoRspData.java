/*
 * Wraps one optional MsgInfo as field 1 and converts it to and from wire bytes. A null msgInfo
 * writes nothing and adds nothing to the size. mergeFrom loops over tags until the input ends,
 * builds the MsgInfo when it first sees it and merges later copies into the same object.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PullInfoRspData extends MessageNano {

    public MsgInfo msgInfo;

    public PullInfoRspData() {
        clear();
    }

    /**
     * Lazily builds a shared zero-length array. The volatile field and the double null check under
     * the library lock keep a single instance across threads.
     */
    public static PullInfoRspData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullInfoRspData[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PullInfoRspData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullInfoRspData(), data);
    }

    public static PullInfoRspData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullInfoRspData().mergeFrom(input);
    }

    /**
     * Leaves msgInfo null, meaning absent. Resetting cachedSize to -1 makes the next size query
     * recompute.
     */
    public PullInfoRspData clear() {
        this.msgInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        MsgInfo msgInfo = this.msgInfo;
        // computeMessageSize counts the tag, the length prefix and the nested message's own size.
        // writeTo emits the same three parts.
        return msgInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, msgInfo) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        MsgInfo msgInfo = this.msgInfo;
        if (msgInfo != null) {
            output.writeMessage(1, msgInfo);
        }
        super.writeTo(output);
    }

    @Override
    public PullInfoRspData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                if (tag == 10) {
                    if (this.msgInfo == null) {
                        this.msgInfo = new MsgInfo();
                    }
                    input.readMessage(this.msgInfo);
                } else if (!input.skipField(tag)) {
                    // An end-group tag ends parsing here. Other unknown fields are skipped and the
                    // loop continues.
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    private static volatile PullInfoRspData[] _emptyArray;
}
