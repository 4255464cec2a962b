package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RedDotConfig extends MessageNano {

    private static volatile RedDotConfig[] _emptyArray;

    public int position;
    public long redDotStartTime;
    public long redDotEndTime;

    public static RedDotConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RedDotConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public RedDotConfig() {
        clear();
    }

    public RedDotConfig clear() {
        position = 0;
        redDotStartTime = 0L;
        redDotEndTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, position);
        }
        if (redDotStartTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, redDotStartTime);
        }
        if (redDotEndTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, redDotEndTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (position != 0) {
            output.writeInt32(1, position);
        }
        if (redDotStartTime != 0L) {
            output.writeInt64(2, redDotStartTime);
        }
        if (redDotEndTime != 0L) {
            output.writeInt64(3, redDotEndTime);
        }
        super.writeTo(output);
    }

    @Override
    public RedDotConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    position = input.readInt32();
                    break;
                }
                case 16: {
                    redDotStartTime = input.readInt64();
                    break;
                }
                case 24: {
                    redDotEndTime = input.readInt64();
                    break;
                }
            }
        }
    }

    public static RedDotConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RedDotConfig(), data);
    }

    public static RedDotConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RedDotConfig().mergeFrom(input);
    }
}
