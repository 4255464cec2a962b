/*
 * Holds a protobuf nano message with three string fields, bannerUrl, jumpUrl and packageName, in
 * fields 1, 2 and 3. clear() sets each to the default, and writeTo() and computeSerializedSize()
 * apply the same skip-if-default rule, so the computed size matches the written bytes. mergeFrom()
 * accepts the fields in any order, keeps the last value seen for each, and skips unknown tags.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Banner extends MessageNano {
    /**
     * A single shared zero-length array per class, created under double-checked locking in
     * emptyArray().
     */
    private static volatile Banner[] _emptyArray;
    public String bannerUrl;
    public String jumpUrl;
    public String packageName;

    public Banner() {
        this.clear();
    }

    public static Banner[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Banner[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Banner parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Banner(), data);
    }

    public Banner clear() {
        this.bannerUrl = "";
        this.jumpUrl = "";
        this.packageName = "";
        // The cached size is reset because the message contents changed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        // For example, a 5-character ASCII bannerUrl costs 7 bytes: 1 tag byte, 1 length byte and
        // 5 data bytes.
        if (!this.bannerUrl.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.bannerUrl);
        }
        if (!this.jumpUrl.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.jumpUrl);
        }
        if (!this.packageName.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(3, this.packageName);
        }
        return n;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.bannerUrl.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.bannerUrl);
        }
        if (!this.jumpUrl.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.jumpUrl);
        }
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.packageName);
        }
        // Base-class output goes last, after fields 1 to 3 in ascending order.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public Banner mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3 shifted left by 3 with wire type 2
            // (length-delimited): 1 << 3 | 2, 2 << 3 | 2 and 3 << 3 | 2.
            if (tag == 10) {
                this.bannerUrl = input.readString();
            } else if (tag == 18) {
                this.jumpUrl = input.readString();
            } else if (tag == 26) {
                this.packageName = input.readString();
            } else {
                // An unrecognised tag is skipped, and an end-group tag, reported as false, stops
                // the loop.
                if (!input.skipField(tag)) {
                    break;
                }
                continue;
            }
        }
        return this;
    }

    /**
     * This static entry point builds a cleared instance and fills it from the stream until
     * readTag() returns 0.
     */
    public static Banner parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new Banner().mergeFrom(input);
    }
}
