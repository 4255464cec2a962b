/*
 * Holds the reply to an open access token request, which is a result code, an error message and an
 * optional nested OpenInfo, serialized with protobuf nano. Sizing and writing both leave out a
 * zero retcode, an empty errmsg and a null openInfo. A reader therefore gets those defaults only
 * through clear(), which the constructor runs before mergeFrom() fills fields from the stream.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GeneratedOpenAccessTokenRsp extends MessageNano {

    /**
     * A zero-length array created lazily under the library lock and shared by every caller.
     */
    private static volatile GeneratedOpenAccessTokenRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * null means the nested message is absent and nothing is sent for field 3.
     */
    public OpenInfo openInfo;

    public GeneratedOpenAccessTokenRsp() {
        clear();
    }

    public static GeneratedOpenAccessTokenRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GeneratedOpenAccessTokenRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GeneratedOpenAccessTokenRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GeneratedOpenAccessTokenRsp(), data);
    }

    public GeneratedOpenAccessTokenRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.openInfo = null;
        // Resetting the cached size makes the next size query measure the current field values
        // again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            // retcode is sized as a varint. A value of 5 needs 1 tag byte plus 1 value byte, 2 in
            // total. A negative retcode is sign-extended to ten value bytes, 11 in total.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        OpenInfo openInfo = this.openInfo;
        if (openInfo != null) {
            // A present OpenInfo costs its tag, a length prefix and its own serialized size.
            return size + CodedOutputByteBufferNano.computeMessageSize(3, openInfo);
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
        OpenInfo openInfo = this.openInfo;
        if (openInfo != null) {
            output.writeMessage(3, openInfo);
        }
        super.writeTo(output);
    }

    public static GeneratedOpenAccessTokenRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GeneratedOpenAccessTokenRsp().mergeFrom(input);
    }

    @Override
    public GeneratedOpenAccessTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 as a string, and 26 is field 3 as an
            // embedded message.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // The existing OpenInfo is kept, so repeated occurrences of field 3 merge into one
                // object.
                if (this.openInfo == null) {
                    this.openInfo = new OpenInfo();
                }
                input.readMessage(this.openInfo);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
