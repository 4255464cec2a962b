/*
 * Carries three strings, used as field 11 inside PullUpgradeConfigRsp, and converts them to and
 * from protocol buffer wire bytes. Empty strings are not written, so a Source with all three empty
 * has a body of zero bytes. When embedded, it still costs its tag and a zero length byte. Sizing
 * and writing test the same conditions in the same order, because the parent writes the cached
 * size as the length prefix just before calling writeTo().
 */
package com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Source extends MessageNano {

    private static volatile Source[] _emptyArray;

    public String platform;
    public String url;
    public String otherUrl;

    public static Source[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Source[0];
                }
            }
        }
        return _emptyArray;
    }

    public Source() {
        clear();
    }

    public Source clear() {
        platform = "";
        url = "";
        otherUrl = "";
        // Marking the size stale (-1) makes the next size request recount after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // platform must not be null; clear() keeps all three strings at empty so these equals
        // calls cannot fail.
        if (!platform.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, platform);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, url);
        }
        if (!otherUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, otherUrl);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!platform.equals("")) {
            output.writeString(1, platform);
        }
        if (!url.equals("")) {
            output.writeString(2, url);
        }
        if (!otherUrl.equals("")) {
            output.writeString(3, otherUrl);
        }
        // Base-class output is written after the numbered fields, mirroring how the size starts
        // from the base-class size.
        super.writeTo(output);
    }

    @Override
    public Source mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // Tags 10, 18 and 26 are fields 1 to 3, each length-delimited; 0 is the end of this
            // message's bytes.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Other tags are skipped; a false return ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // A repeated tag overwrites the earlier value, which is why a second Source
                    // record merged into the same instance replaces only the fields it carries.
                    platform = input.readString();
                    break;
                }
                case 18: {
                    url = input.readString();
                    break;
                }
                case 26: {
                    otherUrl = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Malformed or truncated data raises InvalidProtocolBufferNanoException.
     */
    public static Source parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Source(), data);
    }

    public static Source parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Source().mergeFrom(input);
    }
}
