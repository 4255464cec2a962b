/*
 * One record of eleven fields, nine strings and two int timestamps, mapped to and from the
 * protobuf nano wire format. Fields are numbered 1 to 11 in the order clear resets them.
 * computeSerializedSize and writeTo walk that same order and skip empty strings and zero
 * timestamps. mergeFrom dispatches on the tag through a switch, so each known field is decoded by
 * its own case and anything else falls to skipField.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveRecord extends MessageNano {
    /**
     * Zero-length array shared by all callers of emptyArray, lazily built under InternalNano's
     * lock and published through the volatile field.
     */
    private static volatile ReceiveRecord[] _emptyArray;
    public String appLogo;
    public String appName;
    public String cdkey;
    public String desc;
    public String exchangeUrl;
    /**
     * Both timestamps are 32-bit ints encoded as int32 varints, so a negative value is
     * sign-extended on the wire to ten bytes while zero is not written at all.
     */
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
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Every string field must be non-null here, since equals is called on each; clear sets all
        // nine to empty strings for a new record.
        if (!this.taskId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        // Zero timestamps are omitted, so on the wire a record with receiveTs 0 looks the same as
        // one that never set it, and parsing leaves the field at its default of 0.
        int receiveTs = this.receiveTs;
        if (receiveTs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, receiveTs);
        }
        int expireTs = this.expireTs;
        if (expireTs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, expireTs);
        }
        if (!this.cdkey.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.cdkey);
        }
        if (!this.logoUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.logoUrl);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.desc);
        }
        if (!this.exchangeUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.exchangeUrl);
        }
        if (!this.appName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.appName);
        }
        if (!this.appLogo.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.appLogo);
        }
        if (!this.packageName.equals("")) {
            // The last field's size is added on return; the checks above mirror writeTo one for
            // one, which keeps the total equal to the bytes written, e.g. only taskId "ab" set
            // gives a tag byte, a length byte and 2 data bytes, 4 in all.
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(11, this.packageName);
        }
        return computeSerializedSize;
    }

    public static ReceiveRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveRecord().mergeFrom(input);
    }

    /**
     * Resets all eleven fields to their defaults and sets cachedSize to -1 so a size computed for
     * earlier contents is not reused.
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are emitted in ascending number order, 1 through 11, followed by whatever the
        // base class writes.
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        int receiveTs = this.receiveTs;
        if (receiveTs != 0) {
            output.writeInt32(3, receiveTs);
        }
        int expireTs = this.expireTs;
        if (expireTs != 0) {
            output.writeInt32(4, expireTs);
        }
        if (!this.cdkey.equals("")) {
            output.writeString(5, this.cdkey);
        }
        if (!this.logoUrl.equals("")) {
            output.writeString(6, this.logoUrl);
        }
        if (!this.desc.equals("")) {
            output.writeString(7, this.desc);
        }
        if (!this.exchangeUrl.equals("")) {
            output.writeString(8, this.exchangeUrl);
        }
        if (!this.appName.equals("")) {
            output.writeString(9, this.appName);
        }
        if (!this.appLogo.equals("")) {
            output.writeString(10, this.appLogo);
        }
        if (!this.packageName.equals("")) {
            output.writeString(11, this.packageName);
        }
        super.writeTo(output);
    }

    @Override
    public ReceiveRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case label is field << 3 | wire type: strings use type 2, from 10 for field 1
            // up to 90 for field 11, and the timestamps use type 0, giving 24 for field 3 and 32
            // for field 4.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.taskId = input.readString();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 24:
                    this.receiveTs = input.readInt32();
                    break;
                case 32:
                    this.expireTs = input.readInt32();
                    break;
                case 42:
                    this.cdkey = input.readString();
                    break;
                case 50:
                    this.logoUrl = input.readString();
                    break;
                case 58:
                    this.desc = input.readString();
                    break;
                case 66:
                    this.exchangeUrl = input.readString();
                    break;
                case 74:
                    this.appName = input.readString();
                    break;
                case 82:
                    this.appLogo = input.readString();
                    break;
                case 90:
                    this.packageName = input.readString();
                    break;
                default:
                    // Unknown tags are skipped, including a known field number sent with a
                    // different wire type, since its tag matches no case; a false from skipField
                    // stops parsing and returns the record as filled so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
