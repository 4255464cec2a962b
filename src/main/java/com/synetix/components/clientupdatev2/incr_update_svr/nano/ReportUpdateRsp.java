/*
 * Response message with a numeric return code and an error text, encoded and decoded with the
 * protobuf nano runtime. Size computation and writeTo use identical default checks, so a zero
 * retcode and an empty errmsg are both left off the wire and read back as those defaults.
 * mergeFrom overwrites each field it meets, so when a field appears twice the later copy wins.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportUpdateRsp extends MessageNano {
    private static volatile ReportUpdateRsp[] _emptyArray;
    public int retcode = 0;
    /**
     * Must not be null: computeSerializedSize and writeTo call equals on it.
     */
    public String errmsg = "";

    public ReportUpdateRsp() {
        this.clear();
    }

    public ReportUpdateRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Resets the cached size so the next size query recomputes it from the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    public static ReportUpdateRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportUpdateRsp[0];
                }
            }
        }

        return _emptyArray;
    }

    public static ReportUpdateRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportUpdateRsp(), data);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            // A negative retcode is sign-extended to a ten-byte varint, while small positives such
            // as 1 take one byte plus the tag.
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
    public ReportUpdateRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A zero tag means the input is exhausted and the message is complete.
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 8 is field 1 as a varint; tag 18 is field 2 length-delimited (2<<3 | 2).
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                default:
                    // Fields this class does not know are passed over; a false result from
                    // skipField (end-group tag) stops parsing here.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportUpdateRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportUpdateRsp()).mergeFrom(input);
    }
}
