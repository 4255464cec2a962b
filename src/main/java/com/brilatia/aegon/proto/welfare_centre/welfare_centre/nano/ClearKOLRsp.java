/*
 * Holds a response made of a numeric result code and an error message, and converts it to and from
 * the protobuf nano wire format. The constructor calls clear() to set the defaults.
 * computeSerializedSize and writeTo emit only the fields that differ from those defaults.
 * mergeFrom reads tagged fields until the input ends, and a later occurrence of a field overwrites
 * an earlier one.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearKOLRsp extends MessageNano {
    /**
     * Shared zero-length array built on first use. The volatile field and the second null check
     * inside the library-wide lock keep two threads from publishing different instances.
     */
    private static volatile ClearKOLRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public static ClearKOLRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClearKOLRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ClearKOLRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClearKOLRsp(), data);
    }

    public ClearKOLRsp() {
        this.clear();
    }

    /**
     * Puts retcode back to 0 and errmsg back to empty, the values that are never written. Setting
     * cachedSize to -1 marks any stored size as stale so it is recomputed.
     */
    public ClearKOLRsp clear() {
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
        // errmsg must be non-null here and in writeTo. clear() gives it an empty string, so only a
        // caller assigning null makes equals throw.
        if (!this.errmsg.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return newSize;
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

    public static ClearKOLRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClearKOLRsp().mergeFrom(input);
    }

    @Override
    public ClearKOLRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            // readTag returns 0 at end of input, which ends the loop and keeps the fields read so
            // far.
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            switch (tag) {
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Tag 18 below is field 2,
                // length-delimited (2 << 3 | 2).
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
