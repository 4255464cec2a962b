/*
 * Carries a subscription request with only scalar fields: uid, qimei, token, zone, country,
 * language, version code and sign. writeTo() and computeSerializedSize() both skip any field equal
 * to its default (0 or an empty string), so the two must stay matched field for field. mergeFrom()
 * keeps the last value seen for each field number and skips unknown tags until end of input.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class FBTokenQimeiSubReq extends MessageNano {

    /**
     * Shared zero-length array, published once through the double-checked lock in emptyArray().
     */
    private static volatile FBTokenQimeiSubReq[] _emptyArray;

    /**
     * Creates the shared empty array on first use under the library-wide lock and returns that
     * same instance afterwards.
     */
    public static FBTokenQimeiSubReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FBTokenQimeiSubReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * uid
     */
    public long uid;
    /**
     * 设备qimei
     */
    public String qimei;
    /**
     * fb fcm 注册token
     */
    public String token;
    /**
     * 时区
     */
    public String zone;
    /**
     * 国家码
     */
    public String country;
    /**
     * 语言
     */
    public String language;
    /**
     * 引擎版本
     */
    public long versionCode;
    /**
     * 签名
     */
    public String sign;

    public FBTokenQimeiSubReq() {
        clear();
    }

    /**
     * Defaults are 0 and the empty string, never null; the write and size methods call equals on
     * every string field, so none may be set to null.
     */
    public FBTokenQimeiSubReq clear() {
        uid = 0L;
        qimei = "";
        token = "";
        zone = "";
        country = "";
        language = "";
        versionCode = 0L;
        sign = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // A uid of 0 cannot be told apart from an unset uid on the wire, so it is omitted.
        if (this.uid != 0L) {
            output.writeInt64(1, this.uid);
        }
        if (!this.qimei.equals("")) {
            output.writeString(2, this.qimei);
        }
        if (!this.token.equals("")) {
            output.writeString(3, this.token);
        }
        if (!this.zone.equals("")) {
            output.writeString(4, this.zone);
        }
        if (!this.country.equals("")) {
            output.writeString(5, this.country);
        }
        if (!this.language.equals("")) {
            output.writeString(6, this.language);
        }
        // A versionCode of 0 is omitted like uid, and reading it back yields the 0 default.
        if (this.versionCode != 0L) {
            output.writeInt64(7, this.versionCode);
        }
        if (!this.sign.equals("")) {
            output.writeString(8, this.sign);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Each term counts the tag plus the value for one field, using the same default checks as
        // writeTo; a uid of 1 adds 2 bytes, one for the tag and one for the varint.
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
        }
        if (!this.qimei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.qimei);
        }
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
        }
        if (!this.zone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.zone);
        }
        if (!this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.country);
        }
        if (!this.language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.language);
        }
        if (this.versionCode != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.versionCode);
        }
        if (!this.sign.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.sign);
        }
        return size;
    }

    @Override
    public FBTokenQimeiSubReq mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Tags are the field number times 8 plus the wire type, so 8 is field 1 varint, 18 is
            // field 2 string, and 66 is field 8 string.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.uid = input.readInt64();
                    break;
                }
                case 18: {
                    this.qimei = input.readString();
                    break;
                }
                case 26: {
                    this.token = input.readString();
                    break;
                }
                case 34: {
                    this.zone = input.readString();
                    break;
                }
                case 42: {
                    this.country = input.readString();
                    break;
                }
                case 50: {
                    this.language = input.readString();
                    break;
                }
                case 56: {
                    this.versionCode = input.readInt64();
                    break;
                }
                case 66: {
                    this.sign = input.readString();
                    break;
                }
                // Unknown tags are skipped; an end-group tag makes skipField return false and ends
                // parsing.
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
     * Parses a complete byte array into a new request; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static FBTokenQimeiSubReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FBTokenQimeiSubReq(), data);
    }

    public static FBTokenQimeiSubReq parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new FBTokenQimeiSubReq().mergeFrom(input);
    }
}
