/*
 * Holds one image entry, a string plus an integer state, and converts it to and from the protobuf
 * wire format. The constructor runs clear to set the defaults. computeSerializedSize and writeTo
 * skip any field still at its default, so both methods must test the same conditions in the same
 * order. mergeFrom reads tags until the input ends, so parsing into an instance already in use
 * keeps any field the input does not carry.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GenImage extends MessageNano {
    /**
     * Shared zero-length array, built once under the library's lazy-init lock. It is volatile so
     * that the double null check sees a fully published array.
     */
    private static volatile GenImage[] _emptyArray;
    public String genImage;
    public int state;

    public static GenImage[] emptyArray() {
        Object lock;
        if (_emptyArray == null) {
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GenImage[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GenImage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        GenImage genImage = new GenImage();
        return MessageNano.mergeFrom(genImage, input);
    }

    public GenImage() {
        clear();
    }

    public GenImage clear() {
        this.genImage = "";
        this.state = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing an old value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.genImage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.genImage);
        }
        int state = this.state;
        if (state != 0) {
            // Example: state 5 costs one tag byte plus one varint byte, 2 in all. A negative state
            // costs 11, because int32 varints are sign-extended to ten bytes.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, state);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.genImage.equals("")) {
            output.writeString(1, this.genImage);
        }
        int state = this.state;
        if (state != 0) {
            output.writeInt32(2, state);
        }
        super.writeTo(output);
    }

    public static GenImage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GenImage().mergeFrom(input);
    }

    @Override
    public GenImage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited) and tag 16 is field 2 with
            // wire type 0 (varint). Any other tag is skipped, and a false from skipField ends the
            // read with what was parsed so far.
            if (tag != 10) {
                if (tag != 16) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.state = input.readInt32();
                }
            } else {
                this.genImage = input.readString();
            }
        }
    }
}
