/*
 * Holds one string, lang, as field 1 of a protobuf nano message and converts it to and from bytes;
 * an empty lang is treated as unset and is not written.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StLang extends MessageNano {

    /**
     * Cached zero-length array shared by all callers of emptyArray.
     */
    private static volatile StLang[] _emptyArray;

    public String lang;

    public static StLang[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StLang[0];
                }
            }
        }
        return _emptyArray;
    }

    public StLang() {
        clear();
    }

    public StLang clear() {
        lang = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a lang of "en" encodes to 1 tag byte, 1 length byte and 2 data bytes, 4 in
        // total; an empty lang adds nothing.
        if (!lang.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, lang);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!lang.equals("")) {
            output.writeString(1, lang);
        }
        super.writeTo(output);
    }

    @Override
    public StLang mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unrecognized tags are skipped; a false return from parseUnknownField, such
                    // as on an end-group tag, stops reading and returns what has been parsed so
                    // far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    lang = input.readString();
                    break;
                }
            }
        }
    }

    public static StLang parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StLang(), data);
    }

    /**
     * Reads until the input reports a 0 tag, so it consumes the rest of the given input.
     */
    public static StLang parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StLang().mergeFrom(input);
    }
}
