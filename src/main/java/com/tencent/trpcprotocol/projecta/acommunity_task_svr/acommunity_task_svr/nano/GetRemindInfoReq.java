/*
 * Encodes and decodes a protobuf-nano request with a channel id string, a login flag and a page
 * number as fields 1, 2 and 3. The constructor calls clear, which sets them to empty, false and 0,
 * and these defaults are left out of the encoding. computeSerializedSize and writeTo check the
 * same conditions in the same order, so size and output agree. mergeFrom overwrites each field it
 * reads and skips any others.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetRemindInfoReq extends MessageNano {

    private static volatile GetRemindInfoReq[] _emptyArray;

    public String distributionChannelId;
    /**
     * Encoded only when true, since false is the default.
     */
    public boolean qimeiHasLogin;
    public int visitPage;

    public GetRemindInfoReq() {
        clear();
    }

    public static GetRemindInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRemindInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRemindInfoReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRemindInfoReq(), input);
    }

    public static GetRemindInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRemindInfoReq().mergeFrom(input);
    }

    public GetRemindInfoReq clear() {
        distributionChannelId = "";
        qimeiHasLogin = false;
        visitPage = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // distributionChannelId must not be null, because equals is called on it here and in
        // writeTo.
        if (!this.distributionChannelId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.distributionChannelId);
        }
        // A bool takes one byte after its tag whatever its value, so a true flag adds two bytes.
        if (this.qimeiHasLogin) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(2, false);
        }
        int visitPage = this.visitPage;
        if (visitPage != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, visitPage);
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.distributionChannelId.equals("")) {
            output.writeString(1, this.distributionChannelId);
        }
        // Written only when true; a reader that starts from clear sees false when the field is
        // absent.
        boolean qimeiHasLogin = this.qimeiHasLogin;
        if (qimeiHasLogin) {
            output.writeBool(2, qimeiHasLogin);
        }
        int visitPage = this.visitPage;
        if (visitPage != 0) {
            output.writeInt32(3, visitPage);
        }
        super.writeTo(output);
    }

    @Override
    public GetRemindInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited; 16 is field 2 and 24 is field 3, both varints.
            if (readTag == 10) {
                this.distributionChannelId = input.readString();
            } else if (readTag == 16) {
                this.qimeiHasLogin = input.readBool();
            } else if (readTag != 24) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                this.visitPage = input.readInt32();
            }
        }
    }
}
