/*
 * Converts a four-field protobuf nano message to and from wire bytes: a nested OpenConfig, an icon
 * string, a tips string and a 64-bit tipsSecond value. Incoming bytes go through parseFrom into
 * the tag loop in mergeFrom. On the way out, computeSerializedSize and writeTo walk fields 1 to 4
 * in the same order and each skips any field left at its default, so the computed size matches the
 * bytes written.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class BubbleConfig extends MessageNano {
    /**
     * Zero-length array built on the first emptyArray call and reused after that.
     */
    private static volatile BubbleConfig[] _emptyArray;

    public String icon;
    public OpenConfig openConfig;
    public String tips;
    public long tipsSecond;

    public BubbleConfig() {
        clear();
    }

    /**
     * Double-checked lazy init: the volatile read skips locking once the array exists. The second
     * null check, made under the lock that all nano messages share, stops two threads from each
     * building an array.
     */
    public static BubbleConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BubbleConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public static BubbleConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BubbleConfig(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BubbleConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // A tag packs field number and wire type as field << 3 | type. 10, 18 and 26 are fields 1
        // to 3, length-delimited (type 2), and 32 is field 4 as a varint (4 << 3 | 0). A tag of 0
        // marks the end of input.
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // A second field 1 merges into the OpenConfig already held instead of
                    // replacing it, so the object is created only on the first occurrence.
                    if (this.openConfig == null) {
                        this.openConfig = new OpenConfig();
                    }
                    input.readMessage(this.openConfig);
                } else if (tag == 18) {
                    this.icon = input.readString();
                } else if (tag == 26) {
                    this.tips = input.readString();
                } else if (tag != 32) {
                    // Unknown tags are skipped and discarded. skipField returns false on an
                    // end-group tag, and that ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.tipsSecond = input.readInt64();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Sets every field to its protobuf default, which both writers treat as absent, and sets
     * cachedSize to -1 so any earlier size counts as stale. icon and tips must stay non-null,
     * because both writers call equals on them.
     */
    public BubbleConfig clear() {
        this.openConfig = null;
        this.icon = "";
        this.tips = "";
        this.tipsSecond = 0L;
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
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
        }
        if (!this.tips.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.tips);
        }
        long tipsSecond = this.tipsSecond;
        // A zero tipsSecond costs no bytes and reads back as zero.
        return tipsSecond != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(4, tipsSecond) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        OpenConfig openConfig = this.openConfig;
        if (openConfig != null) {
            output.writeMessage(1, openConfig);
        }
        if (!this.icon.equals("")) {
            output.writeString(2, this.icon);
        }
        if (!this.tips.equals("")) {
            output.writeString(3, this.tips);
        }
        long tipsSecond = this.tipsSecond;
        if (tipsSecond != 0) {
            output.writeInt64(4, tipsSecond);
        }
        super.writeTo(output);
    }

    /**
     * Reads from a stream the caller has already positioned, and stops at tag 0 or when skipField
     * ends the message.
     */
    public static BubbleConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BubbleConfig().mergeFrom(input);
    }
}
