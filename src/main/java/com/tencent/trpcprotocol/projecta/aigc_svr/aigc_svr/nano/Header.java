/*
 * Describes who and when for a request: two string identifiers, two 64-bit numbers and a 32-bit
 * report type, converted to and from the protobuf wire format. Every field is a scalar, so clear
 * resets them all to empty or zero and no nested objects need creating. computeSerializedSize and
 * writeTo handle fields 1 to 5 in the same order and omit zero or empty values. A field set to its
 * default therefore cannot be told apart from one never set. mergeFrom overwrites each field with
 * the last value read.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Header extends MessageNano {
    /**
     * Zero-length array shared by all callers, created on first use under the library lock.
     */
    private static volatile Header[] _emptyArray;
    public String appId;
    public String bizId;
    /**
     * Written as int64, so any 64-bit value round-trips; this code fixes no unit for it.
     */
    public long currentTime;
    public int reportType;
    public long uid;

    public static Header[] emptyArray() {
        Object lock;
        if (_emptyArray == null) {
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new Header[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Header parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        Header header = new Header();
        return MessageNano.mergeFrom(header, input);
    }

    public Header() {
        clear();
    }

    public Header clear() {
        this.appId = "";
        this.bizId = "";
        this.uid = 0;
        this.currentTime = 0;
        this.reportType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
        }
        if (!this.bizId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.bizId);
        }
        long uid = this.uid;
        if (uid != 0) {
            // Example: uid 1,000,000 needs a 3-byte varint plus 1 tag byte, 4 bytes. A negative
            // uid takes a 10-byte varint.
            size += CodedOutputByteBufferNano.computeInt64Size(3, uid);
        }
        long currentTime = this.currentTime;
        if (currentTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, currentTime);
        }
        int reportType = this.reportType;
        if (reportType != 0) {
            // The last field returns early, so any field added later must be summed before this
            // return.
            return size + CodedOutputByteBufferNano.computeInt32Size(5, reportType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.appId.equals("")) {
            output.writeString(1, this.appId);
        }
        if (!this.bizId.equals("")) {
            output.writeString(2, this.bizId);
        }
        long uid = this.uid;
        if (uid != 0) {
            output.writeInt64(3, uid);
        }
        long currentTime = this.currentTime;
        if (currentTime != 0) {
            output.writeInt64(4, currentTime);
        }
        int reportType = this.reportType;
        if (reportType != 0) {
            output.writeInt32(5, reportType);
        }
        super.writeTo(output);
    }

    public static Header parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Header().mergeFrom(input);
    }

    @Override
    public Header mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10 and 18 are the two strings (fields 1 and 2, length-delimited). Tags 24, 32
            // and 40 are fields 3 to 5 as varints.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 32) {
                            if (tag != 40) {
                                // An unrecognised tag is skipped. A false return, as for an
                                // end-group tag, stops parsing and returns what was read so far.
                                if (!input.skipField(tag)) {
                                    return this;
                                }
                            } else {
                                this.reportType = input.readInt32();
                            }
                        } else {
                            this.currentTime = input.readInt64();
                        }
                    } else {
                        this.uid = input.readInt64();
                    }
                } else {
                    this.bizId = input.readString();
                }
            } else {
                this.appId = input.readString();
            }
        }
    }
}
