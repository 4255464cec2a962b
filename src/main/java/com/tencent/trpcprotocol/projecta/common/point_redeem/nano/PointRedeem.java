package com.tencent.trpcprotocol.projecta.common.point_redeem.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class PointRedeem extends MessageNano {

    private static volatile PointRedeem[] _emptyArray;

    public String title;
    public String icon;
    public long points;
    public OpenConfig openConfig;

    public static PointRedeem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PointRedeem[0];
                }
            }
        }
        return _emptyArray;
    }

    public PointRedeem() {
        clear();
    }

    public PointRedeem clear() {
        title = "";
        icon = "";
        points = 0L;
        openConfig = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, icon);
        }
        if (points != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, points);
        }
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, openConfig);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!icon.equals("")) {
            output.writeString(2, icon);
        }
        if (points != 0L) {
            output.writeInt64(3, points);
        }
        if (openConfig != null) {
            output.writeMessage(4, openConfig);
        }
        super.writeTo(output);
    }

    @Override
    public PointRedeem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    title = input.readString();
                    break;
                }
                case 18: {
                    icon = input.readString();
                    break;
                }
                case 24: {
                    points = input.readInt64();
                    break;
                }
                case 34: {
                    if (openConfig == null) {
                        openConfig = new OpenConfig();
                    }
                    input.readMessage(openConfig);
                    break;
                }
            }
        }
    }

    public static PointRedeem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PointRedeem(), data);
    }

    public static PointRedeem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PointRedeem().mergeFrom(input);
    }
}
