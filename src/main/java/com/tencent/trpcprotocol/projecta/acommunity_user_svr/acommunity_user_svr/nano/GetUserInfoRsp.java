/*
 * Holds a user lookup reply with a result code, an error message, and optional nested UserInfo and
 * VipInfo messages, serialized with protobuf nano. computeSerializedSize() and writeTo() walk
 * fields 1 to 4 in the same order and skip defaults: zero, an empty string or null. mergeFrom()
 * fills fields by tag and creates each nested message only when its field appears. Defaults come
 * from clear(), which the constructor calls.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetUserInfoRsp extends MessageNano {

    /**
     * A zero-length array published once through the volatile field after the double-checked lock.
     */
    private static volatile GetUserInfoRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * user and vipInfo are null when absent, and null fields are neither sized nor written.
     */
    public UserInfo user;
    public VipInfo vipInfo;

    public GetUserInfoRsp() {
        clear();
    }

    public static GetUserInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetUserInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserInfoRsp(), data);
    }

    public GetUserInfoRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.user = null;
        this.vipInfo = null;
        // -1 makes the cached size stale, so the next size query measures the current fields
        // again.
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
        UserInfo userInfo = this.user;
        if (userInfo != null) {
            // Each nested message adds its tag byte, a varint length and its body. For example, a
            // 20-byte UserInfo adds 1 + 1 + 20 = 22 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(3, userInfo);
        }
        VipInfo vipInfo = this.vipInfo;
        if (vipInfo != null) {
            // vipInfo is the last field, so its size is added and returned in one step.
            return size + CodedOutputByteBufferNano.computeMessageSize(4, vipInfo);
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
        // Writing mirrors the sizing order exactly, so the length from computeSerializedSize()
        // matches the bytes produced.
        UserInfo userInfo = this.user;
        if (userInfo != null) {
            output.writeMessage(3, userInfo);
        }
        VipInfo vipInfo = this.vipInfo;
        if (vipInfo != null) {
            output.writeMessage(4, vipInfo);
        }
        super.writeTo(output);
    }

    public static GetUserInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserInfoRsp().mergeFrom(input);
    }

    @Override
    public GetUserInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 as a string, and 26 and 34 are fields 3
            // and 4 as embedded messages.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // A nested object that already exists is merged into, so repeated occurrences of a
                // field combine instead of replacing each other.
                if (this.user == null) {
                    this.user = new UserInfo();
                }
                input.readMessage(this.user);
            } else if (tag == 34) {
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
