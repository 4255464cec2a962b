package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OpenScreenInfo extends MessageNano {

    private static volatile OpenScreenInfo[] _emptyArray;

    public String h5JumpUrl;
    public String adAccessType;
    public String logo;
    public String packageName;
    public long countDownTime;
    public String recommendId;
    public long id;
    public String name;
    public long startTime;
    public long endTime;
    public int priority;

    public static OpenScreenInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OpenScreenInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public OpenScreenInfo() {
        clear();
    }

    public OpenScreenInfo clear() {
        h5JumpUrl = "";
        adAccessType = "";
        logo = "";
        packageName = "";
        countDownTime = 0L;
        recommendId = "";
        id = 0L;
        name = "";
        startTime = 0L;
        endTime = 0L;
        priority = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!h5JumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, h5JumpUrl);
        }
        if (!adAccessType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, adAccessType);
        }
        if (!logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, logo);
        }
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, packageName);
        }
        if (countDownTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, countDownTime);
        }
        if (!recommendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, recommendId);
        }
        if (id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, id);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, name);
        }
        if (startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, startTime);
        }
        if (endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, endTime);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, priority);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!h5JumpUrl.equals("")) {
            output.writeString(1, h5JumpUrl);
        }
        if (!adAccessType.equals("")) {
            output.writeString(2, adAccessType);
        }
        if (!logo.equals("")) {
            output.writeString(3, logo);
        }
        if (!packageName.equals("")) {
            output.writeString(4, packageName);
        }
        if (countDownTime != 0L) {
            output.writeInt64(5, countDownTime);
        }
        if (!recommendId.equals("")) {
            output.writeString(6, recommendId);
        }
        if (id != 0L) {
            output.writeInt64(7, id);
        }
        if (!name.equals("")) {
            output.writeString(8, name);
        }
        if (startTime != 0L) {
            output.writeInt64(9, startTime);
        }
        if (endTime != 0L) {
            output.writeInt64(10, endTime);
        }
        if (priority != 0) {
            output.writeInt32(11, priority);
        }
        super.writeTo(output);
    }

    @Override
    public OpenScreenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 10: {
                    h5JumpUrl = input.readString();
                    break;
                }
                case 18: {
                    adAccessType = input.readString();
                    break;
                }
                case 26: {
                    logo = input.readString();
                    break;
                }
                case 34: {
                    packageName = input.readString();
                    break;
                }
                case 40: {
                    countDownTime = input.readInt64();
                    break;
                }
                case 50: {
                    recommendId = input.readString();
                    break;
                }
                case 56: {
                    id = input.readInt64();
                    break;
                }
                case 66: {
                    name = input.readString();
                    break;
                }
                case 72: {
                    startTime = input.readInt64();
                    break;
                }
                case 80: {
                    endTime = input.readInt64();
                    break;
                }
                case 88: {
                    priority = input.readInt32();
                    break;
                }
            }
        }
    }

    public static OpenScreenInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpenScreenInfo(), data);
    }

    public static OpenScreenInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OpenScreenInfo().mergeFrom(input);
    }
}
