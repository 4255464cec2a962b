/*
 * A protobuf nano message with five string fields, numbered 1 to 5. The constructor calls clear,
 * so every field starts as an empty string. mergeFrom fills fields from a coded stream, and
 * writeTo emits them in field-number order. computeSerializedSize and writeTo must apply the same
 * skip tests so the cached size matches the written bytes. A field holding the empty string is
 * never written, so after a round trip it cannot be told apart from a field that was never set.
 */
package com.tencent.trpcprotocol.projecta.common.assetinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NoSecurityInfo extends MessageNano {
    /**
     * A shared zero-length array, created on first use under the library-wide lock. It is volatile
     * so the double-checked null test in emptyArray sees a fully built array.
     */
    private static volatile NoSecurityInfo[] _emptyArray;
    public String isSafeDownloadContent;
    public String isSafeDownloadUrl;
    public String topContent;
    public String verifyContent;
    public String verifyUrl;

    public static NoSecurityInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NoSecurityInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public NoSecurityInfo() {
        clear();
    }

    public NoSecurityInfo clear() {
        this.topContent = "";
        this.isSafeDownloadContent = "";
        this.verifyContent = "";
        this.isSafeDownloadUrl = "";
        this.verifyUrl = "";
        // -1 marks the cached size as not computed, so the next size query recomputes it after the
        // reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reads tags until the input ends. The message is not cleared first, so fields absent from the
     * input keep their current values, and a field that appears twice keeps its last value.
     */
    @Override
    public NoSecurityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input. Each tag is the field number times 8 plus the
            // wire type, so 10 is field 1 as a length-delimited string and 42 is field 5.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.topContent = input.readString();
            } else if (tag == 18) {
                this.isSafeDownloadContent = input.readString();
            } else if (tag == 26) {
                this.verifyContent = input.readString();
            } else if (tag == 34) {
                this.isSafeDownloadUrl = input.readString();
            } else if (tag != 42) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.verifyUrl = input.readString();
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.topContent.equals("")) {
            // Example: "abc" under field 1 costs one tag byte, one length byte and three data
            // bytes, for a total of 5.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.topContent);
        }
        if (!this.isSafeDownloadContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.isSafeDownloadContent);
        }
        if (!this.verifyContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.verifyContent);
        }
        if (!this.isSafeDownloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.isSafeDownloadUrl);
        }
        if (!this.verifyUrl.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.verifyUrl);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.topContent.equals("")) {
            output.writeString(1, this.topContent);
        }
        if (!this.isSafeDownloadContent.equals("")) {
            output.writeString(2, this.isSafeDownloadContent);
        }
        if (!this.verifyContent.equals("")) {
            output.writeString(3, this.verifyContent);
        }
        if (!this.isSafeDownloadUrl.equals("")) {
            output.writeString(4, this.isSafeDownloadUrl);
        }
        if (!this.verifyUrl.equals("")) {
            output.writeString(5, this.verifyUrl);
        }
        super.writeTo(output);
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static NoSecurityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NoSecurityInfo(), data);
    }

    public static NoSecurityInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NoSecurityInfo().mergeFrom(input);
    }
}
