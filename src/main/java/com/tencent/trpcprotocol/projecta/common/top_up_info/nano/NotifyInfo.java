/*
 * Holds a small protobuf message, a nested OpenConfig at field 1 plus two strings, orderId and
 * content, and serializes it through the nano runtime. clear sets the defaults,
 * computeSerializedSize and writeTo skip default fields under matching checks, and mergeFrom reads
 * tags back into the fields. TopUpInfo carries it as field 11.
 */
package com.tencent.trpcprotocol.projecta.common.top_up_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class NotifyInfo extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray, created lazily under
     * InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile NotifyInfo[] _emptyArray;
    public String content;
    public OpenConfig openConfig;
    public String orderId;

    public NotifyInfo() {
        clear();
    }

    public static NotifyInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NotifyInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static NotifyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyInfo(), data);
    }

    /**
     * Strings start as "" so the equals checks below never see null; -1 marks the cached size as
     * unknown.
     */
    public NotifyInfo clear() {
        this.openConfig = null;
        this.orderId = "";
        this.content = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        OpenConfig openConfig = this.openConfig;
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, openConfig);
        }
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.orderId);
        }
        // Returning early when content is empty adds nothing for field 3, matching the skip in
        // writeTo.
        if (this.content.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.content);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        OpenConfig openConfig = this.openConfig;
        if (openConfig != null) {
            output.writeMessage(1, openConfig);
        }
        if (!this.orderId.equals("")) {
            output.writeString(2, this.orderId);
        }
        if (!this.content.equals("")) {
            output.writeString(3, this.content);
        }
        super.writeTo(output);
    }

    public static NotifyInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyInfo().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public NotifyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 signals end of input.
            if (tag == 0) {
                return this;
            }
            // Tag 10 = (1 << 3) | 2, the length-delimited OpenConfig, is handled in the else
            // branch, where a second occurrence merges into the existing instance; 18 and 26 are
            // fields 2 and 3.
            if (tag != 10) {
                if (tag == 18) {
                    this.orderId = input.readString();
                } else if (tag == 26) {
                    this.content = input.readString();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                if (this.openConfig == null) {
                    this.openConfig = new OpenConfig();
                }
                input.readMessage(this.openConfig);
            }
        }
    }
}
