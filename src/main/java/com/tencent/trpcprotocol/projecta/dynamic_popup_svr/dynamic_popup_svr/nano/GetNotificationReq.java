/*
 * Holds a request with two int32 counts, two strings and two floats, and converts it to and from
 * protobuf wire format. A field equal to its default (0, the empty string, or a float whose bits
 * equal +0.0f) is neither counted nor written. computeSerializedSize and writeTo test the fields
 * in the same order under the same conditions. mergeFrom reads tags in a loop, overwrites each
 * field with the last value seen and skips any tag it does not know.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetNotificationReq extends MessageNano {

    /**
     * A lazily built shared zero-length array, guarded by a double check on the library lock.
     */
    private static volatile GetNotificationReq[] _emptyArray;
    public int appUpdateCount;
    public int appInstallCount;
    public String garbageSizeStr;
    public String suggestGarbageSizeStr;
    public float garbageSize;
    public float suggestGarbageSize;

    public GetNotificationReq() {
        clear();
    }

    public static GetNotificationReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetNotificationReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetNotificationReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetNotificationReq(), data);
    }

    public GetNotificationReq clear() {
        this.appUpdateCount = 0;
        this.appInstallCount = 0;
        // Strings default to empty, not null. The size and write checks call equals on them, so a
        // null here would throw there.
        this.garbageSizeStr = "";
        this.suggestGarbageSizeStr = "";
        this.garbageSize = 0.0f;
        this.suggestGarbageSize = 0.0f;
        // -1 forces the next size query to recompute.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int appUpdateCount = this.appUpdateCount;
        if (appUpdateCount != 0) {
            // An int32 is written as a varint, and a negative value takes 10 bytes because it is
            // sign-extended to 64 bits. For example, appUpdateCount 5 costs 1 tag byte plus 1
            // value byte.
            size += CodedOutputByteBufferNano.computeInt32Size(1, appUpdateCount);
        }
        int appInstallCount = this.appInstallCount;
        if (appInstallCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, appInstallCount);
        }
        if (!this.garbageSizeStr.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.garbageSizeStr);
        }
        if (!this.suggestGarbageSizeStr.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.suggestGarbageSizeStr);
        }
        // Comparing bit patterns rather than values means -0.0f and NaN count as set and are
        // written. Only +0.0f is treated as the default.
        if (Float.floatToIntBits(this.garbageSize) != Float.floatToIntBits(0.0f)) {
            // A float is a fixed 4-byte value, so its size does not depend on the value passed. 0f
            // gives the same 5 bytes (1 tag plus 4) as the real field would.
            size += CodedOutputByteBufferNano.computeFloatSize(5, 0f);
        }
        if (Float.floatToIntBits(this.suggestGarbageSize) != Float.floatToIntBits(0.0f)) {
            return size + CodedOutputByteBufferNano.computeFloatSize(6, 0f);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int appUpdateCount = this.appUpdateCount;
        if (appUpdateCount != 0) {
            output.writeInt32(1, appUpdateCount);
        }
        int appInstallCount = this.appInstallCount;
        if (appInstallCount != 0) {
            output.writeInt32(2, appInstallCount);
        }
        if (!this.garbageSizeStr.equals("")) {
            output.writeString(3, this.garbageSizeStr);
        }
        if (!this.suggestGarbageSizeStr.equals("")) {
            output.writeString(4, this.suggestGarbageSizeStr);
        }
        if (Float.floatToIntBits(this.garbageSize) != Float.floatToIntBits(0.0f)) {
            // This uses the same bit-pattern test as the size method, so every float that was
            // counted is written.
            output.writeFloat(5, this.garbageSize);
        }
        if (Float.floatToIntBits(this.suggestGarbageSize) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(6, this.suggestGarbageSize);
        }
        super.writeTo(output);
    }

    public static GetNotificationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetNotificationReq().mergeFrom(input);
    }

    @Override
    public GetNotificationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by 3, plus the wire type. 8 and 16 are
            // fields 1 and 2 as varints, 26 and 34 are fields 3 and 4 length-delimited, and 45 and
            // 53 are fields 5 and 6 as 32-bit fixed values.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.appUpdateCount = input.readInt32();
            } else if (tag == 16) {
                this.appInstallCount = input.readInt32();
            } else if (tag == 26) {
                this.garbageSizeStr = input.readString();
            } else if (tag == 34) {
                this.suggestGarbageSizeStr = input.readString();
            } else if (tag == 45) {
                this.garbageSize = input.readFloat();
            } else if (tag == 53) {
                this.suggestGarbageSize = input.readFloat();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

}
