/*
 * Carries a list of package-name strings as repeated field 1 and converts it to and from protobuf
 * nano wire format. clear() installs the library's shared empty string array rather than null.
 * Null elements are skipped when sizing and when writing. mergeFrom appends each run of parsed
 * names to the array it already holds instead of replacing it, so merging twice concatenates the
 * lists.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchQueryAppVideoInfoReq extends MessageNano {

    private static volatile BatchQueryAppVideoInfoReq[] _emptyArray;
    /**
     * May contain null entries; sizing and writing ignore them, so they never reach the wire.
     */
    public String[] packageNames;

    public BatchQueryAppVideoInfoReq() {
        clear();
    }

    public static BatchQueryAppVideoInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchQueryAppVideoInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static BatchQueryAppVideoInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchQueryAppVideoInfoReq(), data);
    }

    public BatchQueryAppVideoInfoReq clear() {
        packageNames = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null element costs a one-byte tag, since 10 fits in one varint byte, plus its
        // length-prefixed data. dataCount supplies those tag bytes and is added once at the end.
        // dataSize accumulates through CardFactory.sumSizes from each element's encoded byte
        // length.
        if (packageNames != null && packageNames.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < packageNames.length; i++) {
                String element = packageNames[i];
                if (element != null) {
                    dataCount++;
                    // The length is in UTF-8 bytes, not chars. For example, "aé" is 2 chars but 3
                    // bytes.
                    int computeStringSizeNoTag = InternalNano.copyFromUtf8(element).length;
                    dataSize = CardFactory.sumSizes(computeStringSizeNoTag, computeStringSizeNoTag, dataSize);
                }
            }
            return size + dataSize + dataCount;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (packageNames != null && packageNames.length > 0) {
            for (int i = 0; i < packageNames.length; i++) {
                String element = packageNames[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    public static BatchQueryAppVideoInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchQueryAppVideoInfoReq().mergeFrom(input);
    }

    @Override
    public BatchQueryAppVideoInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // getRepeatedFieldArrayLength counts how many tag-10 entries follow back to back
                // and leaves the input at the first value. Existing names are copied first, so 2
                // held names plus 3 consecutive entries on the wire give an array of 5.
                int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int tmp;
                if (packageNames == null) {
                    tmp = 0;
                } else {
                    tmp = packageNames.length;
                }
                int size = tmp + len;
                String[] tmpElements = new String[size];
                if (tmp != 0) {
                    System.arraycopy(packageNames, 0, tmpElements, 0, tmp);
                }
                int i = tmp;
                // After every element except the last, the next tag is consumed; the count
                // guarantees it is another 10. The last value is read without consuming a tag, so
                // the outer loop's readTag sees whatever comes next.
                for (; i < size - 1; i++) {
                    tmpElements[i] = input.readString();
                    input.readTag();
                }
                tmpElements[i] = input.readString();
                packageNames = tmpElements;
            }
        }
    }
}
