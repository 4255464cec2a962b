/*
 * Pairs a type (field 1, unsigned varint) with a repeated list of string values (field 2) as a
 * protobuf nano message. computeSerializedSize and writeTo both walk values and pass over null
 * entries, so nulls take no space and are not written. mergeFrom appends each run of tag-18
 * entries to the existing array, growing it once per run. Decoding into an object that already has
 * values therefore extends the list instead of replacing it.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DirectionalConf extends MessageNano {
    private static volatile DirectionalConf[] _emptyArray;
    public int type;
    /**
     * clear sets this to the shared empty array, so it is not null by default, but callers may
     * still put null elements in it.
     */
    public String[] values;

    public DirectionalConf() {
        clear();
    }

    public static DirectionalConf[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DirectionalConf[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DirectionalConf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DirectionalConf(), data);
    }

    public DirectionalConf clear() {
        this.type = 0;
        this.values = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int type = this.type;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, type);
        }
        String[] values = this.values;
        // With no values, the size is just the size of the type field.
        if (values == null || values.length <= 0) {
            return computeSerializedSize;
        }
        int dataSize = 0;
        int count = 0;
        int index = 0;
        while (true) {
            String[] currentValues = this.values;
            if (index >= currentValues.length) {
                // count adds one byte per non-null string, because tag 18 fits in a single varint
                // byte.
                return computeSerializedSize + dataSize + count;
            }
            String value = currentValues[index];
            if (value != null) {
                count++;
                // The size is measured in UTF-8 bytes, not chars: "é" has length 1 as a String but
                // encodes to 2 bytes.
                int size = InternalNano.copyFromUtf8(value).length;
                dataSize = CardFactory.sumSizes(size, size, dataSize);
            }
            index++;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int type = this.type;
        if (type != 0) {
            codedOutputByteBufferNano.writeUInt32(1, type);
        }
        String[] values = this.values;
        if (values != null && values.length > 0) {
            int index = 0;
            while (true) {
                String[] currentValues = this.values;
                if (index >= currentValues.length) {
                    break;
                }
                String value = currentValues[index];
                if (value != null) {
                    codedOutputByteBufferNano.writeString(2, value);
                }
                index++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static DirectionalConf parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DirectionalConf().mergeFrom(input);
    }

    @Override
    public DirectionalConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                if (s != 8) {
                    if (s != 18) {
                        if (!input.skipField(s)) {
                            break;
                        }
                    } else {
                        // getRepeatedFieldArrayLength counts this entry and the tag-18 entries
                        // that directly follow it, then returns the input to the first one; three
                        // values in a row give 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        String[] values = this.values;
                        // index starts at the old length, so new entries land after the existing
                        // ones. With 2 old values and 3 new ones, newLength is 5 and slots 2 to 4
                        // are filled.
                        int index = values == null ? 0 : values.length;
                        int newLength = arrayLength + index;
                        String[] newValues = new String[newLength];
                        if (index != 0) {
                            System.arraycopy(values, 0, newValues, 0, index);
                        }
                        // All but the last entry are read here, and the value from input.readTag()
                        // between entries is dropped, because the run length already fixed them as
                        // tag 18. The last entry is read alone, so the outer loop reads whatever
                        // tag follows the run.
                        while (index < newLength - 1) {
                            newValues[index] = input.readString();
                            input.readTag();
                            index++;
                        }
                        newValues[index] = input.readString();
                        this.values = newValues;
                    }
                } else {
                    // readInt32 reads back the varint that writeUInt32 wrote, bit for bit.
                    this.type = input.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
