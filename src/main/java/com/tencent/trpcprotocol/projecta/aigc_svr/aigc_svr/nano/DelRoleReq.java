/*
 * Protocol-buffer nano request holding a repeated list of 64-bit role ids as field 1. writeTo
 * always emits the unpacked form, one tag and varint per id, and computeSerializedSize counts the
 * same bytes. mergeFrom accepts both that form and the packed form, appending to whatever ids are
 * already held. clear() sets the shared empty long array, so roleId is non-null by default.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelRoleReq extends MessageNano {
    private static volatile DelRoleReq[] _emptyArray;
    public long[] roleId;

    public DelRoleReq() {
        clear();
    }

    public static DelRoleReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoleReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DelRoleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelRoleReq(), data);
    }

    public DelRoleReq clear() {
        roleId = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        long[] roleIds = roleId;
        if (roleIds != null && roleIds.length > 0) {
            int dataSize = 0;
            int i = 0;
            while (i < roleIds.length) {
                // Example: ids {1, 300} take 1 and 2 varint bytes, so dataSize is 3, and the total
                // grows by 5 once a tag byte per id is added.
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(roleIds[i]);
                i++;
            }
            // One tag byte per element.
            total = total + dataSize + roleIds.length;
        }
        return total;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long[] roleIds = roleId;
        if (roleIds != null && roleIds.length > 0) {
            int i = 0;
            while (true) {
                long[] current = roleId;
                if (i >= current.length) {
                    break;
                }
                output.writeInt64(1, current[i]);
                i++;
            }
        }
        super.writeTo(output);
    }

    public static DelRoleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelRoleReq().mergeFrom(input);
    }

    @Override
    public DelRoleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                // Tag 8 is the unpacked form. The count covers this value and any directly
                // following values with the same tag, after which the input is rewound to this
                // value.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                long[] roleIds = roleId;
                int oldLength = roleIds == null ? 0 : roleIds.length;
                int newLength = arrayLength + oldLength;
                long[] newArray = new long[newLength];
                if (oldLength != 0) {
                    System.arraycopy(roleIds, 0, newArray, 0, oldLength);
                }
                int i = oldLength;
                // Every value but the last is followed by a tag already known to be 8, which is
                // read and dropped. The tag after the last value is left for the outer loop.
                while (i < newLength - 1) {
                    newArray[i] = input.readInt64();
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readInt64();
                roleId = newArray;
            } else if (tag == 10) {
                // Packed encoding: count the values first, then read them.
                int length = input.readInt32();
                // pushLimit confines reads to the packed payload, so the counting loop stops at
                // its end; the previous limit it returns is restored by popLimit afterwards.
                int limit = input.pushLimit(length);
                int count = 0;
                int startPos = input.getPosition();
                while (input.getBytesUntilLimit() > 0) {
                    input.readInt64();
                    count++;
                }
                // Rewinding to the start lets the second pass read the same values into an array
                // sized exactly for them. Example: one existing id and a payload of three varints
                // give newLength 4, filling indexes 1 to 3.
                input.rewindToPosition(startPos);
                long[] roleIds = roleId;
                int index = roleIds == null ? 0 : roleIds.length;
                int newLength = count + index;
                long[] newArray = new long[newLength];
                if (index != 0) {
                    System.arraycopy(roleIds, 0, newArray, 0, index);
                }
                while (index < newLength) {
                    newArray[index] = input.readInt64();
                    index++;
                }
                roleId = newArray;
                input.popLimit(limit);
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
