/*
 * Holds a reply with a result code, an error message and an optional nested OpenInfo, and converts
 * it to and from the protobuf nano wire format. computeSerializedSize() and writeTo() skip a zero
 * code, an empty message and a null OpenInfo, in matching order. mergeFrom() reads tags until
 * input ends and creates the nested message only when field 3 appears.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetOpenInfoRsp extends MessageNano {

    /**
     * A lazily created, shared zero-length array. The volatile field lets readers outside the lock
     * see the finished array.
     */
    private static volatile GetOpenInfoRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * OpenInfo stays null unless it is set or decoded, and null sends nothing.
     */
    public OpenInfo openInfo;

    public GetOpenInfoRsp() {
        clear();
    }

    public static GetOpenInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetOpenInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenInfoRsp(), data);
    }

    public GetOpenInfoRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.openInfo = null;
        // The cached size is cleared so that a stale length is never reused after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        // A zero retcode is left out. A code of 1 adds 2 bytes (tag plus one varint byte), while a
        // negative code adds 11 because int32 varints are sign-extended to 64 bits.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        OpenInfo openInfo = this.openInfo;
        if (openInfo != null) {
            // The embedded message is written as field 3 with a length prefix ahead of its bytes.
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

    public static GetOpenInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOpenInfoRsp().mergeFrom(input);
    }

    @Override
    public GetOpenInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 as a string, and 26 is field 3 as a
            // message.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // An OpenInfo that already exists is merged into rather than replaced.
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
