/*
 * Protocol-buffer response message for the nano runtime holding one repeated string field, number
 * 1, as autoOpenPackageNames. clear() resets it to a shared empty array; computeSerializedSize and
 * writeTo both pass over null elements, so nulls are dropped on encoding. mergeFrom appends each
 * run of field-1 strings to the existing array rather than replacing it, so parsing into a filled
 * instance adds to its contents.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetApkAutoOpenCfgRsp extends MessageNano {

    private static volatile GetApkAutoOpenCfgRsp[] _emptyArray;

    public String[] autoOpenPackageNames;

    public GetApkAutoOpenCfgRsp() {
        clear();
    }

    public static GetApkAutoOpenCfgRsp[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetApkAutoOpenCfgRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetApkAutoOpenCfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetApkAutoOpenCfgRsp(), data);
    }

    public GetApkAutoOpenCfgRsp clear() {
        // Uses the runtime's shared empty array, so the field is non-null after a reset and no new
        // array is made.
        autoOpenPackageNames = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (autoOpenPackageNames != null && autoOpenPackageNames
                .length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < autoOpenPackageNames.length; i++) {
                String element = autoOpenPackageNames[i];
                if (element != null) {
                    dataCount++;
                    // The local cachedSize only shadows the inherited field; the message's own
                    // cached size is untouched here.
                    int cachedSize = CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                    dataSize += cachedSize;
                }
            }
            // Each element costs its length-prefixed string plus one tag byte, since tag 10 fits
            // in a single byte; for example, "a" and "bc" give 2 + 3 = 5 data bytes plus 2 tag
            // bytes, 7 in all.
            size += dataSize + dataCount;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (autoOpenPackageNames != null && autoOpenPackageNames
                .length > 0) {
            for (int i = 0; i < autoOpenPackageNames.length; i++) {
                String element = autoOpenPackageNames[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        // Called after the repeated field so any base-class output comes last, matching the order
        // its size is counted in.
        super.writeTo(output);
    }

    public static GetApkAutoOpenCfgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetApkAutoOpenCfgRsp().mergeFrom(input);
    }

    @Override
    public GetApkAutoOpenCfgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10: {
                    // Counts how many consecutive field-1 entries start at the current position,
                    // so the whole run is read into one new array sized up front.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    // Existing elements are kept and new ones are appended; for example, with 2
                    // names already present and a run of 3 on the wire, the new array has 5 slots
                    // and indices 2 to 4 are filled.
                    int i = autoOpenPackageNames == null ? 0 : autoOpenPackageNames.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System
                                .arraycopy(autoOpenPackageNames, 0, newArray, 0, i);
                    }
                    // Each string but the last is followed by a readTag call that consumes the
                    // next field-1 tag inside the counted run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // The final string is read without consuming the tag after it, so the outer
                    // loop's readTag sees the next field correctly.
                    newArray[i] = input.readString();
                    autoOpenPackageNames = newArray;
                    break;
                }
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
