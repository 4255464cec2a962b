/*
 * Request holding a package name, an order id and a report type as fields 1 to 3, serialized to
 * and parsed from the protobuf wire format by the nano runtime. Sizing and writing both skip empty
 * strings and a zero type, so the two methods must change together. Parsing keeps the last value
 * seen for each field and skips unknown fields.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportTelegramReq extends MessageNano {
    private static volatile ReportTelegramReq[] _emptyArray;
    /**
     * String fields must be non-null. clear() sets them to empty, and the size and write paths
     * call equals on them.
     */
    public String packageName;
    public String orderId;
    /**
     * Written as an int32 varint. A negative value is sign-extended to ten bytes, so -1 costs 11
     * bytes including the tag.
     */
    public int reportType;

    public ReportTelegramReq() {
        this.clear();
    }

    public static ReportTelegramReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportTelegramReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportTelegramReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportTelegramReq(), bytes);
    }

    public ReportTelegramReq clear() {
        this.packageName = "";
        this.orderId = "";
        this.reportType = 0;
        // -1 marks the cached size as stale after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        // An empty orderId adds nothing, exactly as writeTo leaves it out.
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.orderId);
        }
        if (this.reportType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.reportType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        if (!this.orderId.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.orderId);
        }
        if (this.reportType != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.reportType);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ReportTelegramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportTelegramReq().mergeFrom(input);
    }

    @Override
    public ReportTelegramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited (1 << 3 | 2). Tags 18 and 24 follow the same rule
            // for fields 2 and 3, the last being a varint.
            if (tag == 10) {
                this.packageName = input.readString();
                continue;
            }
            if (tag == 18) {
                this.orderId = input.readString();
                continue;
            }
            if (tag == 24) {
                this.reportType = input.readInt32();
                continue;
            }
            // skipField returns false on an end-group tag, which ends this message.
            if (input.skipField(tag)) continue;
            return this;
        }
    }
}
