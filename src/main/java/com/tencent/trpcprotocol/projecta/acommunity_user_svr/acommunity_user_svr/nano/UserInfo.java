/*
 * Describes one user as a protobuf nano message with twelve fields numbered 1 to 10, 13 and 14;
 * numbers 11 and 12 are not handled and are skipped on input. computeSerializedSize and writeTo
 * visit the fields in ascending field order with matching default checks, so the reported size
 * equals the bytes written. mergeFrom decodes each tag into its field, but the two enum-like ints
 * accountType and clientType are accepted only within fixed ranges. Instances are nested inside
 * UpdateUserRsp and parsed there through mergeFrom.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UserInfo extends MessageNano {
    private static volatile UserInfo[] _emptyArray;
    /**
     * Only values 0 through 9 are kept when parsed; see mergeFrom.
     */
    public int accountType;
    public String bindEmail;
    /**
     * Only values 0 through 3 are kept when parsed.
     */
    public int clientType;
    public String credStr;
    public String email;
    public long expireTime;
    public String logo;
    public int logoAuditShowStatus;
    public String name;
    public String phone;
    public String token;
    public long userId;

    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserInfo() {
        clear();
    }

    /**
     * Every string resets to empty, not null; the size and write methods call equals on each one
     * and depend on that.
     */
    public UserInfo clear() {
        this.userId = 0;
        this.name = "";
        this.logo = "";
        this.email = "";
        this.phone = "";
        this.accountType = 0;
        this.clientType = 0;
        this.expireTime = 0;
        this.credStr = "";
        this.token = "";
        this.logoAuditShowStatus = 0;
        this.bindEmail = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long userId = this.userId;
        // userId is encoded as an unsigned 64-bit varint; a negative long such as -1 therefore
        // costs a 1-byte tag plus a 10-byte varint.
        if (userId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, userId);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.logo);
        }
        if (!this.email.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.email);
        }
        if (!this.phone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.phone);
        }
        int accountType = this.accountType;
        if (accountType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, accountType);
        }
        int clientType = this.clientType;
        if (clientType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, clientType);
        }
        long expireTime = this.expireTime;
        // expireTime uses the signed int64 varint, so zero is omitted and any non-zero value,
        // negative included, is written.
        if (expireTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, expireTime);
        }
        if (!this.credStr.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.credStr);
        }
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.token);
        }
        int logoAuditShowStatus = this.logoAuditShowStatus;
        if (logoAuditShowStatus != 0) {
            // Field 13 still fits in a one-byte tag (13 << 3 = 104, below 128), so e.g. status 2
            // adds 2 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(13, logoAuditShowStatus);
        }
        // The last field is folded into the return; an empty bindEmail leaves the size unchanged.
        return !this.bindEmail.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(14, this.bindEmail) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long userId = this.userId;
        if (userId != 0) {
            // Fields are written in the same order, 1 through 14, as computeSerializedSize counts
            // them.
            output.writeUInt64(1, userId);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.logo.equals("")) {
            output.writeString(3, this.logo);
        }
        if (!this.email.equals("")) {
            output.writeString(4, this.email);
        }
        if (!this.phone.equals("")) {
            output.writeString(5, this.phone);
        }
        int accountType = this.accountType;
        if (accountType != 0) {
            output.writeInt32(6, accountType);
        }
        int clientType = this.clientType;
        if (clientType != 0) {
            output.writeInt32(7, clientType);
        }
        long expireTime = this.expireTime;
        if (expireTime != 0) {
            output.writeInt64(8, expireTime);
        }
        if (!this.credStr.equals("")) {
            output.writeString(9, this.credStr);
        }
        if (!this.token.equals("")) {
            output.writeString(10, this.token);
        }
        int logoAuditShowStatus = this.logoAuditShowStatus;
        if (logoAuditShowStatus != 0) {
            output.writeInt32(13, logoAuditShowStatus);
        }
        if (!this.bindEmail.equals("")) {
            output.writeString(14, this.bindEmail);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The nested checks test tags 8, 18, 26, 34 and 42 (fields 1 to 5) from the outside
            // in; the matching assignments sit in the else branches further down, in reverse
            // order.
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 34) {
                            if (tag != 42) {
                                if (tag == 48) {
                                    int value = input.readInt32();
                                    // Values outside 0 to 9 are read and dropped, leaving
                                    // accountType as it was; e.g. reading 12 after an earlier 3
                                    // keeps 3.
                                    if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5 || value == 6 || value == 7 || value == 8 || value == 9) {
                                        this.accountType = value;
                                    }
                                } else if (tag == 56) {
                                    int value2 = input.readInt32();
                                    // The same filtering for clientType: only 0 to 3 are taken,
                                    // and a value such as 7 is consumed but ignored.
                                    if (value2 == 0 || value2 == 1 || value2 == 2 || value2 == 3) {
                                        this.clientType = value2;
                                    }
                                } else if (tag == 64) {
                                    this.expireTime = input.readInt64();
                                } else if (tag == 74) {
                                    this.credStr = input.readString();
                                } else if (tag == 82) {
                                    this.token = input.readString();
                                } else if (tag == 104) {
                                    // Tag 104 is field 13 as a varint; this int has no range
                                    // filter, unlike the two above.
                                    this.logoAuditShowStatus = input.readInt32();
                                } else if (tag == 114) {
                                    // Tag 114 is field 14, length-delimited (14 << 3 | 2).
                                    this.bindEmail = input.readString();
                                } else if (!input.skipField(tag)) {
                                    return this;
                                }
                            } else {
                                this.phone = input.readString();
                            }
                        } else {
                            this.email = input.readString();
                        }
                    } else {
                        this.logo = input.readString();
                    }
                } else {
                    this.name = input.readString();
                }
            } else {
                // Tag 8 is field 1, read with readInt64; the varint bits are the same ones
                // writeUInt64 produced, so the value survives the round trip.
                this.userId = input.readInt64();
            }
        }
    }

    /**
     * Starts from defaults, so fields absent from the input stay 0 or empty.
     */
    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }

    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UserInfo) MessageNano.mergeFrom(new UserInfo(), data);
    }
}
