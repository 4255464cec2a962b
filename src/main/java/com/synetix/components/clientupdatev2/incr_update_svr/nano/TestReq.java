/*
 * Minimal message holding a single int in field 1, with the nano runtime's clear, size, write and
 * merge methods. A zero value is not written, so an empty byte array parses to type 0.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TestReq extends MessageNano {
    private static volatile TestReq[] _emptyArray;
    public int type = 0;

    public TestReq() {
        this.clear();
    }

    public TestReq clear() {
        this.type = 0;
        // Invalidates the cached size so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public static TestReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TestReq[0];
                }
            }
        }

        return _emptyArray;
    }

    public static TestReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TestReq(), data);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            // Encoded as an unsigned 32-bit varint; for example 5 takes one byte of value plus one
            // byte of tag.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeUInt32(1, this.type);
        }

        super.writeTo(output);
    }

    @Override
    public TestReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // End of input is signalled by a zero tag.
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                case 8:
                    // Tag 8 is field 1 as a varint; each occurrence overwrites the value read
                    // before it.
                    this.type = input.readInt32();
                    break;
                default:
                    // Unrecognised tags are skipped; a false result from skipField ends the
                    // message early.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static TestReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new TestReq()).mergeFrom(input);
    }
}
