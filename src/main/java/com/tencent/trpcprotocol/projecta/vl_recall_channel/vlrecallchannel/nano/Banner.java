/*
 * Protobuf nano message carrying one string, content, as field 1. It is the element type of the
 * repeated banner field in GetRtbBannerRsp, whose clear uses Banner.emptyArray as its default.
 * Empty content is dropped by both the size and write paths and comes back as "" after parsing.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Banner extends MessageNano {
    private static volatile Banner[] _emptyArray;
    /**
     *<pre>
     * 内容
     *</pre>
     */
    public String content;

    public Banner() {
        clear();
    }

    public static Banner[] emptyArray() {
        // The volatile read outside the lock is the fast path; only the first callers contend for
        // InternalNano.LAZY_INIT_LOCK, and the inner check makes sure one array wins.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Banner[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Banner parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Banner(), data);
    }

    public static Banner parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Banner().mergeFrom(input);
    }

    public Banner clear() {
        content = "";
        // -1 discards any size the base class cached, since content may have changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This check must match the one in writeTo, or the computed size would not equal the bytes
        // written.
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, content);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!content.equals("")) {
            output.writeString(1, content);
        }
        super.writeTo(output);
    }

    @Override
    public Banner mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 means field 1, length-delimited; any other non-zero tag goes to
                // skipField.
                case 10: {
                    content = input.readString();
                    break;
                }
                default: {
                    // skipField returns false on an end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
