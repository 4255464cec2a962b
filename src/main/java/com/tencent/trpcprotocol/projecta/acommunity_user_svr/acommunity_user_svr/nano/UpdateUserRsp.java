/*
 * Reply for a user update carrying a return code, an error message, a nested UserInfo and an
 * emailPoint long as fields 1 to 4. The nested message is sized and written through UserInfo's own
 * computeSerializedSize and writeTo as a length-prefixed field. It is parsed back by handing the
 * stream to UserInfo.mergeFrom. A null user means absent and is neither counted nor written.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateUserRsp extends MessageNano {
    private static volatile UpdateUserRsp[] _emptyArray;
    public long emailPoint;
    public String errmsg;
    public int retcode;
    /**
     * Null after clear; mergeFrom creates it the first time field 3 appears.
     */
    public UserInfo user;

    public static UpdateUserRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateUserRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateUserRsp() {
        clear();
    }

    public UpdateUserRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.user = null;
        this.emailPoint = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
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
            // computeMessageSize adds the tag byte and a varint length prefix to the nested
            // message's own serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(3, userInfo);
        }
        long emailPoint = this.emailPoint;
        if (emailPoint != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(4, emailPoint);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        UserInfo userInfo = this.user;
        if (userInfo != null) {
            // writeMessage puts the length before the body, so UserInfo's size and write paths
            // must agree for the output to be readable.
            output.writeMessage(3, userInfo);
        }
        long emailPoint = this.emailPoint;
        if (emailPoint != 0) {
            output.writeInt64(4, emailPoint);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UpdateUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // An existing user is merged into rather than replaced, so two field-3 entries
                // combine: fields present in the later one win, and fields it lacks keep their
                // earlier values.
                if (this.user == null) {
                    this.user = new UserInfo();
                }
                input.readMessage(this.user);
            } else if (tag == 32) {
                // Tag 32 is field 4 as a varint (4 << 3 | 0).
                this.emailPoint = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    /**
     * Starts from defaults, so fields absent from the input stay 0, empty or null.
     */
    public static UpdateUserRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateUserRsp().mergeFrom(input);
    }

    public static UpdateUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UpdateUserRsp) MessageNano.mergeFrom(new UpdateUserRsp(), data);
    }
}
