/*
 * Holds a single string code and converts it to and from the protobuf wire format with the nano
 * runtime. clear() sets the defaults, computeSerializedSize and writeTo emit field 1 only when the
 * string is non-empty, and mergeFrom reads it back from tag 10 while skipping any other field.
 * Keep cdkey non-null, because the size and write paths call equals on it.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveWelfareInfo extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lazy-init lock; volatile so the
     * double-checked null test sees a fully built array.
     */
    private static volatile ReceiveWelfareInfo[] _emptyArray;
    public String cdkey;

    public ReceiveWelfareInfo() {
        clear();
    }

    public static ReceiveWelfareInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveWelfareInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReceiveWelfareInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveWelfareInfo(), data);
    }

    public ReceiveWelfareInfo clear() {
        this.cdkey = "";
        // -1 marks the cached serialized size as stale, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: cdkey "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all, while
        // an empty string adds nothing; writeTo must apply the same test.
        if (!this.cdkey.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.cdkey);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.cdkey.equals("")) {
            output.writeString(1, this.cdkey);
        }
        super.writeTo(output);
    }

    public static ReceiveWelfareInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveWelfareInfo().mergeFrom(input);
    }

    @Override
    public ReceiveWelfareInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); a tag of 0
                // means end of input, and skipField returning false on an end-group tag also ends
                // the loop.
                if (tag != 10) {
                    if (!input.skipField(tag)) {
                        break;
                    }
                } else {
                    this.cdkey = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
