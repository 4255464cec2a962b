/*
 * Holds one record made of scalar, string, nested and repeated-string fields, and converts it to
 * and from the protobuf binary wire format with the nano runtime. The constructor runs clear(), so
 * string fields start as empty strings, arrays as the shared empty array and openConfig as null.
 * computeSerializedSize and writeTo must visit the same fields under the same skip rules, because
 * the runtime sizes the output from the first and then writes with the second. mergeFrom reads
 * tags until the input ends: it overwrites scalars, merges into an existing nested message and
 * appends to the repeated arrays.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import sizeutil.SizeMath;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class PressureScreen extends MessageNano {
    /**
     * Shared zero-length array, built on the first call to emptyArray. It is volatile so that the
     * double-checked lock publishes it safely to other threads.
     */
    private static volatile PressureScreen[] _emptyArray;
    /**
     * Field numbers on the wire are type 1, packageName 2, openConfig 3, countryCode 4, language
     * 5, banner 6, button 7, clodShowTime 8, installType 9, closeType 10 and id 11. A field
     * holding its default (zero, empty string, null or empty array) is not written.
     */
    public long id;
    public String packageName;
    public OpenConfig openConfig;
    public String banner;
    public String button;
    /**
     * Repeated string field. Null elements are skipped when sizing and writing, and parsing
     * appends to whatever the array already holds.
     */
    public String[] language;
    public String[] countryCode;
    public int closeType;
    public int type;
    public int installType;
    public int clodShowTime;

    public PressureScreen() {
        this.clear();
    }

    public static PressureScreen[] emptyArray() {
        if (_emptyArray == null) {
            // The library-wide lock guards the lazy creation. The second null check stops two
            // threads that both saw null from each building an array.
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PressureScreen[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Throws InvalidProtocolBufferNanoException if the bytes do not form a well-formed message.
     */
    public static PressureScreen parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PressureScreen(), bytes);
    }

    /**
     * Resets every field to its default so one instance can be reused. The string fields must stay
     * non-null, because the size and write paths call equals on them. Setting cachedSize to -1
     * marks any cached size as stale.
     */
    public PressureScreen clear() {
        this.type = 0;
        this.packageName = "";
        this.openConfig = null;
        this.countryCode = WireFormatNano.EMPTY_STRING_ARRAY;
        this.language = WireFormatNano.EMPTY_STRING_ARRAY;
        this.banner = "";
        this.button = "";
        this.clodShowTime = 0;
        this.installType = 0;
        this.closeType = 0;
        this.id = 0L;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Starts from the superclass size and adds each field only under the same condition writeTo
     * uses. For example, type = 3 with every other field at its default gives 2 bytes: one for tag
     * 8 and one for the varint 3.
     */
    @Override
    public int computeSerializedSize() {
        int stringsSize;
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        if (this.openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.openConfig);
        }
        // Each non-null element is measured by the length of its UTF-8 encoding, which is folded
        // into stringsSize through SizeMath.accumulate. The element is also counted so that one
        // tag byte per element can be added after the loop. Null entries add nothing, which
        // matches writeTo.
        if (this.countryCode != null && this.countryCode.length > 0) {
            stringsSize = 0;
            int count = 0;
            for (int i = 0; i < this.countryCode.length; ++i) {
                String string = this.countryCode[i];
                if (string == null) continue;
                ++count;
                int stringSize = InternalNano.copyFromUtf8(string).length;
                stringsSize = SizeMath.accumulate(stringSize, stringSize, stringsSize);
            }
            // one tag byte per non-null element
            size += stringsSize + count;
        }
        // Measured the same way as countryCode. Field 5's tag, 42, is below 128 and so fits in one
        // byte, which lets count stand for the tag bytes again.
        if (this.language != null && this.language.length > 0) {
            stringsSize = 0;
            int count = 0;
            for (int i = 0; i < this.language.length; ++i) {
                String string = this.language[i];
                if (string == null) continue;
                ++count;
                int stringSize = InternalNano.copyFromUtf8(string).length;
                stringsSize = SizeMath.accumulate(stringSize, stringSize, stringsSize);
            }
            size += stringsSize + count;
        }
        if (!this.banner.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.banner);
        }
        if (!this.button.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.button);
        }
        if (this.clodShowTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.clodShowTime);
        }
        if (this.installType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.installType);
        }
        if (this.closeType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.closeType);
        }
        // id is an int64, so a negative id takes ten varint bytes for the value alone.
        if (this.id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.id);
        }
        return size;
    }

    /**
     * Writes the fields in ascending field-number order, each only when it is not at its default.
     * This must stay in step with computeSerializedSize, or the output will not match the size
     * computed for it.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.type != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.type);
        }
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.packageName);
        }
        if (this.openConfig != null) {
            codedOutputByteBufferNano.writeMessage(3, this.openConfig);
        }
        // Each non-null element becomes its own field-4 record, so an array of two codes writes
        // tag 34 twice. Null elements are dropped.
        if (this.countryCode != null && this.countryCode.length > 0) {
            for (int i = 0; i < this.countryCode.length; ++i) {
                String string = this.countryCode[i];
                if (string == null) continue;
                codedOutputByteBufferNano.writeString(4, string);
            }
        }
        if (this.language != null && this.language.length > 0) {
            for (int i = 0; i < this.language.length; ++i) {
                String string = this.language[i];
                if (string == null) continue;
                codedOutputByteBufferNano.writeString(5, string);
            }
        }
        if (!this.banner.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.banner);
        }
        if (!this.button.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.button);
        }
        if (this.clodShowTime != 0) {
            codedOutputByteBufferNano.writeInt32(8, this.clodShowTime);
        }
        if (this.installType != 0) {
            codedOutputByteBufferNano.writeInt32(9, this.installType);
        }
        if (this.closeType != 0) {
            codedOutputByteBufferNano.writeInt32(10, this.closeType);
        }
        if (this.id != 0L) {
            codedOutputByteBufferNano.writeInt64(11, this.id);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Parses from a stream that is already positioned, filling a fresh instance until the stream
     * ends.
     */
    public static PressureScreen parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PressureScreen().mergeFrom(input);
    }

    /**
     * Each tag is the field number shifted left three bits, plus the wire type. So 8 is field 1 as
     * a varint, 18 is field 2 as a length-delimited value, and so on up to 88 for field 11. When a
     * scalar appears more than once, the last value is kept.
     */
    @Override
    public PressureScreen mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int added;
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0: {
                    return this;
                }
                case 8: {
                    this.type = input.readInt32();
                    continue;
                }
                case 18: {
                    this.packageName = input.readString();
                    continue;
                }
                case 26: {
                    // An existing openConfig is merged into rather than replaced, so the fields
                    // from several occurrences combine.
                    if (this.openConfig == null) {
                        this.openConfig = new OpenConfig();
                    }
                    input.readMessage(this.openConfig);
                    continue;
                }
                case 34: {
                    // Counts how many field-4 records follow back to back, without consuming them,
                    // so the array can be sized once. For example, with 2 existing codes and 3 new
                    // ones, values has length 5: the loop fills indices 2 and 3, and index 4 is
                    // read after the loop.
                    added = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int index = this.countryCode == null ? 0 : this.countryCode.length;
                    String[] values = new String[index + added];
                    if (index != 0) {
                        System.arraycopy(this.countryCode, 0, values, 0, index);
                    }
                    // The tag after the last element is left unread so that the outer loop's
                    // readTag picks it up. Reading it here would lose the next field.
                    while (index < values.length - 1) {
                        values[index] = input.readString();
                        input.readTag();
                        ++index;
                    }
                    values[index] = input.readString();
                    this.countryCode = values;
                    continue;
                }
                case 42: {
                    added = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int index = this.language == null ? 0 : this.language.length;
                    String[] values = new String[index + added];
                    if (index != 0) {
                        System.arraycopy(this.language, 0, values, 0, index);
                    }
                    while (index < values.length - 1) {
                        values[index] = input.readString();
                        input.readTag();
                        ++index;
                    }
                    values[index] = input.readString();
                    this.language = values;
                    continue;
                }
                case 50: {
                    this.banner = input.readString();
                    continue;
                }
                case 58: {
                    this.button = input.readString();
                    continue;
                }
                case 64: {
                    this.clodShowTime = input.readInt32();
                    continue;
                }
                case 72: {
                    this.installType = input.readInt32();
                    continue;
                }
                case 80: {
                    this.closeType = input.readInt32();
                    continue;
                }
                case 88: {
                    this.id = input.readInt64();
                    continue;
                }
            }
            // Unknown tags are skipped. When skipField returns false, as it does on an end-group
            // tag, parsing stops and returns what has been read.
            if (input.skipField(tag)) continue;
            return this;
        }
    }
}
