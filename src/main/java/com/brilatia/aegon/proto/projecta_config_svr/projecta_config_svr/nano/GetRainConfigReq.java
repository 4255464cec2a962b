/*
 * Request message in protobuf nano form, carrying one string, scene, as field 1. The constructor
 * clears it to defaults. writeTo and computeSerializedSize agree on the rule that an empty scene
 * is left out. mergeFrom reads tags until the input ends, and emptyArray hands out one shared
 * zero-length array.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRainConfigReq extends MessageNano {

    /**
     * Built at most once, on first use. It is volatile because the double check in emptyArray
     * reads it outside the lock, and volatile lets other threads see the finished array.
     */
    private static volatile GetRainConfigReq[] _emptyArray;

    public String scene;

    public static GetRainConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRainConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRainConfigReq() {
        clear();
    }

    public GetRainConfigReq clear() {
        scene = "";
        // -1 marks the size as not yet computed, so the next size request recomputes it rather
        // than reusing an old value.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty scene is the default, so it adds nothing here and is not written in writeTo. A
        // cleared message therefore encodes to zero bytes.
        if (!scene.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, scene);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!scene.equals("")) {
            output.writeString(1, scene);
        }
        super.writeTo(output);
    }

    @Override
    public GetRainConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                case 10: {
                    scene = input.readString();
                    break;
                }
            }
        }
    }

    public static GetRainConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRainConfigReq(), data);
    }

    public static GetRainConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRainConfigReq().mergeFrom(input);
    }
}
