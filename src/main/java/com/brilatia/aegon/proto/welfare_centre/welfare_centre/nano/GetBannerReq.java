/*
 * Holds a two-field protobuf nano message and converts it to and from the protobuf wire format.
 * Field 1 is the string packageName and field 2 is the 64-bit source. computeSerializedSize and
 * writeTo handle only fields that differ from the defaults set by clear, and they take the fields
 * in the same order. mergeFrom reads tags until the input ends, overwrites each known field and
 * skips the rest.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetBannerReq extends MessageNano {
    /**
     * One zero-length array is created lazily under the library lock and then shared. The field is
     * volatile so the double-checked read in emptyArray sees a fully built array.
     */
    private static volatile GetBannerReq[] _emptyArray;
    public String packageName;
    public long source;

    public GetBannerReq() {
        clear();
    }

    public static GetBannerReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBannerReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetBannerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBannerReq(), data);
    }

    public GetBannerReq clear() {
        this.packageName = "";
        this.source = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing an old value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // packageName must not be null, since equals is called on it. An empty string counts as
        // unset and costs no bytes, so a receiver cannot tell "" from an absent field.
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        // A negative source is sign-extended to ten varint bytes. For example, -1 adds 1 tag byte
        // plus 10 value bytes, 11 in all.
        if (this.source != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.source);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        if (this.source != 0) {
            output.writeInt64(2, this.source);
        }
        super.writeTo(output);
    }

    public static GetBannerReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBannerReq().mergeFrom(input);
    }

    @Override
    public GetBannerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited ((1 << 3) | 2), and tag 16 is field 2 as a
            // varint ((2 << 3) | 0). A repeated occurrence replaces the earlier value.
            if (tag == 10) {
                this.packageName = input.readString();
            } else if (tag == 16) {
                this.source = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
