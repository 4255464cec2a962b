/*
 * Carries a subscription request keyed by token and qimei: a uid, six strings (qimei, token, zone,
 * country, language, sign), a version code and a channel type, carried as protobuf nano fields 1
 * to 9. Each field is written only when it differs from its default of 0 or the empty string, and
 * computeSerializedSize checks the same conditions in the same order as writeTo. mergeFrom
 * overwrites each field as its tag is met, so a field that is repeated in the input keeps its last
 * value.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TokenQimeiSubReq extends MessageNano {
    private static volatile TokenQimeiSubReq[] _emptyArray;
    /**
     * int32 field 8; sized with computeInt32Size and read back with readRawVarint32.
     */
    public int channelType;
    public String country;
    public String language;
    public String qimei;
    public String sign;
    public String token;
    public long uid;
    public long versionCode;
    public String zone;

    public TokenQimeiSubReq() {
        clear();
    }

    public static TokenQimeiSubReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TokenQimeiSubReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TokenQimeiSubReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TokenQimeiSubReq(), bytes);
    }

    /**
     * Resets every field to its default; the strings become "" rather than null because the size
     * and write code call equals on them directly.
     */
    public TokenQimeiSubReq clear() {
        this.uid = 0;
        this.qimei = "";
        this.token = "";
        this.zone = "";
        this.country = "";
        this.language = "";
        this.versionCode = 0;
        this.channelType = 0;
        this.sign = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uid = this.uid;
        if (uid != 0) {
            // uid is int64, so a negative value takes ten bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, uid);
        }
        if (!this.qimei.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.qimei);
        }
        if (!this.token.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.token);
        }
        if (!this.zone.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.zone);
        }
        if (!this.country.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.country);
        }
        if (!this.language.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.language);
        }
        long versionCode = this.versionCode;
        if (versionCode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, versionCode);
        }
        int i = this.channelType;
        if (i != 0) {
            // A negative int32 is sign-extended on the wire, so it takes ten bytes just like an
            // int64.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, i);
        }
        return !this.sign.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(9, this.sign) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long uid = this.uid;
        if (uid != 0) {
            codedOutputByteBufferNano.writeInt64(1, uid);
        }
        if (!this.qimei.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.qimei);
        }
        if (!this.token.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.token);
        }
        if (!this.zone.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.zone);
        }
        if (!this.country.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.country);
        }
        if (!this.language.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.language);
        }
        long versionCode = this.versionCode;
        if (versionCode != 0) {
            codedOutputByteBufferNano.writeInt64(7, versionCode);
        }
        int i = this.channelType;
        if (i != 0) {
            codedOutputByteBufferNano.writeInt32(8, i);
        }
        if (!this.sign.equals("")) {
            codedOutputByteBufferNano.writeString(9, this.sign);
        }
        // Unknown fields retained by the base class are written after field 9.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public TokenQimeiSubReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three plus the wire type; for example, 74
            // = 9 << 3 | 2 is the length-delimited sign string.
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 8) {
                this.uid = input.readInt64();
            } else if (s == 18) {
                this.qimei = input.readString();
            } else if (s == 26) {
                this.token = input.readString();
            } else if (s == 34) {
                this.zone = input.readString();
            } else if (s == 42) {
                this.country = input.readString();
            } else if (s == 50) {
                this.language = input.readString();
            } else if (s == 56) {
                this.versionCode = input.readInt64();
            } else if (s == 64) {
                // Tag 64 is field 8 as a varint; readRawVarint32 keeps the low 32 bits, so a
                // sign-extended negative value reads back as the same int.
                this.channelType = input.readRawVarint32();
            } else if (s == 74) {
                this.sign = input.readString();
            } else if (!input.skipField(s)) {
                // Unknown tags are skipped; an end-group tag makes skipField return false and ends
                // parsing.
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance, so the result holds only what the input carries.
     */
    public static TokenQimeiSubReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TokenQimeiSubReq().mergeFrom(input);
    }
}
