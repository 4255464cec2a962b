/*
 * Protobuf nano message holding one optional nested OpenConfig as field 1. computeSerializedSize
 * and writeTo both emit the field only when it is non-null, so the two must stay in step.
 * mergeFrom reads the field back from tag 10 and skips everything else. clear resets it to null,
 * which is also its state right after construction.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class GetStoreTabRsp extends MessageNano {

    private static volatile GetStoreTabRsp[] _emptyArray;
    public static GetStoreTabRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetStoreTabRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    
    /**
     * Null means absent, so the field is left out of the wire form. A parsed message that has no
     * field 1 leaves it null.
     */
    public OpenConfig openConfig;

    public GetStoreTabRsp() {
        clear();
    }

    public static GetStoreTabRsp parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetStoreTabRsp(), data);
    }

    public GetStoreTabRsp clear() {
        openConfig = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // The base size covers whatever super.writeTo emits, so both methods add the same extra
        // bytes on top of it.
        int size = super.computeSerializedSize();
        if (this.openConfig != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(
                    1, this.openConfig);
        }
        return size;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output)
            throws IOException {
        if (this.openConfig != null) {
            output.writeMessage(1, this.openConfig);
        }
        super.writeTo(output);
    }

    public static GetStoreTabRsp parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new GetStoreTabRsp().mergeFrom(input);
    }

    @Override
    public GetStoreTabRsp mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                case 10: {
                    // Reusing an existing instance means a second field-1 entry merges into the
                    // first rather than replacing it.
                    if (this.openConfig == null) {
                        this.openConfig = new OpenConfig();
                    }
                    input.readMessage(this.openConfig);
                    break;
                }
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }
}
