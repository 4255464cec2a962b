/*
 * Wraps a pull request and a pushed message into one envelope, each an optional nested message.
 * Parts that are null are neither written nor counted in the size. On reading, a repeated nested
 * field merges into the instance already present rather than replacing it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * 后台转发的pull端消息请求
 */
public final class ForwardReq extends MessageNano {

    private static volatile ForwardReq[] _emptyArray;

    public static ForwardReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ForwardReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 拉消息请求
     */
    public PullInfoReq req;
    /**
     * 推送的消息
     */
    public MsgInfo msgInfo;

    public ForwardReq() {
        clear();
    }

    /**
     * Both parts start null, so callers have to check for null before using either one.
     */
    public ForwardReq clear() {
        req = null;
        msgInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Field 1 is written only when set; computeMessageSize below counts its tag, length prefix
        // and body the same way.
        if (this.req != null) {
            output.writeMessage(1, this.req);
        }
        if (this.msgInfo != null) {
            output.writeMessage(2, this.msgInfo);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.req != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.req);
        }
        if (this.msgInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.msgInfo);
        }
        return size;
    }

    @Override
    public ForwardReq mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited; the nested object is created the first time
                // it is seen and reused for later occurrences, so their fields merge.
                case 10: {
                    if (this.req == null) {
                        this.req = new PullInfoReq();
                    }
                    input.readMessage(this.req);
                    break;
                }
                // Tag 18 is field 2, handled the same way for msgInfo.
                case 18: {
                    if (this.msgInfo == null) {
                        this.msgInfo = new MsgInfo();
                    }
                    input.readMessage(this.msgInfo);
                    break;
                }
                // Unknown tags are skipped, and an end-group tag ends parsing.
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new envelope; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static ForwardReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ForwardReq(), data);
    }

    public static ForwardReq parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ForwardReq().mergeFrom(input);
    }
}
