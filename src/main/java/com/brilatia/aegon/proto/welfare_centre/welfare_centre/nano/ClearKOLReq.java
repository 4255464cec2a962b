/*
 * Holds a protobuf nano message with three string fields, uid, qimei and contextId, as fields 1, 2
 * and 3. Writing and sizing share one rule: a field is emitted only when it differs from the
 * clear() default. Parsing reads tags until end of input; each known tag overwrites its field, and
 * unknown tags are skipped unless skipField reports an end-group tag.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearKOLReq extends MessageNano
{
    /**
     * A zero-length array shared by all callers, built once inside the InternalNano.LAZY_INIT_LOCK
     * block.
     */
    private static volatile ClearKOLReq[] _emptyArray;
    public String uid;
    public String qimei;
    public String contextId;
    
    public ClearKOLReq() {
        // clear() assigns every string field, so none is null when computeSerializedSize() or
        // writeTo() calls equals() on it.
        this.clear();
    }
    
    public static ClearKOLReq[] emptyArray() {
        if (ClearKOLReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ClearKOLReq._emptyArray == null) {
                    ClearKOLReq._emptyArray = new ClearKOLReq[0];
                }
            }
        }
        return ClearKOLReq._emptyArray;
    }
    
    public static ClearKOLReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearKOLReq(), data);
    }
    
    public ClearKOLReq clear() {
        this.uid = "";
        this.qimei = "";
        this.contextId = "";
        // -1 discards any previously cached size so it is recomputed from the reset fields.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        // The conditions here must stay identical to those in writeTo(), or the reported size and
        // the written bytes diverge.
        if (!this.uid.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.uid);
        }
        if (!this.qimei.equals("")) {
            // For example, a 3-character ASCII qimei costs 5 bytes: tag 18, a length byte of 3,
            // and 3 data bytes.
            n += CodedOutputByteBufferNano.computeStringSize(2, this.qimei);
        }
        if (!this.contextId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(3, this.contextId);
        }
        return n;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.uid.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.uid);
        }
        if (!this.qimei.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.qimei);
        }
        if (!this.contextId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.contextId);
        }
        // Fields are written in ascending field-number order, with base-class output last.
        super.writeTo(codedOutputByteBufferNano);
    }
    
    @Override
    public ClearKOLReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // This is a nested dispatch on tag: 10 goes to uid (field 1), 18 to qimei (field 2)
            // and 26 to contextId (field 3), all wire type 2. Any other tag falls through to
            // skipField.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag == 26) {
                        this.contextId = input.readString();
                    }
                    else {
                        // skipField returns false for an end-group tag, which ends the message
                        // early with the fields read so far.
                        if (!input.skipField(tag)) {
                            break;
                        }
                        continue;
                    }
                }
                else {
                    this.qimei = input.readString();
                }
            }
            else {
                // A repeated tag 10 replaces the earlier uid, so the last value in the stream
                // wins.
                this.uid = input.readString();
            }
        }
        return this;
    }
    
    /**
     * The stream is read until readTag() returns 0, so the caller must bound it (whole buffer or a
     * pushed limit) to this message's bytes.
     */
    public static ClearKOLReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new ClearKOLReq().mergeFrom(input);
    }
}
