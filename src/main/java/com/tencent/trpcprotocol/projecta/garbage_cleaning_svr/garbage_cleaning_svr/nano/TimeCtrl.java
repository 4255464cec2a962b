/*
 * Carries two int64 values, startTime and endTime, as fields 1 and 2 of a protobuf nano message.
 * Zero counts as unset: both the size computation and writeTo skip a zero field. mergeFrom reads
 * varint tags 8 and 16 back into the fields until the input ends. No relation between the two
 * values is checked.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TimeCtrl extends MessageNano {

    private static volatile TimeCtrl[] _emptyArray;

    public long startTime;
    public long endTime;

    public static TimeCtrl[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TimeCtrl[0];
                }
            }
        }
        return _emptyArray;
    }

    public TimeCtrl() {
        clear();
    }

    public TimeCtrl clear() {
        startTime = 0L;
        endTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Int64 values use plain varints, so a negative value always takes 10 bytes. Example: a
        // startTime of 1000 takes 1 tag byte and 2 varint bytes (128 ≤ 1000 < 16384), 3 in all.
        if (startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, startTime);
        }
        if (endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, endTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (startTime != 0L) {
            output.writeInt64(1, startTime);
        }
        if (endTime != 0L) {
            output.writeInt64(2, endTime);
        }
        super.writeTo(output);
    }

    @Override
    public TimeCtrl mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    startTime = input.readInt64();
                    break;
                }
                // 16 = 2*8+0: field 2 with the varint wire type.
                case 16: {
                    endTime = input.readInt64();
                    break;
                }
            }
        }
    }

    /**
     * Bad input throws InvalidProtocolBufferNanoException; absent fields stay 0.
     */
    public static TimeCtrl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TimeCtrl(), data);
    }

    public static TimeCtrl parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TimeCtrl().mergeFrom(input);
    }
}
