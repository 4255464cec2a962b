/*
 * Describes one prefetched entry as a protobuf nano message: a url, the raw response bytes, an
 * etag string, a ttl and a cache date string. Each field is written only when it differs from the
 * default set in clear(). computeSerializedSize tests the same conditions in the same order, so
 * the computed size and the written bytes agree. mergeFrom maps tags 10, 18, 26, 32 and 42 to
 * fields 1 to 5 and replaces a field whenever its tag repeats.
 */
package com.tencent.trpcprotocol.projecta.common.cmsresponse.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class PreFetch extends MessageNano {

    private static volatile PreFetch[] _emptyArray;

    public String url;
    /**
     * Raw bytes, not decoded as text. The default is the library's shared empty byte array.
     */
    public byte[] response;
    public String etag;
    /**
     * Encoded as an int64 varint. A value of 300 takes 2 bytes plus 1 tag byte, while any negative
     * value takes 10 bytes plus the tag.
     */
    public long ttl;
    public String setCacheDate;

    public static PreFetch[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PreFetch[0];
                }
            }
        }
        return _emptyArray;
    }

    public PreFetch() {
        clear();
    }

    public PreFetch clear() {
        url = "";
        response = WireFormatNano.EMPTY_BYTES;
        etag = "";
        ttl = 0L;
        setCacheDate = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, url);
        }
        // Arrays.equals compares contents, so any zero-length array counts as empty and is
        // omitted, not only the shared EMPTY_BYTES instance.
        if (!Arrays.equals(response, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, response);
        }
        if (!etag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, etag);
        }
        if (ttl != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, ttl);
        }
        if (!setCacheDate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, setCacheDate);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!url.equals("")) {
            output.writeString(1, url);
        }
        if (!Arrays.equals(response, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, response);
        }
        if (!etag.equals("")) {
            output.writeString(3, etag);
        }
        if (ttl != 0L) {
            output.writeInt64(4, ttl);
        }
        if (!setCacheDate.equals("")) {
            output.writeString(5, setCacheDate);
        }
        super.writeTo(output);
    }

    @Override
    public PreFetch mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 10: {
                    url = input.readString();
                    break;
                }
                case 18: {
                    // Replaces the previous array with the bytes that follow this field's length
                    // prefix.
                    response = input.readBytes();
                    break;
                }
                case 26: {
                    etag = input.readString();
                    break;
                }
                // Tag 32 is field 4 with the varint wire type (4 << 3 | 0).
                case 32: {
                    ttl = input.readInt64();
                    break;
                }
                case 42: {
                    setCacheDate = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new cleared instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static PreFetch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PreFetch(), data);
    }

    public static PreFetch parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PreFetch().mergeFrom(input);
    }
}
