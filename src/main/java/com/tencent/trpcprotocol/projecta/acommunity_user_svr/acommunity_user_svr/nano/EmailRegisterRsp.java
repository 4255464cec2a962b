/*
 * Holds a response with a result code, an error message, a session string and a nested VipInfo,
 * and converts it to and from the protobuf nano wire format. The constructor runs clear() to set
 * every field to its default. computeSerializedSize() and writeTo() then emit only the fields that
 * differ from those defaults, in ascending field-number order. mergeFrom() reads tagged fields
 * back until the input ends. Because defaults are never written, a decoded message has them only
 * because clear() ran first.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class EmailRegisterRsp extends MessageNano {

    /**
     * A zero-length array shared by all callers and created on first use. The volatile field and
     * the second check under the library lock make sure only one fully built instance is ever
     * published to other threads.
     */
    private static volatile EmailRegisterRsp[] _emptyArray;

    public int retcode;
    /**
     * errmsg and session must not be null, because sizing and writing call equals on them and
     * would throw.
     */
    public String errmsg;
    public String session;
    public VipInfo vipInfo;

    public EmailRegisterRsp() {
        clear();
    }

    public static EmailRegisterRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EmailRegisterRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static EmailRegisterRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EmailRegisterRsp(), data);
    }

    public EmailRegisterRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.session = "";
        this.vipInfo = null;
        // Setting the cached size to -1 makes the next size query call computeSerializedSize()
        // again instead of reusing a length measured before the fields changed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (!this.session.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.session);
        }
        VipInfo vipInfo = this.vipInfo;
        if (vipInfo != null) {
            // The nested message costs its tag, a length prefix and its own serialized size. It is
            // sent as field 6 even though it is the fourth field declared here.
            return size + CodedOutputByteBufferNano.computeMessageSize(6, vipInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (!this.session.equals("")) {
            output.writeString(3, this.session);
        }
        VipInfo vipInfo = this.vipInfo;
        if (vipInfo != null) {
            output.writeMessage(6, vipInfo);
        }
        super.writeTo(output);
    }

    public static EmailRegisterRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EmailRegisterRsp().mergeFrom(input);
    }

    @Override
    public EmailRegisterRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number times eight plus the wire type. So 8 is field 1 as a
            // varint, 18 and 26 are fields 2 and 3 as length-delimited strings, and 50 is field 6
            // as a length-delimited message.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                this.session = input.readString();
            } else if (tag == 50) {
                // An existing VipInfo is reused, so a second occurrence of field 6 merges into it
                // instead of replacing it.
                if (this.vipInfo == null) {
                    this.vipInfo = new VipInfo();
                }
                input.readMessage(this.vipInfo);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
