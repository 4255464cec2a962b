/*
 * Holds a protobuf nano message with an int32 retcode in field 1 and a string errmsg in field 2,
 * and converts it to and from the wire format. Both write and size paths omit a zero retcode and
 * an empty errmsg, so a cleared message encodes to nothing. Parsing handles the two fields in any
 * order through a nested tag test and skips all other tags.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CancelReceiveKOLRsp extends MessageNano
{
    /**
     * This array is lazily created once and shared by all callers of emptyArray().
     */
    private static volatile CancelReceiveKOLRsp[] _emptyArray;
    public int retcode;
    public String errmsg;
    
    public CancelReceiveKOLRsp() {
        this.clear();
    }
    
    public static CancelReceiveKOLRsp[] emptyArray() {
        if (CancelReceiveKOLRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (CancelReceiveKOLRsp._emptyArray == null) {
                    CancelReceiveKOLRsp._emptyArray = new CancelReceiveKOLRsp[0];
                }
            }
        }
        return CancelReceiveKOLRsp._emptyArray;
    }
    
    public static CancelReceiveKOLRsp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelReceiveKOLRsp(), data);
    }
    
    public CancelReceiveKOLRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Invalidating the cached size here keeps getSerializedSize from returning a value
        // computed before the reset.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        // Skipping a zero retcode means it decodes as absent, which gives the same value after
        // clear().
        if (this.retcode != 0) {
            // For example, retcode 5 costs 2 bytes (tag 8, then 5), while retcode -1 costs 11
            // because negative int32 values are sign-extended to 10 varint bytes.
            n += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return n;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    @Override
    public CancelReceiveKOLRsp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // The tests are nested: tag 8 (field 1, varint) sets retcode, tag 18 (field 2,
            // length-delimited) sets errmsg, and anything else is skipped.
            if (tag != 8) {
                if (tag == 18) {
                    this.errmsg = input.readString();
                }
                else {
                    // A false return marks an end-group tag and stops parsing; otherwise the
                    // unknown field is discarded.
                    if (!input.skipField(tag)) {
                        break;
                    }
                    continue;
                }
            }
            else {
                this.retcode = input.readInt32();
            }
        }
        return this;
    }
    
    public static CancelReceiveKOLRsp parseFrom(final CodedInputByteBufferNano input) throws IOException {
        // This creates a cleared message, so fields absent from the stream keep their defaults.
        return new CancelReceiveKOLRsp().mergeFrom(input);
    }
}
