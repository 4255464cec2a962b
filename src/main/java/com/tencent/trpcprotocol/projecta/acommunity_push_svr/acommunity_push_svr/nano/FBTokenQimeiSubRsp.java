/*
 * Holds a response made of a return code, an error message and an expire time, each written only
 * when it differs from its default. The size and write methods apply the same default checks, and
 * mergeFrom() keeps the last value for each field and skips unknown tags until end of input.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class FBTokenQimeiSubRsp extends MessageNano {

    /**
     * Shared zero-length array, created lazily by emptyArray() under the library-wide lock.
     */
    private static volatile FBTokenQimeiSubRsp[] _emptyArray;

    public static FBTokenQimeiSubRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FBTokenQimeiSubRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Errcode
     */
    public long retcode;
    /**
     * errmsg
     */
    public String errmsg;
    /**
     * 过期时间
     */
    public long expireTime;

    public FBTokenQimeiSubRsp() {
        clear();
    }

    /**
     * Resets to 0 and the empty string; errmsg must stay non-null because writeTo calls equals on
     * it.
     */
    public FBTokenQimeiSubRsp clear() {
        retcode = 0L;
        errmsg = "";
        expireTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // A retcode of 0 is not written, so a reader gets 0 back from the default.
        if (this.retcode != 0L) {
            output.writeInt64(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.expireTime != 0L) {
            output.writeInt64(3, this.expireTime);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.expireTime);
        }
        return size;
    }

    @Override
    public FBTokenQimeiSubRsp mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 varint, 18 is field 2 string, and 24 is field 3 varint; a repeated
            // tag overwrites the earlier value.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.retcode = input.readInt64();
                    break;
                }
                case 18: {
                    this.errmsg = input.readString();
                    break;
                }
                case 24: {
                    this.expireTime = input.readInt64();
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
    }

    /**
     * Parses a complete byte array into a new response; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static FBTokenQimeiSubRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FBTokenQimeiSubRsp(), data);
    }

    public static FBTokenQimeiSubRsp parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new FBTokenQimeiSubRsp().mergeFrom(input);
    }
}
