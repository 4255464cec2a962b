/*
 * Models a protobuf-nano response with a return code, an error message, two 32-bit point counts
 * and a 64-bit timestamp, as fields 1 to 5. The constructor runs clear, which sets them all to
 * zero or empty. computeSerializedSize and writeTo share the rule that a zero number or an empty
 * string is omitted, and they list fields in the same order, so the counted size matches the
 * written bytes. mergeFrom overwrites each field it reads and skips unknown tags.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetPointRsp extends MessageNano {

    private static volatile GetPointRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public int availablePoint;
    public int toExpirePoint;
    /**
     * Held as a long and encoded as int64, unlike the int32 fields above.
     */
    public long toExpireTimestamp;

    public GetPointRsp() {
        clear();
    }

    public static GetPointRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPointRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetPointRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPointRsp(), input);
    }

    public static GetPointRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPointRsp().mergeFrom(input);
    }

    public GetPointRsp clear() {
        retcode = 0;
        errmsg = "";
        availablePoint = 0;
        toExpirePoint = 0;
        toExpireTimestamp = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        // Zero values are skipped throughout; a negative int32 is written as a 10-byte varint, so
        // computeInt32Size(1, -1) is 11 bytes including the tag.
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // errmsg must be non-null, because equals is called on it here and in writeTo.
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        int availablePoint = this.availablePoint;
        if (availablePoint != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, availablePoint);
        }
        int toExpirePoint = this.toExpirePoint;
        if (toExpirePoint != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, toExpirePoint);
        }
        long toExpireTimestamp = this.toExpireTimestamp;
        if (toExpireTimestamp != 0) {
            // toExpireTimestamp is the last field, so returning here equals adding and falling
            // through.
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(5, toExpireTimestamp);
        }
        return computeSerializedSize;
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
        int availablePoint = this.availablePoint;
        if (availablePoint != 0) {
            output.writeInt32(3, availablePoint);
        }
        int toExpirePoint = this.toExpirePoint;
        if (toExpirePoint != 0) {
            output.writeInt32(4, toExpirePoint);
        }
        long toExpireTimestamp = this.toExpireTimestamp;
        if (toExpireTimestamp != 0) {
            output.writeInt64(5, toExpireTimestamp);
        }
        super.writeTo(output);
    }

    @Override
    public GetPointRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tags 8, 24, 32 and 40 are fields 1, 3, 4 and 5 as varints; 18 is field 2,
            // length-delimited.
            if (readTag == 8) {
                this.retcode = input.readInt32();
            } else if (readTag == 18) {
                this.errmsg = input.readString();
            } else if (readTag == 24) {
                this.availablePoint = input.readInt32();
            } else if (readTag == 32) {
                this.toExpirePoint = input.readInt32();
            } else if (readTag != 40) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                // readInt64 fills the long without truncation, matching the writeInt64 call in
                // writeTo.
                this.toExpireTimestamp = input.readInt64();
            }
        }
    }
}
