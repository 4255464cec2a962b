/*
 * Request carrying a repeated string field, pages (field 1), and its protobuf nano encoding. Each
 * string is written as its own tag-10 record, and null entries in the array are skipped both when
 * sizing and when writing. mergeFrom appends each run of consecutive tag-10 records to the
 * existing array, so merging twice concatenates the lists rather than replacing them.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class GetExpInfoReq extends MessageNano {

    private static volatile GetExpInfoReq[] _emptyArray;

    public String[] pages;

    public static GetExpInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetExpInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetExpInfoReq() {
        clear();
    }

    public GetExpInfoReq clear() {
        // Uses the library's shared empty array instead of null, so the length checks below see
        // zero.
        pages = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (pages != null && pages.length > 0) {
            int count = 0;
            int dataSize = 0;
            for (String page : pages) {
                if (page != null) {
                    count++;
                    // Counts only the length prefix and the UTF-8 bytes here; the tag bytes are
                    // added below.
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(page);
                }
            }
            // count adds one byte per written string, because tag 10 fits in a single varint byte.
            // For example, pages {"a", null, "bc"} gives dataSize 2 + 3 = 5 and count 2, for a
            // total of 7 bytes.
            size += dataSize + count;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pages != null && pages.length > 0) {
            for (String page : pages) {
                if (page != null) {
                    output.writeString(1, page);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GetExpInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Counts the run of consecutive tag-10 records ahead and then rewinds, so the
                    // array is resized once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = pages == null ? 0 : pages.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(pages, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        // Consumes the tag of the next string in the run. The last string is read
                        // outside the loop, so the tag after the run is left for the outer
                        // readTag.
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    pages = newArray;
                    break;
                }
            }
        }
    }

    public static GetExpInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetExpInfoReq(), data);
    }

    public static GetExpInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetExpInfoReq().mergeFrom(input);
    }
}
