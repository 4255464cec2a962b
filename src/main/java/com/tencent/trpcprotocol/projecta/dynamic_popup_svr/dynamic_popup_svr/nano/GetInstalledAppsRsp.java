/*
 * Holds a response made of a repeated InstallAppsArr field and converts it to and from protobuf
 * wire format. computeSerializedSize and writeTo both loop over the array in order and skip null
 * slots, so the counted size matches what is written. mergeFrom appends each run of field-1
 * messages to the current array rather than replacing it, so merging two inputs concatenates their
 * lists. clear resets the array to InstallAppsArr's shared empty array rather than to null.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetInstalledAppsRsp extends MessageNano {

    /**
     * A shared zero-length array created once under the library's lock and published through the
     * volatile field.
     */
    private static volatile GetInstalledAppsRsp[] _emptyArray;
    public InstallAppsArr[] category;

    public GetInstalledAppsRsp() {
        clear();
    }

    public static GetInstalledAppsRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetInstalledAppsRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetInstalledAppsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetInstalledAppsRsp(), data);
    }

    public GetInstalledAppsRsp clear() {
        // The shared empty array keeps the field non-null after clear. The null checks in the size
        // and write loops still cover a caller who assigns null.
        this.category = InstallAppsArr.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        InstallAppsArr[] categories = this.category;
        // Each element adds its tag byte, a length varint and its own serialized size. Null slots
        // add nothing, so a three-slot array with one null counts only two messages.
        if (categories != null && categories.length > 0) {
            int i = 0;
            while (true) {
                InstallAppsArr[] currentCategories = this.category;
                if (i >= currentCategories.length) {
                    break;
                }
                InstallAppsArr installAppsArr = currentCategories[i];
                if (installAppsArr != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, installAppsArr);
                }
                i++;
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        InstallAppsArr[] categories = this.category;
        if (categories != null && categories.length > 0) {
            int i = 0;
            while (true) {
                InstallAppsArr[] currentCategories = this.category;
                if (i >= currentCategories.length) {
                    break;
                }
                InstallAppsArr installAppsArr = currentCategories[i];
                if (installAppsArr != null) {
                    // Null slots are skipped here exactly as in computeSerializedSize, which keeps
                    // the precomputed length in step with the bytes written.
                    output.writeMessage(1, installAppsArr);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    public static GetInstalledAppsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetInstalledAppsRsp().mergeFrom(input);
    }

    @Override
    public GetInstalledAppsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 10) {
                // Counts how many field-1 tags appear back to back from the current one, then
                // rewinds the input to where it was. arrayLength is therefore at least 1, and the
                // reads below take the messages in order.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                InstallAppsArr[] existing = this.category;
                int length = existing == null ? 0 : existing.length;
                // The new array holds the old length plus the run. For example, 2 existing and 3
                // incoming give 5 slots: the copy fills 0 and 1, and the reads fill 2 to 4.
                InstallAppsArr[] merged = new InstallAppsArr[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(existing, 0, merged, 0, length);
                }
                // Between elements the value of input.readTag() is dropped; the last element skips that
                // call so the outer loop's own call is the next one.
                while (length < merged.length - 1) {
                    merged[length] = new InstallAppsArr();
                    input.readMessage(merged[length]);
                    input.readTag();
                    length++;
                }
                merged[length] = new InstallAppsArr();
                input.readMessage(merged[length]);
                this.category = merged;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

}
