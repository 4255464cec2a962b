/*
 * Wire message that carries a list of label strings as repeated field 1. clear() resets the list
 * to the shared empty string array. computeSerializedSize() and writeTo() emit one
 * length-delimited record for each non-null label. mergeFrom() appends incoming labels to whatever
 * the array already holds, and the parseFrom helpers start from a freshly cleared instance.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelectLabelsReq extends MessageNano {

    /**
     * Zero-length array shared by every caller of emptyArray(). The volatile field plus the second
     * check under the library's lazy-init lock means it is created once and seen fully built by
     * other threads.
     */
    private static volatile SelectLabelsReq[] _emptyArray;

    /**
     * Null entries are skipped when sizing and writing, and a null array is treated as empty.
     */
    public String[] labels;

    public static SelectLabelsReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectLabelsReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SelectLabelsReq() {
        clear();
    }

    public SelectLabelsReq clear() {
        labels = WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 marks the size as not computed, so the next getSerializedSize() call recomputes it
        // instead of using a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < labels.length; i++) {
                String element = labels[i];
                if (element != null) {
                    // Each label costs its tag byte, a length varint and its UTF-8 bytes; for
                    // example "ab" takes 1 + 1 + 2 = 4 bytes.
                    size += CodedOutputByteBufferNano.computeStringSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] != null) {
                    output.writeString(1, labels[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public SelectLabelsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag() returns 0 once the input is used up, which ends the message.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped. parseUnknownField returns false only for an
                    // end-group tag, which closes this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1 (1 << 3) with wire type 2, length-delimited.
                case 10: {
                    // Counts how many tag-10 records follow in a row without consuming them, so
                    // the array is grown once for the whole run. With 2 existing labels and 3
                    // incoming, the new array has 5 slots. Slots 2 and 3 are read in the loop,
                    // each followed by readTag() to swallow the next tag-10. Slot 4 is read after
                    // the loop, so the tag after the run is left for the outer readTag().
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = labels == null ? 0 : labels.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(labels, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    labels = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException.
     */
    public static SelectLabelsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelectLabelsReq(), data);
    }

    public static SelectLabelsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SelectLabelsReq().mergeFrom(input);
    }
}
