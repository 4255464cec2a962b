/*
 * Pairs a result code (field 1) with an error message (field 2) and moves them to and from the
 * nano wire format. Both serialization paths skip a zero code and an empty string, so their
 * outputs agree and a default instance writes nothing of its own. mergeFrom overwrites each field
 * whenever its tag appears, keeping the last value seen, with no range check on the code.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DiffByPackageNameRsp extends MessageNano {
    private static volatile DiffByPackageNameRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public static DiffByPackageNameRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DiffByPackageNameRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DiffByPackageNameRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DiffByPackageNameRsp(), data);
    }

    public DiffByPackageNameRsp() {
        clear();
    }

    public DiffByPackageNameRsp clear() {
        this.retcode = 0;
        // Set to "" rather than null, because computeSerializedSize and writeTo call equals on it.
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        return !this.errmsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DiffByPackageNameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 carries field 1 as a varint and tag 18 carries field 2 as a length-delimited
            // string; unknown tags are skipped until an end-group tag or the end of input.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static DiffByPackageNameRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DiffByPackageNameRsp().mergeFrom(input);
    }
}
