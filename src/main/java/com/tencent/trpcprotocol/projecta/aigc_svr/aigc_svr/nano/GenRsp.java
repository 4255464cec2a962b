/*
 * Wraps an integer result and one optional nested TRsp message, converting both to and from the
 * protobuf wire format. A zero result and a null TRsp count as absent. clear sets them, and the
 * size and write methods skip them while keeping the same field order. mergeFrom fills an existing
 * instance and creates the nested message only when field 2 arrives, so tRsp stays null after
 * parsing input that lacks it.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GenRsp extends MessageNano {
    /**
     * Zero-length array shared across calls, created once under the library's lazy-init lock.
     */
    private static volatile GenRsp[] _emptyArray;
    public int ret;
    public TRsp tRsp;

    public static GenRsp[] emptyArray() {
        Object lock;
        if (_emptyArray == null) {
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GenRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GenRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        GenRsp genRsp = new GenRsp();
        return MessageNano.mergeFrom(genRsp, input);
    }

    public GenRsp() {
        clear();
    }

    public GenRsp clear() {
        this.ret = 0;
        this.tRsp = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int ret = this.ret;
        if (ret != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, ret);
        }
        TRsp tRsp = this.tRsp;
        if (tRsp != null) {
            // The nested size includes its length prefix. Example: a TRsp body of 20 bytes adds 1
            // tag byte, 1 length byte and 20, so 22 bytes; a body of 128 bytes or more needs a
            // 2-byte length.
            return size + CodedOutputByteBufferNano.computeMessageSize(2, tRsp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int ret = this.ret;
        if (ret != 0) {
            output.writeInt32(1, ret);
        }
        TRsp tRsp = this.tRsp;
        if (tRsp != null) {
            output.writeMessage(2, tRsp);
        }
        // The base class adds its own bytes last, after the fields counted in
        // computeSerializedSize.
        super.writeTo(output);
    }

    public static GenRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GenRsp().mergeFrom(input);
    }

    @Override
    public GenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited. Other tags are
            // skipped until skipField returns false.
            if (tag != 8) {
                if (tag != 18) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    // Reusing the existing TRsp lets several field-2 records merge into one object
                    // instead of the last one winning.
                    if (this.tRsp == null) {
                        this.tRsp = new TRsp();
                    }
                    input.readMessage(this.tRsp);
                }
            } else {
                this.ret = input.readInt32();
            }
        }
    }
}
