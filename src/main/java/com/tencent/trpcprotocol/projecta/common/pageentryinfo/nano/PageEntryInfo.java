/*
 * Pairs a title and an icon string with an optional nested OpenConfig and converts the three to
 * and from the protocol buffer wire format. The strings are written as fields 1 and 2 only when
 * non-empty. The config is written as length-delimited field 3 only when non-null, and its bytes
 * come from OpenConfig's own size and write methods.
 */
package com.tencent.trpcprotocol.projecta.common.pageentryinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class PageEntryInfo extends MessageNano {

    private static volatile PageEntryInfo[] _emptyArray;

    public String title;
    public String icon;
    public OpenConfig openConfig;

    public static PageEntryInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PageEntryInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public PageEntryInfo() {
        clear();
    }

    public PageEntryInfo clear() {
        title = "";
        icon = "";
        // Null means no config: it is neither sized nor written, and mergeFrom allocates one only
        // when tag 26 appears.
        openConfig = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // The base returns 0, and each present field adds its tag, length prefix and payload.
        // Example: a title of "Hi" costs 1 tag byte, 1 length byte and 2 payload bytes, 4 in all.
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, icon);
        }
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, openConfig);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!icon.equals("")) {
            output.writeString(2, icon);
        }
        if (openConfig != null) {
            output.writeMessage(3, openConfig);
        }
        super.writeTo(output);
    }

    @Override
    public PageEntryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and dropped; a tag the library cannot skip ends
                    // parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    icon = input.readString();
                    break;
                }
                case 26: {
                    // A repeated field 3 merges into the same OpenConfig, so its scalar fields
                    // take the later values and its repeated fields append.
                    if (openConfig == null) {
                        openConfig = new OpenConfig();
                    }
                    input.readMessage(openConfig);
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh message, reporting malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static PageEntryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PageEntryInfo(), data);
    }

    public static PageEntryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PageEntryInfo().mergeFrom(input);
    }
}
