package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Eleven-field record: taskId (1), title (2), receiveTs (3) and expireTs (4) as 32-bit ints, then
 * cdkey, logoUrl, desc, exchangeUrl, appName, appLogo and packageName as string fields 5 to 11.
 */
public final class ReceiveRecord extends MessageNano {
    private static volatile ReceiveRecord[] _emptyArray;
    public String appLogo;
    public String appName;
    public String cdkey;
    public String desc;
    public String exchangeUrl;
    public int expireTs;
    public String logoUrl;
    public String packageName;
    public int receiveTs;
    public String taskId;
    public String title;


    public ReceiveRecord() {
        clear();
    }

    public static ReceiveRecord[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.b) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReceiveRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveRecord(), data);
    }

    /**
     * Each check here must mirror the one in writeTo. Adding a field means adding it in both
     * places, in clear(), and as a case in mergeFrom.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.taskId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(1, this.taskId);
        }
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(2, this.title);
        }
        // The timestamps are int, so they hold 32 bits. A zero value is skipped and reads back as
        // 0.
        int receiveTs = this.receiveTs;
        if (receiveTs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.f(3, receiveTs);
        }
        int expireTs = this.expireTs;
        if (expireTs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.f(4, expireTs);
        }
        if (!this.cdkey.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(5, this.cdkey);
        }
        if (!this.logoUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(6, this.logoUrl);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(7, this.desc);
        }
        if (!this.exchangeUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(8, this.exchangeUrl);
        }
        if (!this.appName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(9, this.appName);
        }
        if (!this.appLogo.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.k(10, this.appLogo);
        }
        if (!this.packageName.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.k(11, this.packageName);
        }
        return computeSerializedSize;
    }

    public static ReceiveRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveRecord().mergeFrom(input);
    }

    /**
     * Every string is reset to empty, never null, since sizing and writing call equals on each
     * one.
     */
    public ReceiveRecord clear() {
        this.taskId = "";
        this.title = "";
        this.receiveTs = 0;
        this.expireTs = 0;
        this.cdkey = "";
        this.logoUrl = "";
        this.desc = "";
        this.exchangeUrl = "";
        this.appName = "";
        this.appLogo = "";
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in ascending field-number order, 1 through 11, ahead of the base class's own
     * output.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.taskId.equals("")) {
            output.E(1, this.taskId);
        }
        if (!this.title.equals("")) {
            output.E(2, this.title);
        }
        int receiveTs = this.receiveTs;
        if (receiveTs != 0) {
            output.w(3, receiveTs);
        }
        int expireTs = this.expireTs;
        if (expireTs != 0) {
            output.w(4, expireTs);
        }
        if (!this.cdkey.equals("")) {
            output.E(5, this.cdkey);
        }
        if (!this.logoUrl.equals("")) {
            output.E(6, this.logoUrl);
        }
        if (!this.desc.equals("")) {
            output.E(7, this.desc);
        }
        if (!this.exchangeUrl.equals("")) {
            output.E(8, this.exchangeUrl);
        }
        if (!this.appName.equals("")) {
            output.E(9, this.appName);
        }
        if (!this.appLogo.equals("")) {
            output.E(10, this.appLogo);
        }
        if (!this.packageName.equals("")) {
            output.E(11, this.packageName);
        }
        super.writeTo(output);
    }

    @Override
    public ReceiveRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.s();
            // Each case is (field << 3) | wire type. For example, 24 and 32 are fields 3 and 4 as
            // varints, 42 = (5 << 3) | 2 is cdkey, and 90 = (11 << 3) | 2 is packageName.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.taskId = input.r();
                    break;
                case 18:
                    this.title = input.r();
                    break;
                case 24:
                    this.receiveTs = input.p();
                    break;
                case 32:
                    this.expireTs = input.p();
                    break;
                case 42:
                    this.cdkey = input.r();
                    break;
                case 50:
                    this.logoUrl = input.r();
                    break;
                case 58:
                    this.desc = input.r();
                    break;
                case 66:
                    this.exchangeUrl = input.r();
                    break;
                case 74:
                    this.appName = input.r();
                    break;
                case 82:
                    this.appLogo = input.r();
                    break;
                case 90:
                    this.packageName = input.r();
                    break;
                default:
                    // Unrecognized tags go to the input, and a false result ends parsing with the
                    // fields read so far. A field seen twice keeps its last value.
                    if (!input.u(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
