/*
 * Protocol-buffer nano message holding a return code, an error message, a 64-bit role id and an
 * optional nested Role. clear() sets the proto3 defaults that the constructor and parsing start
 * from. computeSerializedSize and writeTo both skip any field still at its default, so they must
 * test fields the same way or the declared size will not match the bytes written. mergeFrom reads
 * tagged fields until input ends and lays them over the current values, so parsing into a reused
 * instance keeps any fields the input omits.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CreateRoleRsp extends MessageNano {
    /**
     * Shared zero-length array, created once on the first call to emptyArray; it is volatile so
     * the double-checked lock publishes it safely to other threads.
     */
    private static volatile CreateRoleRsp[] _emptyArray;
    public String errmsg;
    public int retcode;
    public Role role;
    public long roleId;

    public CreateRoleRsp() {
        clear();
    }

    public static CreateRoleRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreateRoleRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CreateRoleRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateRoleRsp(), data);
    }

    public CreateRoleRsp clear() {
        retcode = 0;
        errmsg = "";
        roleId = 0L;
        role = null;
        // -1 marks the cached serialized size as stale, so it is recomputed after fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        if (retcode != 0) {
            total += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (roleId != 0L) {
            total += CodedOutputByteBufferNano.computeUInt64Size(3, roleId);
        }
        if (role != null) {
            total += CodedOutputByteBufferNano.computeMessageSize(4, role);
        }
        return total;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (roleId != 0L) {
            output.writeUInt64(3, roleId);
        }
        if (role != null) {
            output.writeMessage(4, role);
        }
        super.writeTo(output);
    }

    public static CreateRoleRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateRoleRsp().mergeFrom(input);
    }

    @Override
    public CreateRoleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Each tag is the field number shifted left three bits plus the wire type: 8 is field
            // 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint and 34 is field 4
            // length-delimited.
            if (tag == 8) {
                retcode = input.readInt32();
            } else if (tag == 18) {
                errmsg = input.readString();
            } else if (tag == 24) {
                roleId = input.readInt64();
            } else if (tag == 34) {
                // An existing role is merged into rather than replaced, so two occurrences of
                // field 4 combine their fields.
                if (role == null) {
                    role = new Role();
                }
                input.readMessage(this.role);
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
