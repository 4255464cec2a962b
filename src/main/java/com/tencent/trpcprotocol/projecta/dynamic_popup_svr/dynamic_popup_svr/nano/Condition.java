/*
 * Encodes a set of trigger conditions as a protobuf nano message. It has the string fields
 * trigger, triggerGarbage, garbageValue and triggerStorage, an unsigned varint number and a float
 * storageSpace, on field numbers 2 through 7; field 1 is not used. Each field is written only when
 * it differs from its default, and the float is compared by its bit pattern. mergeFrom maps tags
 * 18, 24, 37, 42, 50 and 58 back to those fields and skips the rest.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Condition extends MessageNano {
    private static volatile Condition[] _emptyArray;
    public String garbageValue;
    public int number;
    public float storageSpace;
    public String trigger;
    public String triggerGarbage;
    public String triggerStorage;

    public Condition() {
        clear();
    }

    public static Condition[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Condition[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Condition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Condition(), data);
    }

    public Condition clear() {
        // String fields default to "" and not null. computeSerializedSize and writeTo call equals
        // on each one, so callers must not set them to null.
        this.trigger = "";
        this.number = 0;
        this.storageSpace = 0.0f;
        this.triggerGarbage = "";
        this.garbageValue = "";
        this.triggerStorage = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.trigger.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.trigger);
        }
        int number = this.number;
        if (number != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, number);
        }
        // Comparing raw bits means -0.0f counts as set and is written, because its bits differ
        // from 0.0f even though -0.0f == 0.0f.
        if (Float.floatToIntBits(this.storageSpace) != Float.floatToIntBits(0.0f)) {
            // A float field has a fixed width, so computeFloatSize returns the tag byte plus four
            // bytes whatever value it is given: five bytes for field 4.
            computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(4, 0f);
        }
        if (!this.triggerGarbage.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.triggerGarbage);
        }
        if (!this.garbageValue.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.garbageValue);
        }
        return !this.triggerStorage.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(7, this.triggerStorage) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.trigger.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.trigger);
        }
        int number = this.number;
        if (number != 0) {
            codedOutputByteBufferNano.writeUInt32(3, number);
        }
        if (Float.floatToIntBits(this.storageSpace) != Float.floatToIntBits(0.0f)) {
            codedOutputByteBufferNano.writeFloat(4, this.storageSpace);
        }
        if (!this.triggerGarbage.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.triggerGarbage);
        }
        if (!this.garbageValue.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.garbageValue);
        }
        if (!this.triggerStorage.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.triggerStorage);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static Condition parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Condition().mergeFrom(input);
    }

    @Override
    public Condition mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                if (s != 18) {
                    if (s != 24) {
                        // Tag 37 is field 4 with wire type 5, the fixed 32-bit form that readFloat
                        // expects.
                        if (s != 37) {
                            if (s != 42) {
                                if (s != 50) {
                                    if (s != 58) {
                                        if (!input.skipField(s)) {
                                            break;
                                        }
                                    } else {
                                        this.triggerStorage = input.readString();
                                    }
                                } else {
                                    this.garbageValue = input.readString();
                                }
                            } else {
                                this.triggerGarbage = input.readString();
                            }
                        } else {
                            this.storageSpace = input.readFloat();
                        }
                    } else {
                        // number is written with writeUInt32 and read as int32. Both use the
                        // varint wire type, so all 32 bits round-trip.
                        this.number = input.readInt32();
                    }
                } else {
                    this.trigger = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
