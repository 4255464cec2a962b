/*
 * Holds a return code and an error message, protobuf fields 1 and 2, and reads and writes them
 * through the nano runtime. A code of 0 with an empty message encodes to no field bytes at all,
 * and parsing such input leaves both at the defaults clear() set.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CommonRet extends MessageNano {
    private static volatile CommonRet[] _emptyArray;
    public String errmsg;
    /**
     * Encoded as int32, so a negative code takes a full ten-byte varint plus its tag, 11 bytes.
     */
    public int retcode;

    public CommonRet() {
        clear();
    }

    public static CommonRet[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonRet[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CommonRet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonRet(), data);
    }

    /**
     * Also used by the constructor, so a new instance starts with code 0 and an empty, non-null
     * message; returns this for chaining.
     */
    public CommonRet clear() {
        this.retcode = 0;
        this.errmsg = "";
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
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return size;
    }

    /**
     * Field order and default checks mirror computeSerializedSize; super.writeTo runs last.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.retcode;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    public static CommonRet parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonRet().mergeFrom(input);
    }

    @Override
    public CommonRet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 is field 1 as a varint, 18 is field 2 as a length-delimited string; any other
                // tag is skipped.
                if (tag != 8) {
                    if (tag != 18) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        this.errmsg = input.readString();
                    }
                } else {
                    this.retcode = input.readInt32();
                }
            } else {
                return this;
            }
        }
    }
}
