/*
 * Holds a response made of a numeric retcode and an errmsg string, and converts it to and from the
 * protobuf nano wire format. The constructor calls clear so each field starts at its default.
 * computeSerializedSize and writeTo apply the same rule of leaving out default values. mergeFrom
 * reads tags until the input ends and overwrites each field as its tag appears.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class InsertTestCdkeyRsp extends MessageNano {
    /**
     * Zero-length array handed to every caller of emptyArray and built on first use; volatile lets
     * the double-checked lock publish it fully.
     */
    private static volatile InsertTestCdkeyRsp[] _emptyArray;
    public String errmsg;
    public int retcode;


    public InsertTestCdkeyRsp() {
        clear();
    }

    public static InsertTestCdkeyRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InsertTestCdkeyRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static InsertTestCdkeyRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InsertTestCdkeyRsp(), data);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        // Zero is the default and is left off the wire, so a message with retcode 0 and an empty
        // errmsg sizes to the base amount only; writeTo uses the same test so the two agree.
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return computeSerializedSize;
    }

    public static InsertTestCdkeyRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new InsertTestCdkeyRsp().mergeFrom(input);
    }

    /**
     * Setting cachedSize to -1 makes the next size query recompute instead of reusing a stale
     * value.
     */
    public InsertTestCdkeyRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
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
        super.writeTo(output);
    }

    @Override
    public InsertTestCdkeyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 18 is field 2 length-delimited (2
            // << 3 | 2); other tags are skipped, and a false from skipField ends parsing with what
            // was read so far.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag != 18) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.errmsg = input.readString();
            }
        }
    }

}
