/*
 * Defines a protobuf-nano message holding a single repeated string field, page, as field 1.
 * writeTo() emits each non-null element as its own tagged string. computeSerializedSize() counts
 * the same elements: one tag byte each, plus each element's length-prefixed UTF-8 size.
 * mergeFrom() reads a run of consecutive field-1 records in one pass and appends them to whatever
 * page already holds.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PendantReq extends MessageNano {
    private static volatile PendantReq[] _emptyArray;
    /**
     * Never null after clear(). It may contain null elements, which both size and write skip.
     */
    public String[] page;

    public PendantReq() {
        clear();
    }

    public static PendantReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PendantReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PendantReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        PendantReq pendantReq = new PendantReq();
        return MessageNano.mergeFrom(pendantReq, data);
    }

    public PendantReq clear() {
        // The library's shared empty array stands for "no pages", so no per-instance allocation is
        // needed.
        this.page = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String[] page = this.page;
        // With no elements, field 1 adds nothing to the size.
        if (page == null || page.length <= 0) {
            return size;
        }
        int dataCount = 0;
        int dataSize = 0;
        int i = 0;
        while (true) {
            String[] pages = this.page;
            if (i >= pages.length) {
                // dataCount * 1 adds one tag byte per non-null element. Tag 10 fits in one varint
                // byte. For example, three non-null pages add 3 bytes on top of dataSize.
                return size + dataSize + (dataCount * 1);
            }
            String element = pages[i];
            if (element != null) {
                dataCount++;
                // Uses the UTF-8 byte count, not the char count, because the wire carries UTF-8. A
                // 2-char string of 3-byte characters counts 6. The result is folded into the
                // running dataSize through CardFactory.addSize.
                int computeStringSizeNoTag = InternalNano.copyFromUtf8(element).length;
                dataSize = CardFactory.addSize(computeStringSizeNoTag, computeStringSizeNoTag, dataSize);
            }
            i++;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] page = this.page;
        if (page != null && page.length > 0) {
            // null elements are skipped here too, keeping the output in line with the size, which
            // counted only non-null ones.
            for (int i = 0; i < this.page.length; i++) {
                String element = this.page[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    public static PendantReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PendantReq().mergeFrom(input);
    }

    @Override
    public PendantReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts how many field-1 records follow back to back, including the one whose
                    // tag was just read. It then rewinds the input so the strings can be read
                    // below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    String[] page = this.page;
                    int i = 0;
                    if (page == null) {
                        i = 0;
                    } else {
                        i = page.length;
                    }
                    // The new array is old length plus the new count, and old elements are copied
                    // first. A second mergeFrom() therefore appends rather than replaces. For
                    // example, 2 existing pages and 3 new records give a length of 5.
                    int newLength = arrayLength + i;
                    String[] newArray = new String[newLength];
                    if (i != 0) {
                        System.arraycopy(page, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by the next field-1 tag, which
                    // readTag() consumes. The last string is read without consuming the tag after
                    // it, so the outer loop can still see that tag. With i starting at 2 and
                    // newLength 5, indexes 2 and 3 read a string and a tag, and index 4 reads only
                    // the string.
                    while (i < newLength - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.page = newArray;
                    break;
                default:
                    // Any other field is skipped. An end-group tag stops parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }
}
