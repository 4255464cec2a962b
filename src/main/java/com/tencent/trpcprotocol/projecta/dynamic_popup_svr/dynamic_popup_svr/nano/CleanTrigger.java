/*
 * Holds a message of counts, sizes, battery figures, an OS version and two text values, numbered
 * 2, 3, 5 and 7 to 16, and converts it to and from the protobuf nano wire format. parseFrom
 * creates an instance and fills it through mergeFrom, whose switch maps each wire tag to one
 * field. computeSerializedSize and writeTo walk the fields in rising number order under the same
 * tests, so zero numbers and empty strings are left out of both the counted size and the written
 * bytes. Field numbers 1, 4 and 6 have no member here.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CleanTrigger extends MessageNano {
    private static volatile CleanTrigger[] _emptyArray;
    public String app;
    public long appGarbageSize;
    /**
     * The counts and osVersion are 32-bit fields. The sizes and battery values are 64-bit and are
     * all encoded as signed varints.
     */
    public int appInstallCount;
    public int appUpdateCount;
    public long batteryPercent;
    public long dupGarbageSize;
    public long garbageSize;
    public long largeGarbageSize;
    public long lastUseBattery;
    public int osVersion;
    public String packageName;
    public long remainingSpace;
    public long storageSize;

    public CleanTrigger() {
        clear();
    }

    public static CleanTrigger[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new CleanTrigger[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CleanTrigger parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CleanTrigger(), data);
    }

    /**
     * Sets every number to 0 and both strings to "", so after a decode any field absent from the
     * input keeps that default.
     */
    public CleanTrigger clear() {
        this.appUpdateCount = 0;
        this.appInstallCount = 0;
        this.garbageSize = 0;
        this.lastUseBattery = 0;
        this.batteryPercent = 0;
        this.largeGarbageSize = 0;
        this.dupGarbageSize = 0;
        this.appGarbageSize = 0;
        this.app = "";
        this.osVersion = 0;
        this.storageSize = 0;
        this.remainingSpace = 0;
        this.packageName = "";
        // -1 marks the cached encoded size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int appUpdateCount = this.appUpdateCount;
        // A small positive count such as 7 adds a one-byte tag and a one-byte varint. A negative
        // int32 is sign-extended and takes ten varint bytes.
        if (appUpdateCount != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, appUpdateCount);
        }
        int appInstallCount = this.appInstallCount;
        if (appInstallCount != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, appInstallCount);
        }
        long garbageSize = this.garbageSize;
        if (garbageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, garbageSize);
        }
        long lastUseBattery = this.lastUseBattery;
        if (lastUseBattery != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, lastUseBattery);
        }
        long batteryPercent = this.batteryPercent;
        if (batteryPercent != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(8, batteryPercent);
        }
        long largeGarbageSize = this.largeGarbageSize;
        if (largeGarbageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(9, largeGarbageSize);
        }
        long dupGarbageSize = this.dupGarbageSize;
        if (dupGarbageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(10, dupGarbageSize);
        }
        long appGarbageSize = this.appGarbageSize;
        if (appGarbageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(11, appGarbageSize);
        }
        // app and packageName must be non-null, because equals on null throws
        // NullPointerException.
        if (!this.app.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(12, this.app);
        }
        int osVersion = this.osVersion;
        if (osVersion != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(13, osVersion);
        }
        long storageSize = this.storageSize;
        if (storageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(14, storageSize);
        }
        long remainingSpace = this.remainingSpace;
        if (remainingSpace != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(15, remainingSpace);
        }
        // Field 16's tag, (16 << 3) | 2 = 130, is at least 128 and so takes two varint bytes. A
        // packageName of "ab" therefore adds 2 + 1 + 2 = 5 bytes.
        return !this.packageName.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(16, this.packageName) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Writes follow the same order and conditions as computeSerializedSize, so the bytes
        // produced match the size counted there.
        int appUpdateCount = this.appUpdateCount;
        if (appUpdateCount != 0) {
            codedOutputByteBufferNano.writeInt32(2, appUpdateCount);
        }
        int appInstallCount = this.appInstallCount;
        if (appInstallCount != 0) {
            codedOutputByteBufferNano.writeInt32(3, appInstallCount);
        }
        long garbageSize = this.garbageSize;
        if (garbageSize != 0) {
            codedOutputByteBufferNano.writeInt64(5, garbageSize);
        }
        long lastUseBattery = this.lastUseBattery;
        if (lastUseBattery != 0) {
            codedOutputByteBufferNano.writeInt64(7, lastUseBattery);
        }
        long batteryPercent = this.batteryPercent;
        if (batteryPercent != 0) {
            codedOutputByteBufferNano.writeInt64(8, batteryPercent);
        }
        long largeGarbageSize = this.largeGarbageSize;
        if (largeGarbageSize != 0) {
            codedOutputByteBufferNano.writeInt64(9, largeGarbageSize);
        }
        long dupGarbageSize = this.dupGarbageSize;
        if (dupGarbageSize != 0) {
            codedOutputByteBufferNano.writeInt64(10, dupGarbageSize);
        }
        long appGarbageSize = this.appGarbageSize;
        if (appGarbageSize != 0) {
            codedOutputByteBufferNano.writeInt64(11, appGarbageSize);
        }
        if (!this.app.equals("")) {
            codedOutputByteBufferNano.writeString(12, this.app);
        }
        int osVersion = this.osVersion;
        if (osVersion != 0) {
            codedOutputByteBufferNano.writeInt32(13, osVersion);
        }
        long storageSize = this.storageSize;
        if (storageSize != 0) {
            codedOutputByteBufferNano.writeInt64(14, storageSize);
        }
        long remainingSpace = this.remainingSpace;
        if (remainingSpace != 0) {
            codedOutputByteBufferNano.writeInt64(15, remainingSpace);
        }
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(16, this.packageName);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static CleanTrigger parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CleanTrigger().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public CleanTrigger mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int s = codedInputByteBufferNano.readTag();
            // Each case tag is (field << 3) | wire type. Varint fields use wire type 0, for
            // example 40 for field 5, and strings use type 2, for example 98 for field 12. A tag
            // seen twice leaves the later value.
            switch (s) {
                // readTag returns 0 at the end of the input, which ends decoding.
                case 0:
                    return this;
                case 16:
                    this.appUpdateCount = codedInputByteBufferNano.readInt32();
                    break;
                case 24:
                    this.appInstallCount = codedInputByteBufferNano.readInt32();
                    break;
                case 40:
                    this.garbageSize = codedInputByteBufferNano.readInt64();
                    break;
                case 56:
                    this.lastUseBattery = codedInputByteBufferNano.readInt64();
                    break;
                case 64:
                    this.batteryPercent = codedInputByteBufferNano.readInt64();
                    break;
                case 72:
                    this.largeGarbageSize = codedInputByteBufferNano.readInt64();
                    break;
                case 80:
                    this.dupGarbageSize = codedInputByteBufferNano.readInt64();
                    break;
                case 88:
                    this.appGarbageSize = codedInputByteBufferNano.readInt64();
                    break;
                case 98:
                    this.app = codedInputByteBufferNano.readString();
                    break;
                case 104:
                    this.osVersion = codedInputByteBufferNano.readInt32();
                    break;
                case 112:
                    this.storageSize = codedInputByteBufferNano.readInt64();
                    break;
                case 120:
                    this.remainingSpace = codedInputByteBufferNano.readInt64();
                    break;
                // Tag 130 is field 16, the only tag here that needs two varint bytes.
                case 130:
                    this.packageName = codedInputByteBufferNano.readString();
                    break;
                // This also covers tags for fields 1, 4 and 6, which have no member. When
                // skipField returns false, decoding stops and keeps the values read so far.
                default:
                    if (!codedInputByteBufferNano.skipField(s)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
