/*
 * Wraps one UpdateInfo message (field 1) with two int32 codes, type (field 2) and apkType (field
 * 3), for protobuf nano encoding. A null diff and zero codes are left out of both the size and the
 * output. On parsing, the codes are stored only when they are 0, 1 or 2, and an incoming diff is
 * merged into an UpdateInfo that is already set.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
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

    public DiffPacketReq() {
        clear();
    }

    public DiffPacketReq clear() {
        // null means no diff, and computeSerializedSize() and writeTo() then omit field 1.
        this.diff = null;
        this.type = 0;
        this.apkType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        UpdateInfo updateInfo = this.diff;
        if (updateInfo != null) {
            // Counts the tag, the length prefix and the nested UpdateInfo's own size.
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, updateInfo);
        }
        int i2 = this.type;
        if (i2 != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, i2);
        }
        int i3 = this.apkType;
        return i3 != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, i3) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        UpdateInfo updateInfo = this.diff;
        if (updateInfo != null) {
            codedOutputByteBufferNano.writeMessage(1, updateInfo);
        }
        int i2 = this.type;
        if (i2 != 0) {
            codedOutputByteBufferNano.writeInt32(2, i2);
        }
        int i3 = this.apkType;
        if (i3 != 0) {
            codedOutputByteBufferNano.writeInt32(3, i3);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static DiffPacketReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DiffPacketReq().mergeFrom(input);
    }

    public static DiffPacketReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DiffPacketReq(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DiffPacketReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited, 16 is field 2 varint and 24 is field 3 varint;
            // anything else is skipped, and skipField returning false ends parsing.
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        int value = input.readInt32();
                        // Values other than 0, 1 and 2 are consumed and dropped, so apkType keeps
                        // its earlier value; reading 5 after 1 leaves apkType at 1.
                        if (value == 0 || value == 1 || value == 2) {
                            this.apkType = value;
                        }
                    }
                } else {
                    int value2 = input.readInt32();
                    // Same filter for type: an out-of-range value is read from the input but never
                    // stored.
                    if (value2 == 0 || value2 == 1 || value2 == 2) {
                        this.type = value2;
                    }
                }
            } else {
                // Reuses an existing UpdateInfo, so several field-1 entries merge into one object
                // instead of replacing it.
                if (this.diff == null) {
                    this.diff = new UpdateInfo();
                }
                input.readMessage(this.diff);
            }
        }
    }
}
