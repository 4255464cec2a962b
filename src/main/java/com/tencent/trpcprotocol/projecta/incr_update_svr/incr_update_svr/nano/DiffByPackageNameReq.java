/*
 * Holds a repeated list of package-name strings as field 1 and encodes it with the nano protocol
 * buffer runtime. writeTo emits each non-null name as its own tagged string. computeSerializedSize
 * walks the same array, adding per-name sizes plus one tag byte for each non-null name. mergeFrom
 * appends the names from each run of field-1 entries to the existing array instead of replacing
 * it. The constructor runs clear(), which resets the list to the library's shared empty string
 * array.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import common.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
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

    public static DiffByPackageNameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DiffByPackageNameReq(), data);
    }

    public DiffByPackageNameReq() {
        clear();
    }

    public DiffByPackageNameReq clear() {
        this.packageNames = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        String[] packageNames = this.packageNames;
        // A null or empty array adds nothing beyond the base size.
        if (packageNames == null || packageNames.length <= 0) {
            return computeSerializedSize;
        }
        int i = 0;
        int dataSize = 0;
        int count = 0;
        while (true) {
            String[] currentNames = this.packageNames;
            if (i >= currentNames.length) {
                // one tag byte per non-null element
                return computeSerializedSize + dataSize + (count * 1);
            }
            String name = currentNames[i];
            if (name != null) {
                count++;
                // The size comes from the UTF-8 byte count, not the char count, so a one-char name
                // like "é" counts as 2 bytes.
                int size = InternalNano.copyFromUtf8(name).length;
                dataSize = CardFactory.sumSizes(size, size, dataSize);
            }
            i++;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        String[] packageNames = this.packageNames;
        if (packageNames != null && packageNames.length > 0) {
            int i = 0;
            while (true) {
                String[] currentNames = this.packageNames;
                if (i >= currentNames.length) {
                    break;
                }
                String name = currentNames[i];
                if (name != null) {
                    codedOutputByteBufferNano.writeString(1, name);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DiffByPackageNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts the current tag-10 entry and the ones directly after it; with 2 names
                // held and 3 incoming, newLength is 5 and slots 2 to 4 are filled.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] oldNames = this.packageNames;
                int length = oldNames == null ? 0 : oldNames.length;
                int newLength = count + length;
                String[] newNames = new String[newLength];
                if (length != 0) {
                    System.arraycopy(oldNames, 0, newNames, 0, length);
                }
                // readTag after each name except the last consumes the next entry's tag. The tag
                // after the final name is left for the outer loop.
                while (length < newLength - 1) {
                    newNames[length] = input.readString();
                    input.readTag();
                    length++;
                }
                newNames[length] = input.readString();
                // The array is replaced only once all names are read, so a read failure leaves
                // packageNames as it was.
                this.packageNames = newNames;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static DiffByPackageNameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DiffByPackageNameReq().mergeFrom(input);
    }
}
