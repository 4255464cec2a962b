/*
 * Holds three strings, written as fields 1, 2 and 3, and converts them to and from the protocol
 * buffer wire format; it is the element type of OpenConfig's repeated field 15.
 * computeSerializedSize and writeTo count and emit only non-empty strings, and mergeFrom reads
 * them back, so absent fields keep the empty defaults set by clear.
 */
package com.tencent.trpcprotocol.projecta.common.openconfig.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MenuAction extends MessageNano {

    /**
     * Shared zero-length array built once under the library's lazy-init lock; volatile so the
     * double-checked read in emptyArray never sees a half-built array.
     */
    private static volatile MenuAction[] _emptyArray;

    public String title;
    public String url;
    public String icon;

    public static MenuAction[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MenuAction[0];
                }
            }
        }
        return _emptyArray;
    }

    public MenuAction() {
        clear();
    }

    public MenuAction clear() {
        title = "";
        url = "";
        icon = "";
        // -1 marks the cached wire size as stale, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, url);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, icon);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!url.equals("")) {
            output.writeString(2, url);
        }
        if (!icon.equals("")) {
            output.writeString(3, icon);
        }
        super.writeTo(output);
    }

    @Override
    public MenuAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number times 8 plus the wire type: 10, 18 and 26 are fields 1, 2
        // and 3 as length-delimited strings, and a repeated field overwrites the earlier value.
        // Tag 0 means the input is used up.
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped and not stored, so a parse followed by a write
                    // drops them; a tag the library cannot skip ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    url = input.readString();
                    break;
                }
                case 26: {
                    icon = input.readString();
                    break;
                }
            }
        }
    }

    public static MenuAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MenuAction(), data);
    }

    public static MenuAction parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MenuAction().mergeFrom(input);
    }
}
