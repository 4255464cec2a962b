/*
 * Holds a search identifier and a repeated list of CmsList messages, and encodes or decodes them
 * in the protobuf nano wire format. clear() resets the list to the shared empty CmsList array, so
 * a cleared instance has an empty array, not null. The serializer writes field 1 and then one
 * length-delimited entry per non-null list element. mergeFrom appends incoming entries to whatever
 * list is already present.
 */
package com.tencent.trpcprotocol.projecta.common.cmsresponse.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.brilatia.proto.nano.CmsResponseProtos.CmsList;

import java.io.IOException;

public final class CmsResponse extends MessageNano {

    private static volatile CmsResponse[] _emptyArray;

    public String searchId;
    public CmsList[] cmsList;

    public static CmsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CmsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public CmsResponse() {
        clear();
    }

    public CmsResponse clear() {
        searchId = "";
        // Reuses CmsList's shared zero-length array instead of allocating a new one on every
        // reset.
        cmsList = CmsList.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!searchId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, searchId);
        }
        if (cmsList != null && cmsList.length > 0) {
            for (int i = 0; i < cmsList.length; i++) {
                CmsList element = cmsList[i];
                // Null slots are skipped, so they are neither counted nor written and vanish after
                // a round trip.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!searchId.equals("")) {
            output.writeString(1, searchId);
        }
        if (cmsList != null && cmsList.length > 0) {
            for (int i = 0; i < cmsList.length; i++) {
                if (cmsList[i] != null) {
                    output.writeMessage(2, cmsList[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public CmsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    searchId = input.readString();
                    break;
                }
                case 18: {
                    // Counts how many consecutive field-2 entries start here without consuming
                    // them, so the array grows once per run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = cmsList == null ? 0 : cmsList.length;
                    CmsList[] newArray = new CmsList[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(cmsList, 0, newArray, 0, i);
                    }
                    // Worked example: with 2 existing elements and a run of 3 entries, the new
                    // array has 5 slots. Slots 2 and 3 are read here, and readTag consumes the
                    // field-2 tag that follows each. Slot 4 is read below without a readTag, so
                    // the outer loop reads the next tag itself.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CmsList();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CmsList();
                    input.readMessage(newArray[i]);
                    cmsList = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new cleared instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static CmsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CmsResponse(), data);
    }

    public static CmsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CmsResponse().mergeFrom(input);
    }
}
