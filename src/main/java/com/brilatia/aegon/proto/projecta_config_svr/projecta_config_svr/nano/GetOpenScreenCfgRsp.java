/*
 * Protobuf nano message with an int32 at field 1, an int64 at field 2 and a repeated
 * OpenScreenInfo at field 3. The constructor runs clear, which sets each field to its default.
 * computeSerializedSize and writeTo walk the same fields under the same conditions, so the
 * computed size matches the bytes written. mergeFrom and both parseFrom methods read that wire
 * form back.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetOpenScreenCfgRsp extends MessageNano {

    private static volatile GetOpenScreenCfgRsp[] _emptyArray;

    public int limitDay;
    public long interval;
    public OpenScreenInfo[] openScreenCfg;

    /**
     * Double-checked lazy init: the volatile field and the shared lock give every caller the same
     * zero-length array, created once.
     */
    public static GetOpenScreenCfgRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenScreenCfgRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetOpenScreenCfgRsp() {
        clear();
    }

    public GetOpenScreenCfgRsp clear() {
        limitDay = 0;
        interval = 0L;
        openScreenCfg = OpenScreenInfo.emptyArray();
        // -1 marks the cached serialized size as unknown, so it is computed again after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero values are not written, so a zero limitDay or interval reads back the same as an
        // absent one.
        if (limitDay != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, limitDay);
        }
        if (interval != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, interval);
        }
        if (openScreenCfg != null && openScreenCfg.length > 0) {
            for (int i = 0; i < openScreenCfg.length; i++) {
                OpenScreenInfo element = openScreenCfg[i];
                // Null entries are skipped here and in writeTo alike, which keeps size and output
                // in step.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (limitDay != 0) {
            output.writeInt32(1, limitDay);
        }
        if (interval != 0L) {
            output.writeInt64(2, interval);
        }
        if (openScreenCfg != null && openScreenCfg.length > 0) {
            for (int i = 0; i < openScreenCfg.length; i++) {
                if (openScreenCfg[i] != null) {
                    output.writeMessage(3, openScreenCfg[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GetOpenScreenCfgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // varint, 16 is field 2 varint, 26 is field 3 length-delimited, and 0 means the input
            // ended.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped; a false result, from an end-group tag, ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    limitDay = input.readInt32();
                    break;
                }
                case 16: {
                    interval = input.readInt64();
                    break;
                }
                case 26: {
                    // Counts the field-3 entries that follow back to back and appends them after
                    // any already held. Example: 2 held and 3 arriving gives length 5. Slots 2 and
                    // 3 are each read and followed by readTag, which consumes the next 26. Slot 4
                    // is read without one, since the while loop reads the tag after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = openScreenCfg == null ? 0 : openScreenCfg.length;
                    OpenScreenInfo[] newArray = new OpenScreenInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(openScreenCfg, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new OpenScreenInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new OpenScreenInfo();
                    input.readMessage(newArray[i]);
                    openScreenCfg = newArray;
                    break;
                }
            }
        }
    }

    public static GetOpenScreenCfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenScreenCfgRsp(), data);
    }

    public static GetOpenScreenCfgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOpenScreenCfgRsp().mergeFrom(input);
    }
}
