/*
 * Holds one audit record (a serial, type and result codes, a message, returned data and an
 * external business id) and encodes it as protobuf fields 1 to 6 through the nano runtime. Sizing
 * and writing share the rule that 0 ints and empty strings are left out, and mergeFrom fills
 * fields as their tags arrive, so a round trip cannot tell an explicit 0 or "" from an unset
 * field.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AuditData extends MessageNano {
    /**
     * One zero-length array shared by every emptyArray caller, built lazily with double-checked
     * locking on the library lock.
     */
    private static volatile AuditData[] _emptyArray;
    /**
     * auditType and auditResult are plain ints; nothing here checks them against a set of codes.
     */
    public int auditResult;
    public int auditType;
    public String extBizId;
    public String msg;
    /**
     * Carried as an opaque string; this class neither parses nor validates it.
     */
    public String returnData;
    public String serial;

    public AuditData() {
        clear();
    }

    public static AuditData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuditData[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AuditData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuditData(), data);
    }

    public AuditData clear() {
        this.serial = "";
        this.auditType = 0;
        this.auditResult = 0;
        this.msg = "";
        this.returnData = "";
        this.extBizId = "";
        // Resetting to -1 forces the next size query to recompute, which matters when clear() is
        // used to reuse an instance.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: serial "a1", auditResult 1 and msg "ok" give 4 + 2 + 4 = 10 bytes; each string
     * costs one tag byte, one length byte for lengths under 128, and its UTF-8 bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.serial.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.serial);
        }
        int i = this.auditType;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, i);
        }
        int i2 = this.auditResult;
        if (i2 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, i2);
        }
        if (!this.msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.msg);
        }
        if (!this.returnData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.returnData);
        }
        if (!this.extBizId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.extBizId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.serial.equals("")) {
            output.writeString(1, this.serial);
        }
        int i = this.auditType;
        if (i != 0) {
            output.writeInt32(2, i);
        }
        int i2 = this.auditResult;
        if (i2 != 0) {
            output.writeInt32(3, i2);
        }
        if (!this.msg.equals("")) {
            output.writeString(4, this.msg);
        }
        if (!this.returnData.equals("")) {
            output.writeString(5, this.returnData);
        }
        if (!this.extBizId.equals("")) {
            output.writeString(6, this.extBizId);
        }
        super.writeTo(output);
    }

    public static AuditData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AuditData().mergeFrom(input);
    }

    @Override
    public AuditData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10, 34, 42 and 50 are string fields 1, 4, 5 and 6; 16 and 24 are the varint
                // fields 2 and 3. Repeated tags overwrite, so the last occurrence wins.
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        // A false skipField result (end-group tag) ends the merge
                                        // with whatever fields were read so far.
                                        if (!input.skipField(tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.extBizId = input.readString();
                                    }
                                } else {
                                    this.returnData = input.readString();
                                }
                            } else {
                                this.msg = input.readString();
                            }
                        } else {
                            this.auditResult = input.readInt32();
                        }
                    } else {
                        this.auditType = input.readInt32();
                    }
                } else {
                    this.serial = input.readString();
                }
            } else {
                return this;
            }
        }
    }
}
