/*
 * Response carrying a status code, an error message and a repeated list of LabelInfo messages
 * (fields 1 to 3), with protobuf nano encoding. Zero or empty scalars and null array slots are
 * left out, and each label is written as its own tag-26 record. mergeFrom overwrites the scalars
 * and appends labels, growing the array once per run of consecutive tag-26 records. Parsing into
 * an instance that was not cleared therefore keeps the earlier labels.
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

public final class PullAllLabelsRsp extends MessageNano {

    private static volatile PullAllLabelsRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * Defaults to a shared zero-length array. The size and write paths also accept null and treat
     * it as no labels.
     */
    public LabelInfo[] labels;

    public static PullAllLabelsRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullAllLabelsRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public PullAllLabelsRsp() {
        clear();
    }

    public PullAllLabelsRsp clear() {
        retcode = 0;
        errmsg = "";
        // Uses LabelInfo's shared empty array, so a freshly cleared instance does not allocate.
        labels = LabelInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < labels.length; i++) {
                LabelInfo element = labels[i];
                if (element != null) {
                    // Adds the tag, length prefix and nested size for each non-null label. writeTo
                    // skips the same nulls, so both agree.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] != null) {
                    output.writeMessage(3, labels[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public PullAllLabelsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // Counts the consecutive tag-26 records and then rewinds. The array is sized
                    // for the existing labels plus the counted ones.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = labels == null ? 0 : labels.length;
                    LabelInfo[] newArray = new LabelInfo[i + arrayLength];
                    // Keeps labels from an earlier merge ahead of the new ones.
                    if (i != 0) {
                        System.arraycopy(labels, 0, newArray, 0, i);
                    }
                    // Reads all but the last new label, consuming the next tag 26 after each. For
                    // example, with 0 existing labels and 2 counted, index 0 is read here and
                    // index 1 below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new LabelInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new LabelInfo();
                    // The last label is read without consuming a tag, leaving the following tag to
                    // the outer loop.
                    input.readMessage(newArray[i]);
                    labels = newArray;
                    break;
                }
            }
        }
    }

    public static PullAllLabelsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullAllLabelsRsp(), data);
    }

    public static PullAllLabelsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullAllLabelsRsp().mergeFrom(input);
    }
}
