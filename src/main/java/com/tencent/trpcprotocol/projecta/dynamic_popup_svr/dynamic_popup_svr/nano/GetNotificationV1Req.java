/*
 * Holds a request of eleven scalar fields and converts it to and from protobuf wire format. They
 * are int32 counts and a percentage, int64 sizes and battery figures, and two strings. Field
 * numbers run 2, 3, 5 and 7 to 14. computeSerializedSize and writeTo visit them in that ascending
 * order under identical non-default checks, so the reported size equals the bytes emitted.
 * mergeFrom switches on each tag, keeps the last value seen for a field and skips tags it does not
 * recognise. clear restores every field to 0 or the empty string.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetNotificationV1Req extends MessageNano {

    /**
     * A shared zero-length array, created lazily with a double check on the library lock and
     * published through the volatile field.
     */
    private static volatile GetNotificationV1Req[] _emptyArray;
    public int appUpdateCount;
    public int appInstallCount;
    public long garbageSize;
    public long lastUseBattery;
    public long batteryPercent;
    public long largeGarbageSize;
    public long dupGarbageSize;

    public long appGarbageSize;
    public String app;
    public String packageName;
    public int batteryOptimizePercent;

    public GetNotificationV1Req() {
        clear();
    }

    public static GetNotificationV1Req[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetNotificationV1Req[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetNotificationV1Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetNotificationV1Req(), data);
    }

    public GetNotificationV1Req clear() {
        this.appUpdateCount = 0;
        this.appInstallCount = 0;
        this.garbageSize = 0;
        this.lastUseBattery = 0;
        this.batteryPercent = 0;
        this.largeGarbageSize = 0;
        this.dupGarbageSize = 0;

        this.appGarbageSize = 0L;
        // Strings start empty rather than null, because the size and write checks call equals on
        // them.
        this.app = "";
        this.packageName = "";
        this.batteryOptimizePercent = 0;

        // -1 means no size is cached, so the next size query runs computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int appUpdateCount = this.appUpdateCount;
        if (appUpdateCount != 0) {
            // This is field 2 as a varint. A count of 300 takes 1 tag byte plus 2 value bytes, 3
            // in all.
            size += CodedOutputByteBufferNano.computeInt32Size(2, appUpdateCount);
        }
        int appInstallCount = this.appInstallCount;
        if (appInstallCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, appInstallCount);
        }
        long garbageSize = this.garbageSize;
        if (garbageSize != 0) {
            // int64 fields use plain varints, so a negative value such as -1 costs 10 value bytes,
            // while a value from 0 to 127 costs 1.
            size += CodedOutputByteBufferNano.computeInt64Size(5, garbageSize);
        }
        long lastUseBattery = this.lastUseBattery;
        if (lastUseBattery != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, lastUseBattery);
        }
        long batteryPercent = this.batteryPercent;
        if (batteryPercent != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, batteryPercent);
        }
        long largeGarbageSize = this.largeGarbageSize;
        if (largeGarbageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, largeGarbageSize);
        }
        long dupGarbageSize = this.dupGarbageSize;
        if (dupGarbageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, dupGarbageSize);
        }

        long appGarbageSize = this.appGarbageSize;
        if (appGarbageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, appGarbageSize);
        }
        if (!this.app.equals("")) {
            // The string's size is its tag byte, a varint length and its UTF-8 byte count, not its
            // char count.
            size += CodedOutputByteBufferNano.computeStringSize(12, this.app);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.packageName);
        }
        int batteryOptimizePercent = this.batteryOptimizePercent;
        if (batteryOptimizePercent != 0) {
            // The last field returns directly. A field placed after it would need this changed
            // into an addition.
            return size + CodedOutputByteBufferNano.computeInt32Size(14, batteryOptimizePercent);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending number order under the same tests as
        // computeSerializedSize. If the two methods diverge, the length taken from the size method
        // will disagree with the bytes written.
        int appUpdateCount = this.appUpdateCount;
        if (appUpdateCount != 0) {
            output.writeInt32(2, appUpdateCount);
        }
        int appInstallCount = this.appInstallCount;
        if (appInstallCount != 0) {
            output.writeInt32(3, appInstallCount);
        }
        long garbageSize = this.garbageSize;
        if (garbageSize != 0) {
            output.writeInt64(5, garbageSize);
        }
        long lastUseBattery = this.lastUseBattery;
        if (lastUseBattery != 0) {
            output.writeInt64(7, lastUseBattery);
        }
        long batteryPercent = this.batteryPercent;
        if (batteryPercent != 0) {
            output.writeInt64(8, batteryPercent);
        }
        long largeGarbageSize = this.largeGarbageSize;
        if (largeGarbageSize != 0) {
            output.writeInt64(9, largeGarbageSize);
        }
        long dupGarbageSize = this.dupGarbageSize;
        if (dupGarbageSize != 0) {
            output.writeInt64(10, dupGarbageSize);
        }

        long appGarbageSize = this.appGarbageSize;
        if (appGarbageSize != 0) {
            output.writeInt64(11, appGarbageSize);
        }
        if (!this.app.equals("")) {
            output.writeString(12, this.app);
        }
        if (!this.packageName.equals("")) {
            output.writeString(13, this.packageName);
        }
        int batteryOptimizePercent = this.batteryOptimizePercent;
        if (batteryOptimizePercent != 0) {
            // Only a non-zero percentage is written, so a reader sees 0 both when it was sent as 0
            // and when it was left out.
            output.writeInt32(14, batteryOptimizePercent);
        }
        super.writeTo(output);
    }

    public static GetNotificationV1Req parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetNotificationV1Req().mergeFrom(input);
    }

    @Override
    public GetNotificationV1Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each case value is the field number times 8, plus the wire type. 16, 24, 40 and 56
            // to 88 are varint fields 2, 3, 5 and 7 to 11. 98 and 106 are length-delimited strings
            // 12 and 13, and 112 is varint field 14.
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 16: {
                    // readInt32 reads a varint of up to 64 bits and keeps the low 32, so a
                    // sign-extended negative count decodes back to its int value.
                    this.appUpdateCount = input.readInt32();
                    break;
                }
                case 24: {
                    this.appInstallCount = input.readInt32();
                    break;
                }
                case 40: {
                    this.garbageSize = input.readInt64();
                    break;
                }
                case 56: {
                    this.lastUseBattery = input.readInt64();
                    break;
                }
                case 64: {
                    this.batteryPercent = input.readInt64();
                    break;
                }
                case 72: {
                    this.largeGarbageSize = input.readInt64();
                    break;
                }
                case 80: {
                    this.dupGarbageSize = input.readInt64();
                    break;
                }
                case 88: {
                    this.appGarbageSize = input.readInt64();
                    break;
                }
                case 98: {
                    // A repeated occurrence simply overwrites the field, and readString decodes
                    // the length-prefixed bytes as UTF-8.
                    this.app = input.readString();
                    break;
                }
                case 106: {
                    this.packageName = input.readString();
                    break;
                }
                case 112: {
                    this.batteryOptimizePercent = input.readInt32();
                    break;
                }
                default: {
                    // Unlisted field numbers land here and are discarded. So does a listed number
                    // sent with another wire type, because its tag differs (field 2
                    // length-delimited is 18, not 16). A false result means an end-group tag,
                    // which ends the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

}
