/*
 * Holds a protobuf nano message with a single string field, contextId, as field 1. An empty
 * contextId is not written at all and is not counted in the size. Parsing keeps the last field-1
 * value and skips every other tag.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CancelReceiveKOLReq extends MessageNano
{
    /**
     * A shared zero-length array, created on demand in emptyArray() and then reused.
     */
    private static volatile CancelReceiveKOLReq[] _emptyArray;
    public String contextId;
    
    public CancelReceiveKOLReq() {
        this.clear();
    }
    
    public static CancelReceiveKOLReq[] emptyArray() {
        if (CancelReceiveKOLReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (CancelReceiveKOLReq._emptyArray == null) {
                    CancelReceiveKOLReq._emptyArray = new CancelReceiveKOLReq[0];
                }
            }
        }
        return CancelReceiveKOLReq._emptyArray;
    }
    
    public static CancelReceiveKOLReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelReceiveKOLReq(), data);
    }
    
    public CancelReceiveKOLReq clear() {
        this.contextId = "";
        // -1 tells the size cache to recompute on the next request.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        // When contextId is the default, the message serializes to zero bytes of its own.
        if (!this.contextId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.contextId);
        }
        return n;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.contextId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.contextId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    @Override
    public CancelReceiveKOLReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // The test is inverted. Any tag other than 10 (field 1, wire type 2) is skipped, and
            // only tag 10 reaches the string read below.
            if (tag != 10) {
                // skipField returns false on an end-group tag. That ends this message and returns
                // what has been read so far.
                if (!input.skipField(tag)) {
                    break;
                }
                continue;
            }
            else {
                // A repeated field 1 overwrites the earlier contextId, so the last occurrence
                // wins.
                this.contextId = input.readString();
            }
        }
        return this;
    }
    
    /**
     * This reads until readTag() returns 0, the end of the input or of the current limit.
     */
    public static CancelReceiveKOLReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new CancelReceiveKOLReq().mergeFrom(input);
    }
}
