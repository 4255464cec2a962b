/*
 * Protocol-buffer message for the nano runtime holding eleven location and network-provider
 * strings as fields 1 to 11, all length-delimited. clear() sets every field to "" and marks the
 * cached size stale; computeSerializedSize and writeTo both leave out any field equal to "", so an
 * empty value and an unset one look the same on the wire. mergeFrom reads tags until the input
 * ends, stores each known field and skips unknown ones, and the two parseFrom overloads run it on
 * a fresh instance. Size and write checks must stay identical, or the computed size will not match
 * the bytes written.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CountryInfo extends MessageNano {

    /**
     * One shared zero-length array, made lazily; volatile lets other threads see the finished
     * array once it is published.
     */
    private static volatile CountryInfo[] _emptyArray;

    public String alpha2;

    public String alpha3;

    public String backboneIsp;

    public String city;

    public String country;

    public String countryCode;

    public String countryName;

    public String district;

    public String districtCode;

    public String frontIsp;

    public String province;

    public CountryInfo() {
        clear();
    }

    /**
     * The first null check avoids taking the lock once the array exists; the second, inside the
     * lock, stops two threads that both saw null from each creating an array.
     */
    public static CountryInfo[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CountryInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CountryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CountryInfo(), data);
    }

    /**
     * Setting cachedSize to -1 marks the stored size as unknown, so the runtime recomputes it on
     * the next size query instead of reusing a stale value.
     */
    public CountryInfo clear() {
        country = "";
        province = "";
        city = "";
        district = "";
        frontIsp = "";
        backboneIsp = "";
        countryCode = "";
        districtCode = "";
        countryName = "";
        alpha2 = "";
        alpha3 = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each non-empty field adds its tag, a length prefix and its UTF-8 bytes; for example,
        // city "Oslo" as field 3 adds 1 tag byte, 1 length byte and 4 data bytes, 6 in all.
        int size = super.computeSerializedSize();
        // Every field must be non-null here, since equals is called on it; clear() leaves all
        // eleven as "".
        if (!country.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, country);
        }
        if (!province.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, province);
        }
        if (!city.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, city);
        }
        if (!district.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, district);
        }
        if (!frontIsp.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, frontIsp);
        }
        if (!backboneIsp.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(6, backboneIsp);
        }
        if (!countryCode.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(7, countryCode);
        }
        if (!districtCode.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(8, districtCode);
        }
        if (!countryName.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(9, countryName);
        }
        if (!alpha2.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(10, alpha2);
        }
        if (!alpha3.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(11, alpha3);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field-number order under the same non-empty conditions as
        // computeSerializedSize, so the written length matches the size computed beforehand.
        if (!country.equals("")) {
            output.writeString(1, country);
        }
        if (!province.equals("")) {
            output.writeString(2, province);
        }
        if (!city.equals("")) {
            output.writeString(3, city);
        }
        if (!district.equals("")) {
            output.writeString(4, district);
        }
        if (!frontIsp.equals("")) {
            output.writeString(5, frontIsp);
        }
        if (!backboneIsp.equals("")) {
            output.writeString(6, backboneIsp);
        }
        if (!countryCode.equals("")) {
            output.writeString(7, countryCode);
        }
        if (!districtCode.equals("")) {
            output.writeString(8, districtCode);
        }
        if (!countryName.equals("")) {
            output.writeString(9, countryName);
        }
        if (!alpha2.equals("")) {
            output.writeString(10, alpha2);
        }
        if (!alpha3.equals("")) {
            output.writeString(11, alpha3);
        }
        super.writeTo(output);
    }

    public static CountryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CountryInfo().mergeFrom(input);
    }

    @Override
    public CountryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop below.
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    // done
                    return this;
                // Each tag is the field number shifted left by 3, plus wire type 2 for
                // length-delimited strings: field 1 gives 8 + 2 = 10, field 11 gives 88 + 2 = 90.
                case 10:
                    // If the same field appears more than once, the later value replaces the
                    // earlier one, which is also how merging a second encoded message onto this
                    // one behaves.
                    country = input.readString();
                    break;
                case 18:
                    province = input.readString();
                    break;
                case 26:
                    city = input.readString();
                    break;
                case 34:
                    district = input.readString();
                    break;
                case 42:
                    frontIsp = input.readString();
                    break;
                case 50:
                    backboneIsp = input.readString();
                    break;
                case 58:
                    countryCode = input.readString();
                    break;
                case 66:
                    districtCode = input.readString();
                    break;
                case 74:
                    countryName = input.readString();
                    break;
                case 82:
                    alpha2 = input.readString();
                    break;
                case 90:
                    alpha3 = input.readString();
                    break;
                // Unknown tags are skipped so data from a larger schema still parses; a false
                // return (an end-group tag) stops parsing at that point.
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
