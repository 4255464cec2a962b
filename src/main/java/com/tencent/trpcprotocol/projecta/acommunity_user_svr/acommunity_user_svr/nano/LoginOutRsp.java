/*
 * Protobuf nano response carrying a return code and an error message; a zero code or an empty
 * message is left off the wire. computeSerializedSize and writeTo check the same conditions in the
 * same order, and mergeFrom assigns fields by tag and skips unknown ones.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class LoginOutRsp extends MessageNano {
    private static volatile LoginOutRsp[] _emptyArray;
    /**
     * Empty string after clear, never null, so the equals checks below are valid on a fresh
     * instance.
     */
    public String errmsg;
    public int retcode;

    public static LoginOutRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoginOutRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static LoginOutRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoginOutRsp(), data);
    }

    public LoginOutRsp() {
        clear();
    }

    public LoginOutRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // -1 marks the cached size as stale so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        // An empty errmsg adds nothing, so the sum up to retcode is the full size.
        if (this.errmsg.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        // Base-class output comes after the two own fields.
        super.writeTo(output);
    }

    @Override
    public LoginOutRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited (2 << 3 | 2);
            // retcode is stored as read, with no range check.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    /**
     * New instance per call, so no earlier values carry over.
     */
    public static LoginOutRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LoginOutRsp().mergeFrom(input);
    }
}
