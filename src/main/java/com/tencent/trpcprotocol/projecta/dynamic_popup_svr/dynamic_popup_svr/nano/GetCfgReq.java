/*
 * Holds a single int32 type on field 1 as a protobuf nano request message. The type is written
 * only when non-zero, is read back from tag 8, and every other tag is skipped.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCfgReq extends MessageNano {
    private static volatile GetCfgReq[] _emptyArray;
    public int type;

    public GetCfgReq() {
        clear();
    }

    public static GetCfgReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCfgReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetCfgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCfgReq(), data);
    }

    public GetCfgReq clear() {
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int type = this.type;
        // A zero type adds nothing, so a default request serializes to zero bytes. A negative type
        // costs ten bytes plus one for the tag, because computeInt32Size sign-extends it.
        return type != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, type) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int type = this.type;
        if (type != 0) {
            codedOutputByteBufferNano.writeInt32(1, type);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetCfgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCfgReq().mergeFrom(input);
    }

    @Override
    public GetCfgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which ends the loop. A later tag 8 overwrites
            // the type read from an earlier one.
            int s = input.readTag();
            if (s != 0) {
                if (s != 8) {
                    if (!input.skipField(s)) {
                        break;
                    }
                } else {
                    this.type = input.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
