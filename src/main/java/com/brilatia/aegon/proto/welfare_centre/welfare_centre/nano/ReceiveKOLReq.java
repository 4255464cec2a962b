/*
 * Request message carrying a single string, contextId, written as field 1 and omitted when empty;
 * parsing keeps the last contextId seen and skips every other tag.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveKOLReq extends MessageNano {
    /**
     * Zero-length array shared through emptyArray, created on first use under InternalNano's lock.
     */
    private static volatile ReceiveKOLReq[] _emptyArray;
    public String contextId;


    public ReceiveKOLReq() {
        clear();
    }

    public static ReceiveKOLReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveKOLReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReceiveKOLReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveKOLReq(), data);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // contextId must be non-null here; an empty string contributes nothing, so a default
        // request serializes to the base size only.
        if (!this.contextId.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.contextId);
        }
        return computeSerializedSize;
    }

    public static ReceiveKOLReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveKOLReq().mergeFrom(input);
    }

    /**
     * Resets contextId and sets cachedSize to -1 so a later size query recomputes.
     */
    public ReceiveKOLReq clear() {
        this.contextId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.contextId.equals("")) {
            output.writeString(1, this.contextId);
        }
        super.writeTo(output);
    }

    @Override
    public ReceiveKOLReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Any tag other than 10 (field 1, length-delimited) is skipped; if skipField returns
            // false, parsing stops and returns the message as read so far.
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.contextId = input.readString();
            }
        }
    }

}
