/*
 * Carries three strings, a task id, a role id and a ua value, as protobuf fields 1 to 3, and
 * converts them to and from bytes through the nano runtime. Empty strings are dropped when sizing
 * and writing, and mergeFrom sets only the fields whose tags it meets.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CBParams extends MessageNano {
    /**
     * Shared empty array, created on first use under the library's lazy-init lock.
     */
    private static volatile CBParams[] _emptyArray;
    public String roleId;
    public String taskId;
    /**
     * All three fields must be non-null before sizing or writing, since each is checked with
     * equals; clear() and the constructor make them empty strings.
     */
    public String ua;

    public CBParams() {
        clear();
    }

    public static CBParams[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CBParams[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Wraps the bytes and merges them into a fresh instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static CBParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CBParams(), data);
    }

    public CBParams clear() {
        this.taskId = "";
        this.roleId = "";
        this.ua = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: taskId "t1" and roleId "r9" give 4 bytes each (tag, length, two characters), 8 in
     * all; an empty ua adds nothing.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        if (!this.roleId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roleId);
        }
        if (!this.ua.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.ua);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        if (!this.roleId.equals("")) {
            output.writeString(2, this.roleId);
        }
        if (!this.ua.equals("")) {
            output.writeString(3, this.ua);
        }
        super.writeTo(output);
    }

    public static CBParams parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CBParams().mergeFrom(input);
    }

    @Override
    public CBParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10, 18 and 26 are fields 1, 2 and 3 as length-delimited strings.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.ua = input.readString();
                        }
                    } else {
                        this.roleId = input.readString();
                    }
                } else {
                    this.taskId = input.readString();
                }
            } else {
                return this;
            }
        }
    }
}
