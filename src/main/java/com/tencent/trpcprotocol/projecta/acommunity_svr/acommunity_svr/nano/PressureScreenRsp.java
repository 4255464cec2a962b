/*
 * Response envelope holding a return code, an error message and one nested PressureScreen record,
 * encoded to and parsed from the protobuf wire format. A zero retcode, an empty errmsg or a null
 * data is not written, so a reader sees those fields at their defaults. Parsing a data field
 * merges into any existing PressureScreen, so repeated occurrences combine rather than replace one
 * another.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PressureScreenRsp extends MessageNano {
    private static volatile PressureScreenRsp[] _emptyArray;
    public int retcode;
    /**
     * Must stay non-null, because the size and write paths call equals on it. clear() resets it to
     * empty.
     */
    public String errmsg;
    /**
     * Null means absent. When set, its own size and write methods run nested inside field 3.
     */
    public PressureScreen data;

    public PressureScreenRsp() {
        this.clear();
    }

    public static PressureScreenRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PressureScreenRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PressureScreenRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PressureScreenRsp(), bytes);
    }

    public PressureScreenRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.data = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.data != null) {
            // The message size covers the tag, the length prefix and data's own serialized size.
            // data must therefore not change between sizing and writing.
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.data);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        if (this.data != null) {
            codedOutputByteBufferNano.writeMessage(3, this.data);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static PressureScreenRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PressureScreenRsp().mergeFrom(input);
    }

    @Override
    public PressureScreenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            // Tag 0 signals the end of the input.
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 as a length-delimited string, and 26 is
            // field 3 as an embedded message.
            if (tag == 8) {
                this.retcode = input.readInt32();
                continue;
            }
            if (tag == 18) {
                this.errmsg = input.readString();
                continue;
            }
            if (tag == 26) {
                // An existing data instance is merged into rather than replaced.
                if (this.data == null) {
                    this.data = new PressureScreen();
                }
                input.readMessage(this.data);
                continue;
            }
            // Unknown fields are skipped. A false return, as on an end-group tag, stops parsing.
            if (input.skipField(tag)) continue;
            return this;
        }
    }
}
