/*
 * Request message with platform and position ints (fields 1 and 2), package name, country and
 * language strings (fields 3 to 5) and a repeated list of installed package names (field 6).
 * mergeFrom fills fields in place, appending incoming names to any already held. writeTo emits
 * non-default fields in field-number order and each non-null name as its own field-6 entry, and
 * computeSerializedSize must predict exactly those bytes. clear, run by the constructor, sets
 * zeros, empty strings and the shared empty string array.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetToolDisplayConfigForInstalledReq extends MessageNano {
    private static volatile GetToolDisplayConfigForInstalledReq[] _emptyArray;
    public String country;
    /**
     * Not null after clear; null elements are neither written nor counted in the size.
     */
    public String[] installedPackageName;
    public String language;
    public String packageName;
    public int platform;
    public int position;

    public GetToolDisplayConfigForInstalledReq() {
        clear();
    }

    public static GetToolDisplayConfigForInstalledReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetToolDisplayConfigForInstalledReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetToolDisplayConfigForInstalledReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetToolDisplayConfigForInstalledReq(), data);
    }

    public GetToolDisplayConfigForInstalledReq clear() {
        this.platform = 0;
        this.position = 0;
        this.packageName = "";
        this.country = "";
        this.language = "";
        this.installedPackageName = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetToolDisplayConfigForInstalledReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is field number times 8 plus wire type: 8 and 16 are varint fields 1 and 2,
            // while 26, 34, 42 and 50 are length-delimited fields 3 to 6.
            if (tag == 8) {
                this.platform = input.readInt32();
            } else if (tag == 16) {
                this.position = input.readInt32();
            } else if (tag == 26) {
                this.packageName = input.readString();
            } else if (tag == 34) {
                this.country = input.readString();
            } else if (tag == 42) {
                this.language = input.readString();
            } else if (tag == 50) {
                // Counts the consecutive tag-50 entries from here, the current one included, then
                // rewinds, so one allocation holds them all; e.g. 1 existing name and 2 incoming
                // give an array of 3, with the old name at index 0.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                String[] oldNames = this.installedPackageName;
                int length = oldNames == null ? 0 : oldNames.length;
                int newLength = count + length;
                String[] newNames = new String[newLength];
                if (length != 0) {
                    System.arraycopy(oldNames, 0, newNames, 0, length);
                }
                // The last name is read after the loop, so no input.readTag() call follows it here; the
                // outer loop's call comes next.
                while (length < newLength - 1) {
                    newNames[length] = input.readString();
                    // Consumes the tag of the next name, which the look-ahead count guarantees is
                    // another tag-50 entry.
                    input.readTag();
                    length++;
                }
                newNames[length] = input.readString();
                // The field is replaced only after every element has been read, so if a read
                // throws midway the previous array is left in place.
                this.installedPackageName = newNames;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int platform = this.platform;
        if (platform != 0) {
            codedOutputByteBufferNano.writeInt32(1, platform);
        }
        int position = this.position;
        if (position != 0) {
            codedOutputByteBufferNano.writeInt32(2, position);
        }
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.packageName);
        }
        if (!this.country.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.country);
        }
        if (!this.language.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.language);
        }
        String[] names = this.installedPackageName;
        // Each non-null name is written separately under field 6; null elements produce no output.
        if (names != null && names.length > 0) {
            int i = 0;
            while (true) {
                String[] currentNames = this.installedPackageName;
                if (i >= currentNames.length) {
                    break;
                }
                String str = currentNames[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(6, str);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetToolDisplayConfigForInstalledReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetToolDisplayConfigForInstalledReq().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Uses the same default checks as writeTo, so fields that writeTo skips add no size.
        int computeSerializedSize = super.computeSerializedSize();
        int platform = this.platform;
        if (platform != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, platform);
        }
        int position = this.position;
        if (position != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, position);
        }
        if (!this.packageName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.packageName);
        }
        if (!this.country.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.country);
        }
        if (!this.language.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.language);
        }
        String[] names = this.installedPackageName;
        // A null or empty name array adds nothing beyond the scalar fields.
        if (names == null || names.length <= 0) {
            return computeSerializedSize;
        }
        int i = 0;
        int dataSize = 0;
        int count = 0;
        while (true) {
            String[] currentNames = this.installedPackageName;
            if (i >= currentNames.length) {
                // one tag byte per non-null element
                return computeSerializedSize + dataSize + count;
            }
            String str = currentNames[i];
            if (str != null) {
                count++;
                // Measures the encoded UTF-8 byte length, which can exceed the char count for
                // non-ASCII names; that length is folded into the running data total through
                // CardFactory.sumSizes.
                int size = InternalNano.copyFromUtf8(str).length;
                dataSize = CardFactory.sumSizes(size, size, dataSize);
            }
            i++;
        }
    }
}
