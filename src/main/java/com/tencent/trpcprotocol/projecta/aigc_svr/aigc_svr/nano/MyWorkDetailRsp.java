/*
 * Answers a detail lookup with a return code, an error message and an optional nested WorkInfo,
 * converted to and from the protobuf wire format. Zero, empty and null stand for absent. The
 * constructor calls clear to set these values, and the size and write methods skip such fields
 * while keeping fields 1 to 3 in the same order. Callers must check info for null, since it stays
 * null unless field 3 was present in the parsed input.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class MyWorkDetailRsp extends MessageNano {
    /**
     * One zero-length array shared across calls, built on first use under the library's lazy-init
     * lock.
     */
    private static volatile MyWorkDetailRsp[] _emptyArray;
    public String errmsg;
    public WorkInfo info;
    public int retcode;

    public static MyWorkDetailRsp[] emptyArray() {
        Object lock;
        if (_emptyArray == null) {
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new MyWorkDetailRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MyWorkDetailRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        MyWorkDetailRsp myWorkDetailRsp = new MyWorkDetailRsp();
        return MessageNano.mergeFrom(myWorkDetailRsp, input);
    }

    public MyWorkDetailRsp() {
        clear();
    }

    public MyWorkDetailRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.info = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            // Example: retcode 1 costs 2 bytes, but a negative retcode costs 11 because int32
            // varints are sign-extended.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        WorkInfo workInfo = this.info;
        if (workInfo != null) {
            // Example: a WorkInfo serialised to 40 bytes adds 1 tag byte, 1 length byte and 40, 42
            // in total. A body of 128 bytes or more needs a 2-byte length.
            return size + CodedOutputByteBufferNano.computeMessageSize(3, workInfo);
        }
        return size;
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
        WorkInfo workInfo = this.info;
        if (workInfo != null) {
            output.writeMessage(3, workInfo);
        }
        super.writeTo(output);
    }

    public static MyWorkDetailRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MyWorkDetailRsp().mergeFrom(input);
    }

    @Override
    public MyWorkDetailRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 as a string and 26 is field 3 as a
            // nested message; each tag equals the field number times 8 plus the wire type.
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        // WorkInfo is created lazily and merged into, so two field-3 records
                        // combine rather than the second replacing the first.
                        if (this.info == null) {
                            this.info = new WorkInfo();
                        }
                        input.readMessage(this.info);
                    }
                } else {
                    this.errmsg = input.readString();
                }
            } else {
                this.retcode = input.readInt32();
            }
        }
    }
}
