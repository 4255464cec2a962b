/*
 * Combines an optional UpdateInfo sub-message (field 1) with two small int fields (2 and 3) and
 * converts them to and from the nano wire format. writeTo and computeSerializedSize visit the
 * fields in the same order and leave out a null sub-message and zero ints. mergeFrom merges
 * repeated occurrences of field 1 into a single UpdateInfo instance and keeps only listed values
 * for the int fields. clear(), called from the constructor, drops the sub-message by setting it to
 * null.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DiffPacketReq extends MessageNano {
    private static volatile DiffPacketReq[] _emptyArray;
    public int apkType;
    public UpdateInfo diff;
    public int type;

    public static DiffPacketReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DiffPacketReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DiffPacketReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DiffPacketReq(), data);
    }

    public DiffPacketReq() {
        clear();
    }

    public DiffPacketReq clear() {
        // null means absent: nothing is written for field 1 until a caller or mergeFrom assigns an
        // instance.
        this.diff = null;
        this.type = 0;
        this.apkType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        UpdateInfo updateInfo = this.diff;
        if (updateInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, updateInfo);
        }
        int type = this.type;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        int apkType = this.apkType;
        return apkType != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, apkType) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        UpdateInfo updateInfo = this.diff;
        if (updateInfo != null) {
            codedOutputByteBufferNano.writeMessage(1, updateInfo);
        }
        int type = this.type;
        if (type != 0) {
            codedOutputByteBufferNano.writeInt32(2, type);
        }
        int apkType = this.apkType;
        if (apkType != 0) {
            codedOutputByteBufferNano.writeInt32(3, apkType);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DiffPacketReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // An existing diff is reused, so a second field-1 entry merges into the first
                // instead of replacing it.
                if (this.diff == null) {
                    this.diff = new UpdateInfo();
                }
                input.readMessage(this.diff);
            } else if (tag == 16) {
                int value = input.readInt32();
                // Only 0, 1 and 2 are accepted; reading 3, for example, leaves type unchanged.
                // apkType below follows the same rule.
                if (value == 0 || value == 1 || value == 2) {
                    this.type = value;
                }
            } else if (tag == 24) {
                int value = input.readInt32();
                if (value == 0 || value == 1 || value == 2) {
                    this.apkType = value;
                }
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static DiffPacketReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DiffPacketReq().mergeFrom(input);
    }
}
