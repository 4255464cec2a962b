/*
 * Holds a two-field protobuf nano message: an int32 (retcode) in field 1 and a string (errmsg) in
 * field 2. Writing emits the fields in field order and omits any that equal their clear()
 * defaults. Reading loops over tags until readTag() returns 0, and a later occurrence of a field
 * replaces an earlier one.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AddRankRsp extends MessageNano {
    /**
     * This array is built lazily under the library-wide InternalNano.LAZY_INIT_LOCK, so every
     * caller shares one zero-length instance.
     */
    private static volatile AddRankRsp[] _emptyArray;
    public int retcode;
    public String errmsg;

    public AddRankRsp() {
        this.clear();
    }

    public static AddRankRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddRankRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AddRankRsp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddRankRsp(), data);
    }

    public AddRankRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // This invalidates any cached size, because the fields just changed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        // A zero retcode is never written, so on decode an explicit 0 and an absent field are
        // indistinguishable; both leave the clear() default.
        if (this.retcode != 0) {
            // Negative int32 values are sign-extended to 10-byte varints. For example, retcode -1
            // costs 1 tag byte plus 10 bytes, 11 in all.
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
        // Base-class output follows the declared fields, so they are written in ascending
        // field-number order.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public AddRankRsp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0). Tag 18 is field 2 as a length-delimited
            // string (2 << 3 | 2).
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else {
                // An unknown tag is skipped so parsing continues. A false return means an
                // end-group tag, and that stops this message.
                if (!input.skipField(tag)) {
                    break;
                }
                continue;
            }
        }
        return this;
    }

    public static AddRankRsp parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new AddRankRsp().mergeFrom(input);
    }
}
