/*
 * Holds a repeated list of VoteItem messages as field 1 and converts it to and from the protobuf
 * nano wire format. Callers either build an instance or get one from parseFrom. Parsing goes
 * through mergeFrom, which appends each incoming element to items. MessageNano calls
 * computeSerializedSize before writeTo, so both methods must skip the same entries; a null or
 * empty array contributes nothing.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VoteItems extends MessageNano {

    /**
     * Zero-length array created lazily and shared by every caller of emptyArray. The volatile
     * field and the second check under the library lock ensure only one instance is published.
     */
    private static volatile VoteItems[] _emptyArray;

    public VoteItem[] items;

    public static VoteItems[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VoteItems[0];
                }
            }
        }
        return _emptyArray;
    }

    public VoteItems() {
        clear();
    }

    public VoteItems clear() {
        items = VoteItem.emptyArray();
        // Setting this to -1 marks the cached serialized size as stale, so MessageNano recomputes
        // it the next time it is asked.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                VoteItem element = items[i];
                if (element != null) {
                    // Each element costs its tag, a length prefix and its body. Null slots are
                    // skipped here and in writeTo alike, so the two sizes agree.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    output.writeMessage(1, items[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public VoteItems mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
                case 10: {
                    // Counts how many consecutive tag-10 records follow, so the array grows once
                    // per run rather than once per element. For example, 2 existing items and 3 on
                    // the wire give a 5-slot array, and reading starts at index 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = items == null ? 0 : items.length;
                    VoteItem[] newArray = new VoteItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new VoteItem();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag, which the count above guarantees is another tag
                        // 10. The final element skips this step, so the outer loop reads the tag
                        // that follows.
                        input.readTag();
                    }
                    newArray[i] = new VoteItem();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
            }
        }
    }

    public static VoteItems parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VoteItems(), data);
    }

    public static VoteItems parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VoteItems().mergeFrom(input);
    }
}
