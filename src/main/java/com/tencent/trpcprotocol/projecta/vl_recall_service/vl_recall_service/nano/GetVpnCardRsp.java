/*
 * Maps a response made of an int retcode and a string errmsg to and from protobuf wire bytes.
 * clear resets both fields to zero and the empty string. writeTo writes only the fields that
 * differ from those defaults, in field-number order, and computeSerializedSize counts exactly
 * those fields. mergeFrom reads tags until the input ends, so a cleared response encodes to no
 * bytes and decodes back to an equal object.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetVpnCardRsp extends MessageNano {

    /**
     * Lazily created shared empty array; the second null check inside the lock stops two threads
     * from each creating one.
     */
    private static volatile GetVpnCardRsp[] _emptyArray;


    public static GetVpnCardRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetVpnCardRsp[0];
                }
            }
        }

        return _emptyArray;
    }


    public int retcode;
    
    /**
     * Kept non-null by clear and readString; a null value would throw in computeSerializedSize and
     * writeTo.
     */
    public String errmsg;


    public GetVpnCardRsp() {

        clear();
    }

    public static GetVpnCardRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetVpnCardRsp(), data);
    }

    
    public GetVpnCardRsp clear() {

        this.retcode = 0;
        this.errmsg = "";
        // Resets the memoized size so a later size query does not reuse a value counted before the
        // fields changed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            // Example: retcode 1 takes one tag byte and one value byte. An errmsg of 3 ASCII
            // characters takes one tag byte, one length byte and 3 data bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        super.writeTo(output);
    }

    @Override
    public GetVpnCardRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited. When the
            // same tag appears twice, the later value overwrites the earlier one.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                default:
                    // Unknown fields are skipped and lost rather than kept. A false return from
                    // skipField stops parsing at an end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static GetVpnCardRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetVpnCardRsp()).mergeFrom(input);
    }
}
