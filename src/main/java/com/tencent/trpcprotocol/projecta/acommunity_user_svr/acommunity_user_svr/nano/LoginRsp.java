/*
 * Protobuf nano login response combining scalar fields with three nested messages: user, token and
 * vipInfo. A nested message is written only when non-null, and its size comes from that message's
 * own size computation. On reading, a nested field is created the first time its tag appears, and
 * later occurrences of the same tag merge into that same instance. Scalars follow proto3-style
 * defaults, so newUser is written only when it is true.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class LoginRsp extends MessageNano {
    private static volatile LoginRsp[] _emptyArray;
    public long emailPoint;
    public String errmsg;
    public boolean newUser;
    public long point;
    public int retcode;
    /**
     * token is a TicketInfo message here, not a string as in the request messages.
     */
    public TicketInfo token;
    public UserInfo user;
    public VipInfo vipInfo;

    public static LoginRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoginRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static LoginRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoginRsp(), data);
    }

    public LoginRsp() {
        clear();
    }

    public LoginRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Nested messages reset to null, not to empty instances, so a cleared response writes none
        // of them.
        this.user = null;
        this.token = null;
        this.newUser = false;
        this.emailPoint = 0;
        this.point = 0;
        this.vipInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
        }
        if (this.token != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.token);
        }
        if (this.newUser) {
            // A protobuf bool always encodes as a single varint byte, so the size is the same
            // whatever value is passed.
            size += CodedOutputByteBufferNano.computeBoolSize(5, false);
        }
        if (this.emailPoint != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.emailPoint);
        }
        if (this.point != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.point);
        }
        if (this.vipInfo != null) {
            // vipInfo is the last field (8), so a present vipInfo returns the total with its size
            // added.
            return size + CodedOutputByteBufferNano.computeMessageSize(8, this.vipInfo);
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
        if (this.user != null) {
            output.writeMessage(3, this.user);
        }
        if (this.token != null) {
            output.writeMessage(4, this.token);
        }
        if (this.newUser) {
            // Only true reaches the write, since false is the default and is omitted.
            output.writeBool(5, this.newUser);
        }
        if (this.emailPoint != 0) {
            output.writeInt64(6, this.emailPoint);
        }
        if (this.point != 0) {
            output.writeInt64(7, this.point);
        }
        if (this.vipInfo != null) {
            output.writeMessage(8, this.vipInfo);
        }
        super.writeTo(output);
    }

    @Override
    public LoginRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // The UserInfo is created only when absent; readMessage reads a length prefix and
                // merges that many bytes into it, so repeated field-3 records build up one object.
                if (this.user == null) {
                    this.user = new UserInfo();
                }
                input.readMessage(this.user);
            } else if (tag == 34) {
                // Same create-then-merge rule for the field-4 ticket.
                if (this.token == null) {
                    this.token = new TicketInfo();
                }
                input.readMessage(this.token);
            } else if (tag == 40) {
                // Tag 40 is field 5 as a varint; 48 and 56 are the int64 fields 6 and 7.
                this.newUser = input.readBool();
            } else if (tag == 48) {
                this.emailPoint = input.readInt64();
            } else if (tag == 56) {
                this.point = input.readInt64();
            } else if (tag == 66) {
                // Tag 66 is field 8, length-delimited, holding the nested VipInfo.
                if (this.vipInfo == null) {
                    this.vipInfo = new VipInfo();
                }
                input.readMessage(this.vipInfo);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static LoginRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LoginRsp().mergeFrom(input);
    }
}
