/*
 * A response with a return code (field 1) and an error message (field 2), each left off the wire
 * when at its default of 0 or the empty string. computeSerializedSize() and writeTo() visit the
 * two fields in the same order. mergeFrom() overwrites each field as its tag arrives, so when a
 * field occurs twice the later value wins.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportSDKDirRsp extends MessageNano {
    private static volatile ReportSDKDirRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public ReportSDKDirRsp() {
        clear();
    }

    public static ReportSDKDirRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportSDKDirRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportSDKDirRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportSDKDirRsp(), data);
    }

    public static ReportSDKDirRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportSDKDirRsp().mergeFrom(input);
    }

    /**
     * Resets both fields to their defaults and marks the cached size stale with -1, so a reused
     * instance reports the right size after the reset.
     */
    public ReportSDKDirRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // Field 2 is added only for a non-empty errmsg; for example, retcode 1 with an empty
        // message sizes to two bytes, the tag 8 and a one-byte varint.
        return !this.errmsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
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

    @Override // com.google.protobuf.nano.MessageNano
    public ReportSDKDirRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and 18 is field 2 as a length-delimited string;
            // anything else goes to skipField, and a false result from it ends parsing.
            if (readTag == 8) {
                this.retcode = input.readInt32();
            } else if (readTag != 18) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                this.errmsg = input.readString();
            }
        }
    }
}
