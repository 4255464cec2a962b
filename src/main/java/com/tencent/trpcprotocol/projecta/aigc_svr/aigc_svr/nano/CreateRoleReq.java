/*
 * Holds a list of logo strings as repeated protobuf field 1 and converts it to and from bytes with
 * the nano runtime. Sizing and writing both walk the array and skip null elements, so nulls are
 * never encoded, and a null or empty array writes nothing. mergeFrom appends each run of field-1
 * strings to what the array already holds, so clear() is needed first to replace the list rather
 * than extend it.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreateRoleReq extends MessageNano {
    private static volatile CreateRoleReq[] _emptyArray;
    /**
     * Starts as the library's shared empty string array, not null; elements may be null and are
     * then left out.
     */
    public String[] logos;

    public CreateRoleReq() {
        clear();
    }

    public static CreateRoleReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreateRoleReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CreateRoleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateRoleReq(), data);
    }

    public CreateRoleReq clear() {
        this.logos = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String[] strArr = this.logos;
        // A null or empty array adds nothing beyond the base size.
        if (strArr == null || strArr.length <= 0) {
            return size;
        }
        int dataCount = 0;
        int dataSize = 0;
        int i = 0;
        while (true) {
            String[] strArr2 = this.logos;
            if (i >= strArr2.length) {
                return size + dataSize + dataCount;
            }
            String element = strArr2[i];
            if (element != null) {
                // dataCount adds one tag byte per element, since the tag for field 1 with
                // length-delimited type is 10 and fits in one byte; the element's UTF-8 length is
                // folded into dataSize through CardFactory.sumSizes.
                dataCount++;
                int elementSize = InternalNano.copyFromUtf8(element).length;
                dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
            }
            i++;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] strArr = this.logos;
        if (strArr != null && strArr.length > 0) {
            int i = 0;
            while (true) {
                String[] strArr2 = this.logos;
                if (i >= strArr2.length) {
                    break;
                }
                String element = strArr2[i];
                // Example: {"a", null, "bc"} writes two entries, tag 10 with "a" and tag 10 with
                // "bc", matching dataCount 2 in the size pass.
                if (element != null) {
                    output.writeString(1, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    public static CreateRoleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateRoleReq().mergeFrom(input);
    }

    @Override
    public CreateRoleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    // The array grows by length, with old elements copied to the front, so
                    // repeated merges append. The input.readTag() call between strings is the same call
                    // the outer loop uses for tags. The last string is read without it, leaving
                    // the following tag for the outer loop.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    String[] strArr = this.logos;
                    int i2 = strArr == null ? 0 : strArr.length;
                    int i = i2;
                    // Example: two logos already held and a run of three incoming give newLength
                    // 5; slots 0 and 1 are copied, slots 2 and 3 are each read followed by a tag
                    // read, and slot 4 is read last.
                    int newLength = i2 + length;
                    String[] newArray = new String[newLength];
                    if (i2 != 0) {
                        System.arraycopy(strArr, 0, newArray, 0, i2);
                    }
                    while (i < newLength - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.logos = newArray;
                }
            } else {
                return this;
            }
        }
    }
}
