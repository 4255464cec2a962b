/*
 * Carries targeting criteria as a nano message: repeated strings in fields 1, 2 and 4, repeated
 * int64 values in field 3 and one string in field 5. clear sets the arrays to shared empty arrays.
 * computeSerializedSize and writeTo walk the fields in the same order and both skip null string
 * elements, and field 3 is written as one tagged value per element rather than packed. mergeFrom
 * appends incoming values to the existing arrays. It accepts field 3 both unpacked (tag 24) and
 * packed (tag 26), so input written in either form parses.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import common.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public final class Condition extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock through double-checked
     * locking.
     */
    private static volatile Condition[] _emptyArray;
    public String[] countries;
    public String[] langs;
    public String versionCodeRange;
    public String[] versionCodes;
    public long[] zones;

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

    public Condition() {
        clear();
    }

    public Condition clear() {
        // The arrays start as WireFormatNano's shared empty arrays, not null. versionCodeRange
        // must stay non-null, because sizing and writing call equals on it.
        this.countries = WireFormatNano.EMPTY_STRING_ARRAY;
        this.langs = WireFormatNano.EMPTY_STRING_ARRAY;
        this.zones = WireFormatNano.EMPTY_LONG_ARRAY;
        this.versionCodes = WireFormatNano.EMPTY_STRING_ARRAY;
        this.versionCodeRange = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String[] countries = this.countries;
        // This counter is used only by the versionCodes loop below. The other loops declare their
        // own index, so i is still 0 when that loop starts.
        int i = 0;
        if (countries != null && countries.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            int index = 0;
            while (true) {
                String[] countryArray = this.countries;
                if (index >= countryArray.length) {
                    break;
                }
                String element = countryArray[index];
                if (element != null) {
                    dataCount++;
                    // The size uses the UTF-8 byte count rather than the String length, so
                    // multibyte characters count for more. That count is combined into dataSize
                    // through CardFactory.sumSizes.
                    int elementSize = InternalNano.copyFromUtf8(element).length;
                    dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
                }
                index++;
            }
            // dataCount adds one byte per non-null element for its tag. Tags 10, 18 and 34 each
            // fit in a single varint byte.
            size = size + dataSize + dataCount;
        }
        String[] langs = this.langs;
        if (langs != null && langs.length > 0) {
            int dataCount2 = 0;
            int dataSize2 = 0;
            int index = 0;
            while (true) {
                String[] langArray = this.langs;
                if (index >= langArray.length) {
                    break;
                }
                String element2 = langArray[index];
                if (element2 != null) {
                    dataCount2++;
                    int elementSize2 = InternalNano.copyFromUtf8(element2).length;
                    dataSize2 = CardFactory.sumSizes(elementSize2, elementSize2, dataSize2);
                }
                index++;
            }
            size = size + dataSize2 + dataCount2;
        }
        long[] zones = this.zones;
        if (zones != null && zones.length > 0) {
            int dataSize3 = 0;
            int index = 0;
            long[] zoneArray;
            while (true) {
                zoneArray = this.zones;
                if (index >= zoneArray.length) {
                    break;
                }
                // computeInt64SizeNoTag returns the varint length of the value: 1 byte for values
                // 0 to 127, and 10 bytes for any negative value.
                dataSize3 += CodedOutputByteBufferNano.computeInt64SizeNoTag(zoneArray[index]);
                index++;
            }
            // zoneArray.length adds one tag byte per value, matching writeTo, which writes tag 24
            // before each zone.
            size = size + dataSize3 + zoneArray.length;
        }
        String[] versionCodes = this.versionCodes;
        if (versionCodes != null && versionCodes.length > 0) {
            int dataCount3 = 0;
            int dataSize4 = 0;
            while (true) {
                String[] versionCodeArray = this.versionCodes;
                if (i >= versionCodeArray.length) {
                    break;
                }
                String element3 = versionCodeArray[i];
                if (element3 != null) {
                    dataCount3++;
                    int elementSize3 = InternalNano.copyFromUtf8(element3).length;
                    dataSize4 = CardFactory.sumSizes(elementSize3, elementSize3, dataSize4);
                }
                i++;
            }
            size = size + dataSize4 + dataCount3;
        }
        // Field 5 is counted only when it is non-empty, which matches the check in writeTo.
        return !this.versionCodeRange.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.versionCodeRange) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] countries = this.countries;
        if (countries != null && countries.length > 0) {
            int i = 0;
            while (true) {
                String[] countryArray = this.countries;
                if (i >= countryArray.length) {
                    break;
                }
                String element = countryArray[i];
                // Null elements are dropped silently, just as the size computation skips them.
                if (element != null) {
                    output.writeString(1, element);
                }
                i++;
            }
        }
        String[] langs = this.langs;
        if (langs != null && langs.length > 0) {
            int i = 0;
            while (true) {
                String[] langArray = this.langs;
                if (i >= langArray.length) {
                    break;
                }
                String element2 = langArray[i];
                if (element2 != null) {
                    output.writeString(2, element2);
                }
                i++;
            }
        }
        long[] zones = this.zones;
        if (zones != null && zones.length > 0) {
            int i = 0;
            while (true) {
                long[] zoneArray = this.zones;
                if (i >= zoneArray.length) {
                    break;
                }
                // Each zone gets its own tag, in unpacked form. mergeFrom also accepts the packed
                // form of this field.
                output.writeInt64(3, zoneArray[i]);
                i++;
            }
        }
        String[] versionCodes = this.versionCodes;
        if (versionCodes != null && versionCodes.length > 0) {
            int i = 0;
            while (true) {
                String[] versionCodeArray = this.versionCodes;
                if (i >= versionCodeArray.length) {
                    break;
                }
                String element3 = versionCodeArray[i];
                if (element3 != null) {
                    output.writeString(4, element3);
                }
                i++;
            }
        }
        if (!this.versionCodeRange.equals("")) {
            output.writeString(5, this.versionCodeRange);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public Condition mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag dispatch: 10 is countries, 18 is langs, 24 is zones unpacked, 26 is zones
            // packed, 34 is versionCodes and 42 is versionCodeRange. Any other tag is skipped, and
            // an end-group tag ends parsing.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (!input.skipField(tag)) {
                                        return this;
                                    }
                                } else {
                                    this.versionCodeRange = input.readString();
                                }
                            } else {
                                // versionCodes uses the same run-counting append as countries,
                                // described at the countries branch.
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                                String[] oldVersionCodes = this.versionCodes;
                                int i = oldVersionCodes == null ? 0 : oldVersionCodes.length;
                                String[] newVersionCodes = new String[(arrayLength + i)];
                                if (i != 0) {
                                    System.arraycopy(oldVersionCodes, 0, newVersionCodes, 0, i);
                                }
                                while (i < newVersionCodes.length - 1) {
                                    newVersionCodes[i] = input.readString();
                                    input.readTag();
                                    i++;
                                }
                                newVersionCodes[i] = input.readString();
                                this.versionCodes = newVersionCodes;
                            }
                        } else {
                            // packed zones: count the values first, then read them
                            int length = input.readInt32();
                            // pushLimit confines reading to the packed payload, so
                            // getBytesUntilLimit reaches zero at its end. popLimit afterwards
                            // restores the enclosing limit; without it, the rest of the message
                            // would be unreadable.
                            int limit = input.pushLimit(length);
                            int startPosition = input.getPosition();
                            int count = 0;
                            // The byte length does not give the number of varints, so this first
                            // pass only counts them and rewindToPosition allows a second read. For
                            // example, a 3-byte payload holding 1 (one byte) and 300 (two bytes)
                            // counts 2 values, and both are appended.
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt64();
                                count++;
                            }
                            input.rewindToPosition(startPosition);
                            long[] oldZones = this.zones;
                            int index = oldZones == null ? 0 : oldZones.length;
                            long[] newZones = new long[(count + index)];
                            if (index != 0) {
                                System.arraycopy(oldZones, 0, newZones, 0, index);
                            }
                            // Packed values sit back to back with no tags between them, so this
                            // loop reads every slot and never calls readTag.
                            while (index < newZones.length) {
                                newZones[index] = input.readInt64();
                                index++;
                            }
                            this.zones = newZones;
                            input.popLimit(limit);
                        }
                    } else {
                        // Unpacked zones: a run of consecutive tag-24 varints, counted up front
                        // and appended after any zones already present.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        long[] oldZones = this.zones;
                        int index = oldZones == null ? 0 : oldZones.length;
                        long[] newZones = new long[(arrayLength2 + index)];
                        if (index != 0) {
                            System.arraycopy(oldZones, 0, newZones, 0, index);
                        }
                        // Each value except the last is followed by readTag, which consumes the
                        // next tag 24 in the run. The last value leaves the following tag for the
                        // outer loop.
                        while (index < newZones.length - 1) {
                            newZones[index] = input.readInt64();
                            input.readTag();
                            index++;
                        }
                        newZones[index] = input.readInt64();
                        this.zones = newZones;
                    }
                } else {
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    String[] oldLangs = this.langs;
                    int i2 = oldLangs == null ? 0 : oldLangs.length;
                    String[] newLangs = new String[(arrayLength3 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(oldLangs, 0, newLangs, 0, i2);
                    }
                    while (i2 < newLangs.length - 1) {
                        newLangs[i2] = input.readString();
                        input.readTag();
                        i2++;
                    }
                    newLangs[i2] = input.readString();
                    this.langs = newLangs;
                }
            } else {
                // getRepeatedFieldArrayLength counts the consecutive tag-10 entries starting with
                // the current one. For example, 1 existing country and 2 incoming entries give an
                // array of 3: index 0 is copied, index 1 is read and then its next tag 10 is
                // consumed, and index 2 is read last so the outer loop reads whatever tag follows.
                int arrayLength4 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] oldCountries = this.countries;
                int i3 = oldCountries == null ? 0 : oldCountries.length;
                String[] newCountries = new String[(arrayLength4 + i3)];
                if (i3 != 0) {
                    System.arraycopy(oldCountries, 0, newCountries, 0, i3);
                }
                while (i3 < newCountries.length - 1) {
                    newCountries[i3] = input.readString();
                    input.readTag();
                    i3++;
                }
                newCountries[i3] = input.readString();
                this.countries = newCountries;
            }
        }
    }

    public static Condition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Condition(), data);
    }

    public static Condition parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Condition().mergeFrom(input);
    }
}
