/*
 * Protobuf nano request with three scalar fields: slug (field 1, string), packageName (field 2,
 * string) and fromPage (field 3, int32). A field equal to its default, empty string or zero, is
 * neither counted nor written, so a decoder cannot tell an unset field from one set to the
 * default. computeSerializedSize and writeTo test the same conditions in the same order, and
 * mergeFrom maps tags 10, 18 and 24 back to the fields, so all three must change together.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetTopUpCardBySlugReq extends MessageNano {

    private static volatile GetTopUpCardBySlugReq[] _emptyArray;
    public static GetTopUpCardBySlugReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetTopUpCardBySlugReq[0];
                }
            }
        }
        return _emptyArray;
    }

    
    /**
     * Must not be null, because computeSerializedSize and writeTo call equals on it directly.
     * clear sets it to "".
     */
    public String slug;

    
    public String packageName;

    
    /**
     * Zero is the default and is left off the wire.
     */
    public int fromPage;

    public GetTopUpCardBySlugReq() {
        clear();
    }

    public static GetTopUpCardBySlugReq parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetTopUpCardBySlugReq(), data);
    }

    public GetTopUpCardBySlugReq clear() {
        slug = "";
        packageName = "";
        fromPage = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: slug "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5.
        if (!this.slug.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    1, this.slug);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    2, this.packageName);
        }
        if (this.fromPage != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(
                    3, this.fromPage);
        }
        return size;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.slug.equals("")) {
            output.writeString(1, this.slug);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        // int32 is written as a varint. A negative fromPage is sign-extended to 64 bits and takes
        // ten bytes.
        if (this.fromPage != 0) {
            output.writeInt32(3, this.fromPage);
        }
        super.writeTo(output);
    }

    public static GetTopUpCardBySlugReq parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new GetTopUpCardBySlugReq().mergeFrom(input);
    }

    @Override
    public GetTopUpCardBySlugReq mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // Tag = (field << 3) | wire type. Tag 10 is field 1 length-delimited, 18 is field
                // 2 length-delimited, and 24 is field 3 as a varint.
                case 10: {
                    // If field 1 appears twice, the later value overwrites the earlier one.
                    this.slug = input.readString();
                    break;
                }
                case 18: {
                    this.packageName = input.readString();
                    break;
                }
                case 24: {
                    this.fromPage = input.readInt32();
                    break;
                }
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }
}
