/*
 * Holds three strings, name, code and publishDate, as protobuf fields 1 to 3, and converts them to
 * and from wire bytes with the nano runtime. RedeemCode holds a repeated list of these. Only
 * non-empty strings are counted and written. During parsing, a repeated occurrence of a field
 * overwrites the earlier one.
 */
package com.tencent.trpcprotocol.projecta.common.redeem_code.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NameModule extends MessageNano {

    /**
     * Shared zero-length array, created on first request under the runtime's lazy-init lock.
     * RedeemCode.clear uses it as its default names list.
     */
    private static volatile NameModule[] _emptyArray;

    public String name;
    public String code;
    public String publishDate;

    public static NameModule[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NameModule[0];
                }
            }
        }
        return _emptyArray;
    }

    public NameModule() {
        clear();
    }

    public NameModule clear() {
        name = "";
        code = "";
        publishDate = "";
        // Marks the cached size unknown so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions mirror writeTo exactly. A field added to one must appear in the other
        // with the same number, or the length prefix an enclosing RedeemCode writes will not
        // match.
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        }
        // publishDate is handled as an opaque string; no format is checked.
        if (!publishDate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, publishDate);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!code.equals("")) {
            output.writeString(2, code);
        }
        if (!publishDate.equals("")) {
            output.writeString(3, publishDate);
        }
        super.writeTo(output);
    }

    @Override
    public NameModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type; 0 marks end
            // of input.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped, and an end-group tag ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    code = input.readString();
                    break;
                }
                case 26: {
                    publishDate = input.readString();
                    break;
                }
            }
        }
    }

    public static NameModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NameModule(), data);
    }

    public static NameModule parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NameModule().mergeFrom(input);
    }
}
