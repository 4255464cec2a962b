/*
 * Holds a response made of a result code and an error message, with protobuf nano serialisation.
 * The constructor clears it to a zero code and an empty message, and neither default is written.
 * mergeFrom loops over tags and assigns each known field, stopping at end of input.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearRsp extends MessageNano {
    /**
     * Shared empty array, created at most once under the library-wide init lock.
     */
    private static volatile ClearRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public static ClearRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClearRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a fresh message and fills it from the bytes. Malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static ClearRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearRsp(), data);
    }

    public ClearRsp() {
        this.clear();
    }

    /**
     * Restores the defaults that writeTo omits and sets cachedSize to -1 so the next size query
     * recomputes.
     */
    public ClearRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int newSize;
        newSize = super.computeSerializedSize();
        if (this.retcode != 0) {
            newSize += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return newSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order, and the base class writes last. Each condition
        // matches computeSerializedSize, so the reported size equals the bytes written.
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    public static ClearRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClearRsp().mergeFrom(input);
    }

    @Override
    public ClearRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            switch (tag) {
                // Tag 8 is field 1 as a varint; tag 18 is field 2, length-delimited.
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                default:
                    // unknown field: skip it, stop when it cannot be skipped
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
