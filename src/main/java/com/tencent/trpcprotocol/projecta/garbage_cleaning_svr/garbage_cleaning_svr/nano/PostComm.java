/*
 * Holds seven scalar fields encoded with protobuf nano. clear() sets every field to its default,
 * and computeSerializedSize() and writeTo() walk fields 1 to 7 in the same order, skipping any
 * field still at its default. mergeFrom() reads tags until the input ends and overwrites each
 * field it recognizes. The size and write logic must stay in step, because the bytes writeTo
 * produces have to match the computed size. ReportSDKDirReq nests this message as its field 2 and
 * parses into it through mergeFrom.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PostComm extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray() and handed to every caller.
     */
    private static volatile PostComm[] _emptyArray;
    public String account;
    public String ext;
    public int filesize;
    public String guid;
    public String imei;
    public int product;
    public long productId;

    public PostComm() {
        clear();
    }

    public static PostComm[] emptyArray() {
        // Double-checked locking: the volatile field is first read without a lock, then checked
        // again under the library's shared lazy-init lock, so only one array is ever assigned.
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PostComm[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PostComm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // The library helper wraps the bytes in an input buffer and calls mergeFrom on the fresh
        // instance; malformed bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PostComm(), data);
    }

    public static PostComm parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PostComm().mergeFrom(input);
    }

    public PostComm clear() {
        this.product = 0;
        this.account = "";
        this.guid = "";
        this.imei = "";
        this.ext = "";
        this.filesize = 0;
        this.productId = 0;
        // -1 marks the cached serialized size as stale, so the library recomputes it on the next
        // size query instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int product = this.product;
        // Zero is the default and is left off the wire; a reader that gets no field 1 keeps the 0
        // set by clear(), so 0 and absent cannot be told apart.
        if (product != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, product);
        }
        if (!this.account.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.account);
        }
        if (!this.guid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.guid);
        }
        if (!this.imei.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.imei);
        }
        if (!this.ext.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.ext);
        }
        int filesize = this.filesize;
        if (filesize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, filesize);
        }
        long productId = this.productId;
        // productId is sized as a 64-bit varint; for example, a value of 300 adds one tag byte
        // plus two varint bytes, three in total.
        return productId != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(7, productId) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int product = this.product;
        if (product != 0) {
            output.writeInt32(1, product);
        }
        if (!this.account.equals("")) {
            output.writeString(2, this.account);
        }
        if (!this.guid.equals("")) {
            output.writeString(3, this.guid);
        }
        if (!this.imei.equals("")) {
            output.writeString(4, this.imei);
        }
        if (!this.ext.equals("")) {
            output.writeString(5, this.ext);
        }
        int filesize = this.filesize;
        if (filesize != 0) {
            output.writeInt32(6, filesize);
        }
        long productId = this.productId;
        if (productId != 0) {
            output.writeInt64(7, productId);
        }
        // Ends with the base class write, which matches the super.computeSerializedSize() term the
        // size calculation starts from.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public PostComm mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            // A tag of 0 means the input is exhausted, so the parsed object is returned.
            if (readTag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by three plus the wire type: 8 is field 1
            // as a varint, 18 is field 2 as a length-delimited string, and so on up to 56 for
            // field 7 as a varint.
            if (readTag == 8) {
                this.product = input.readInt32();
            } else if (readTag == 18) {
                this.account = input.readString();
            } else if (readTag == 26) {
                this.guid = input.readString();
            } else if (readTag == 34) {
                this.imei = input.readString();
            } else if (readTag == 42) {
                this.ext = input.readString();
            } else if (readTag == 48) {
                this.filesize = input.readInt32();
            } else if (readTag != 56) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                this.productId = input.readInt64();
            }
        }
    }
}
