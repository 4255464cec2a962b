/*
 * Holds a repeated list of package name strings as protobuf nano field 1 and converts it to and
 * from wire bytes. computeSerializedSize() and writeTo() both skip null names, so the size counts
 * exactly the strings written. mergeFrom() appends parsed names after existing ones, growing the
 * array once per run of consecutive names.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DiffByPackageNameReq extends MessageNano {
    private static volatile DiffByPackageNameReq[] _emptyArray;
    public String[] packageNames;

    public static DiffByPackageNameReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DiffByPackageNameReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DiffByPackageNameReq() {
        clear();
    }

    public DiffByPackageNameReq clear() {
        // Uses the library's shared empty string array, so a cleared message has zero names
        // instead of null.
        this.packageNames = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        String[] strArr = this.packageNames;
        // A null or empty array adds nothing beyond the base size.
        if (strArr == null || strArr.length <= 0) {
            return computeSerializedSize;
        }
        int i2 = 0;
        int i3 = 0;
        // i3 accumulates, through CardFactory.sumSizes, a total fed by each name's UTF-8 byte
        // length; i4 counts the non-null names.
        int i4 = 0;
        while (true) {
            String[] strArr2 = this.packageNames;
            if (i2 >= strArr2.length) {
                // i4 adds one byte per name, the size of the single-byte tag 10 that writeTo()
                // puts before each string.
                return computeSerializedSize + i3 + i4;
            }
            String str = strArr2[i2];
            if (str != null) {
                i4++;
                // Length is taken in UTF-8 bytes, not chars, so a name containing multi-byte
                // characters counts more than its length().
                int size = InternalNano.copyFromUtf8(str).length;
                i3 = CardFactory.sumSizes(size, size, i3);
            }
            i2++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        String[] strArr = this.packageNames;
        if (strArr != null && strArr.length > 0) {
            int i2 = 0;
            while (true) {
                String[] strArr2 = this.packageNames;
                if (i2 >= strArr2.length) {
                    break;
                }
                String str = strArr2[i2];
                if (str != null) {
                    // Each name gets its own field-1 tag; null entries are left out.
                    codedOutputByteBufferNano.writeString(1, str);
                }
                i2++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static DiffByPackageNameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DiffByPackageNameReq().mergeFrom(input);
    }

    public static DiffByPackageNameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DiffByPackageNameReq(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DiffByPackageNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited; any other tag is skipped, and skipField
            // returning false ends parsing with what has been read.
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Example: with no names held and three consecutive names on the wire, count is 3,
                // the new array has 3 slots, and the loop below fills slots 0, 1 and 2.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] strArr = this.packageNames;
                int length = strArr == null ? 0 : strArr.length;
                String[] strArr2 = new String[length + count];
                if (length != 0) {
                    System.arraycopy(strArr, 0, strArr2, 0, length);
                }
                while (true) {
                    // input.readTag() runs between names only, not after the last one. The new array is
                    // assigned only once every slot is filled.
                    int i2 = length + 1;
                    if (i2 < strArr2.length) {
                        strArr2[length] = input.readString();
                        input.readTag();
                        length = i2;
                    } else {
                        strArr2[length] = input.readString();
                        this.packageNames = strArr2;
                        break;
                    }
                }
            }
        }
    }
}
