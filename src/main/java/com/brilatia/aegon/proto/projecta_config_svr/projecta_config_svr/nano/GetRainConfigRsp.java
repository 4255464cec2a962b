/*
 * Response message in protobuf nano form: retcode as field 1, errmsg as field 2 and a
 * string-to-string map, data, as field 3. Fields equal to their defaults are neither counted nor
 * written, so computeSerializedSize and writeTo must keep the same checks. mergeFrom fills the
 * fields tag by tag until the input ends, skipping fields of other numbers.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class GetRainConfigRsp extends MessageNano {

    private static volatile GetRainConfigRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * Null until a map entry is read or a caller assigns a map. Only a non-null map is sized and
     * written, each entry as its own field-3 record.
     */
    public Map<String, String> data;

    public static GetRainConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRainConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRainConfigRsp() {
        clear();
    }

    public GetRainConfigRsp clear() {
        retcode = 0;
        errmsg = "";
        data = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero retcode and an empty errmsg are defaults and are skipped, both here and in
        // writeTo, so the computed size matches the bytes written.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (data != null) {
            size += InternalNano.computeMapFieldSize(data, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (data != null) {
            InternalNano.serializeMapField(output, data, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    @Override
    public GetRainConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Each tag is the field number shifted left three bits plus the wire type: retcode
                // 8 = (1 << 3) | 0 (varint), errmsg 18 = (2 << 3) | 2, data 26 = (3 << 3) | 2.
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // Each tag-26 record holds one entry, its key under tag 10 and its value under
                    // tag 18. The map is created through the factory while still null, and a key
                    // already present gets the new value. The null stands in for a value
                    // prototype, needed only for message values.
                    data = InternalNano.mergeMapEntry(input, data, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
            }
        }
    }

    public static GetRainConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRainConfigRsp(), data);
    }

    public static GetRainConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRainConfigRsp().mergeFrom(input);
    }
}
