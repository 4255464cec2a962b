/*
 * Pairs two strings, lang (field 1) and content (field 2), in a protobuf nano message. The
 * constructor clears both to empty. computeSerializedSize and writeTo emit only the non-empty
 * fields, field 1 before field 2, and mergeFrom reads them back by tag until the input ends.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StLangInfo extends MessageNano {

    private static volatile StLangInfo[] _emptyArray;

    public String lang;
    public String content;

    public static StLangInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StLangInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public StLangInfo() {
        clear();
    }

    public StLangInfo clear() {
        lang = "";
        content = "";
        // -1 marks the cached size as stale, so getSerializedSize recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!lang.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, lang);
        }
        // Example: content of 200 ASCII characters needs a 2-byte length varint (200 ≥ 128), so
        // the field takes 1 + 2 + 200 = 203 bytes.
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, content);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!lang.equals("")) {
            output.writeString(1, lang);
        }
        if (!content.equals("")) {
            output.writeString(2, content);
        }
        super.writeTo(output);
    }

    @Override
    public StLangInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // 10 = 1*8+2 and 18 = 2*8+2, both length-delimited; other tags fall to default and
                // are skipped.
                case 10: {
                    lang = input.readString();
                    break;
                }
                case 18: {
                    content = input.readString();
                    break;
                }
            }
        }
    }

    public static StLangInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StLangInfo(), data);
    }

    /**
     * Starts from a new cleared instance, so fields absent from the input stay empty.
     */
    public static StLangInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StLangInfo().mergeFrom(input);
    }
}
