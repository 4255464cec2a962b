/*
 * Protobuf nano message of five scalar fields: two strings (appId and bizId, fields 1–2), two
 * int64 values (uid and currentTime, fields 3–4) and an int32 reportType (field 5). Each field is
 * skipped in the size count and on write when it holds its default, "" or zero, so a parsed copy
 * returns those defaults for absent fields. computeSerializedSize must mirror writeTo exactly,
 * because the computed size becomes the length prefix when this message is nested. mergeFrom
 * decodes tags 10, 18, 24, 32 and 40 and skips all others.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * header 头信息
 **/
public final class Header extends MessageNano {

    private static volatile Header[] _emptyArray;
    public static Header[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Header[0];
                }
            }
        }
        return _emptyArray;
    }

    
    /**
     * Must stay non-null, because the size and write paths call equals on it. The same holds for
     * bizId.
     */
    public String appId;

    
    public String bizId;

    
    /**
     * Sent as an int64 varint: values up to 127 take one byte, and negative values take ten.
     */
    public long uid;

    
    /**
     * Stored as a plain long with no unit or range enforced here. 0 is treated as unset.
     */
    public long currentTime;

    
    public int reportType;

    public Header() {
        clear();
    }

    public static Header parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Header(), data);
    }

    public Header clear() {
        appId = "";
        bizId = "";
        uid = 0L;
        currentTime = 0L;
        reportType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    1, this.appId);
        }
        if (!this.bizId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    2, this.bizId);
        }
        // Example: uid 300 adds 1 tag byte + 2 varint bytes (300 needs 9 bits) = 3.
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(
                    3, this.uid);
        }
        if (this.currentTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(
                    4, this.currentTime);
        }
        if (this.reportType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(
                    5, this.reportType);
        }
        return size;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.appId.equals("")) {
            output.writeString(1, this.appId);
        }
        if (!this.bizId.equals("")) {
            output.writeString(2, this.bizId);
        }
        if (this.uid != 0L) {
            output.writeInt64(3, this.uid);
        }
        if (this.currentTime != 0L) {
            output.writeInt64(4, this.currentTime);
        }
        if (this.reportType != 0) {
            output.writeInt32(5, this.reportType);
        }
        super.writeTo(output);
    }

    public static Header parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new Header().mergeFrom(input);
    }

    @Override
    public Header mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 10: {
                    this.appId = input.readString();
                    break;
                }
                case 18: {
                    this.bizId = input.readString();
                    break;
                }
                // 24, 32 and 40 are fields 3, 4 and 5 with wire type 0, for example 40 = (5 << 3)
                // | 0.
                case 24: {
                    this.uid = input.readInt64();
                    break;
                }
                case 32: {
                    this.currentTime = input.readInt64();
                    break;
                }
                case 40: {
                    this.reportType = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are consumed and dropped rather than kept, so re-serializing
                    // a parsed Header does not reproduce them. A false result from skipField ends
                    // parsing with the fields read so far.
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
