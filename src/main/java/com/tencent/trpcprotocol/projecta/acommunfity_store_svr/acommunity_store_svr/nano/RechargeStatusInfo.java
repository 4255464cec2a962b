/*
 * Holds a status code and a name for one entry and converts them to and from protobuf nano bytes
 * as fields 1 and 2; it is also the element type RechargeRecordRsp reads and writes under its
 * field 4. Its defaults are 0 and "", which are never written, so a default instance produces no
 * bytes from its own fields.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RechargeStatusInfo extends MessageNano {
    private static volatile RechargeStatusInfo[] _emptyArray;
    public String rechargeName;
    public int rechargeStatus;

    public static RechargeStatusInfo[] emptyArray() {
        // Returns one shared zero-length array, built once under the library lock;
        // RechargeRecordRsp.clear() uses it as the empty default for its status list.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RechargeStatusInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static RechargeStatusInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RechargeStatusInfo(), data);
    }

    public static RechargeStatusInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RechargeStatusInfo().mergeFrom(input);
    }

    public RechargeStatusInfo() {
        clear();
    }

    public RechargeStatusInfo clear() {
        this.rechargeStatus = 0;
        this.rechargeName = "";
        // Forces the next size request to recompute instead of reusing a size from the old
        // contents.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int rechargeStatus = this.rechargeStatus;
        if (rechargeStatus != 0) {
            output.writeInt32(1, rechargeStatus);
        }
        if (!this.rechargeName.equals("")) {
            output.writeString(2, this.rechargeName);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int rechargeStatus = this.rechargeStatus;
        if (rechargeStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, rechargeStatus);
        }
        // Example: status 2 and name "ok" give 2 bytes for field 1 plus 1 + 1 + 2 = 4 for field 2,
        // 6 bytes in total.
        if (this.rechargeName.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.rechargeName);
    }

    @Override
    public RechargeStatusInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string; a
            // later occurrence of either overwrites the earlier value.
            if (tag == 8) {
                this.rechargeStatus = input.readInt32();
            } else if (tag == 18) {
                this.rechargeName = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
