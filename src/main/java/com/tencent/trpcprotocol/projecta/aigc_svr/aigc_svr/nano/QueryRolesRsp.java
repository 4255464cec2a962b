/*
 * Holds a response of four fields (a 32-bit return code, an error string, a repeated list of Role
 * messages and a 32-bit role limit) and converts it to and from the protobuf wire format. The
 * constructor runs clear(), so every field starts at its default. computeSerializedSize() and
 * writeTo() walk the fields in the same order and skip the same default values, which keeps the
 * reported size equal to the bytes written. mergeFrom() overwrites scalar fields and appends
 * parsed roles to the existing array.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryRolesRsp extends MessageNano {

    /**
     * Lazily created shared empty array; the double null check under the runtime's lock builds it
     * once, and volatile makes it visible across threads.
     */
    private static volatile QueryRolesRsp[] _emptyArray;
    public String errmsg;
    public Role[] role;
    public int roleLimit;
    public int retcode;

    public QueryRolesRsp() {
        clear();
    }

    public static QueryRolesRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryRolesRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryRolesRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new QueryRolesRsp(), data);
    }

    /**
     * Resets to 0, the empty string and the shared empty Role array, none of which is written;
     * cachedSize -1 invalidates any cached size.
     */
    public QueryRolesRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.role = Role.emptyArray();
        this.roleLimit = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.retcode;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, i);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        Role[] roleArr = this.role;
        // Null entries are left out of both size and output, so {r, null} yields one field-3
        // entry.
        if (roleArr != null && roleArr.length > 0) {
            int i2 = 0;
            while (true) {
                Role[] roleArr2 = this.role;
                if (i2 >= roleArr2.length) {
                    break;
                }
                Role role2 = roleArr2[i2];
                if (role2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, role2);
                }
                i2++;
            }
        }
        int i3 = this.roleLimit;
        // roleLimit of 0 is omitted, the same rule writeTo applies.
        return i3 != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, i3) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.retcode;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        Role[] roleArr = this.role;
        if (roleArr != null && roleArr.length > 0) {
            int i2 = 0;
            while (true) {
                Role[] roleArr2 = this.role;
                if (i2 >= roleArr2.length) {
                    break;
                }
                Role role2 = roleArr2[i2];
                if (role2 != null) {
                    output.writeMessage(3, role2);
                }
                i2++;
            }
        }
        int i3 = this.roleLimit;
        if (i3 != 0) {
            output.writeInt32(4, i3);
        }
        super.writeTo(output);
    }

    public static QueryRolesRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryRolesRsp().mergeFrom(input);
    }

    @Override
    public QueryRolesRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 18, 26 and 32 are fields 1 to 4 (field number shifted left by three, plus
            // wire type); 0 marks end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts the unbroken run of field-3 tags that begins with the current one, so all
                // of them are read in this pass.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                Role[] roleArr = this.role;
                int i = roleArr == null ? 0 : roleArr.length;
                // Roles already held stay in front: with 1 held and a run of 2, the array has 3
                // slots, the loop fills index 1 and the final statement fills index 2.
                Role[] newArray = new Role[(length + i)];
                if (i != 0) {
                    System.arraycopy(roleArr, 0, newArray, 0, i);
                }
                // The final slot is filled outside the loop, so no input.readTag() call follows the last
                // role.
                while (i < newArray.length - 1) {
                    newArray[i] = new Role();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new Role();
                input.readMessage(newArray[i]);
                this.role = newArray;
            } else if (tag == 32) {
                this.roleLimit = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
