package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Three string fields, each omitted when empty. None may be null, since every size and write check
 * calls equals on it.
 */
public final class CBParams extends MessageNano {
    private static volatile CBParams[] _emptyArray;
    public String roleId;
    public String taskId;
    public String ua;

    public CBParams() {
        clear();
    }

    public static CBParams[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.b) {
                if (_emptyArray == null) {
                    _emptyArray = new CBParams[0];
                }
            }
        }
        return _emptyArray;
    }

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

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip exactly what writeTo skips, or the cached size will disagree with the written
        // bytes.
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.k(1, this.taskId);
        }
        if (!this.roleId.equals("")) {
            size += CodedOutputByteBufferNano.k(2, this.roleId);
        }
        if (!this.ua.equals("")) {
            return size + CodedOutputByteBufferNano.k(3, this.ua);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.taskId.equals("")) {
            output.E(1, this.taskId);
        }
        if (!this.roleId.equals("")) {
            output.E(2, this.roleId);
        }
        if (!this.ua.equals("")) {
            output.E(3, this.ua);
        }
        super.writeTo(output);
    }

    public static CBParams parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CBParams().mergeFrom(input);
    }

    @Override
    public CBParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags 10, 18 and 26 are fields 1 to 3, all length-delimited (26 = 3 << 3 | 2). A later
        // occurrence of a tag replaces the earlier string, and values absent from the input are
        // left unchanged.
        while (true) {
            int tag = input.s();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.u(tag)) {
                                return this;
                            }
                        } else {
                            this.ua = input.r();
                        }
                    } else {
                        this.roleId = input.r();
                    }
                } else {
                    this.taskId = input.r();
                }
            } else {
                return this;
            }
        }
    }
}
