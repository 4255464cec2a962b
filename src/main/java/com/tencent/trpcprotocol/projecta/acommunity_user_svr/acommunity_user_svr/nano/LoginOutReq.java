/*
 * Protobuf nano message holding seven scalar fields, encoded with proto3-style defaults: a field
 * that is zero or an empty string is left out of both the size count and the written bytes.
 * computeSerializedSize and writeTo check the same conditions in the same field order, so the
 * computed size matches the bytes produced. mergeFrom reads tagged fields until input ends and
 * assigns the known ones, dropping enum-like ints that fall outside their accepted range. The
 * constructor runs clear, so a new instance starts with every field at its default.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class LoginOutReq extends MessageNano {
    /**
     * Shared zero-length array, created once with double-checked locking on the library's lock;
     * volatile makes the array visible to other threads once it is set.
     */
    private static volatile LoginOutReq[] _emptyArray;
    public int accountType;

    public int clientType;
    public String extData;
    public String qimei;
    public String token;
    public long userId;
    public long versionCode;

    public static LoginOutReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoginOutReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Reads the whole array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException instead of returning a partial message.
     */
    public static LoginOutReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoginOutReq(), data);
    }

    public LoginOutReq() {
        clear();
    }

    public LoginOutReq clear() {
        this.clientType = 0;
        this.versionCode = 0;
        this.qimei = "";
        this.accountType = 0;
        this.extData = "";
        this.userId = 0;
        this.token = "";
        // -1 marks the cached serialized size as unknown, so the next size request recomputes it
        // from the reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class's size, then adds the tag plus encoded value of each
        // non-default field.
        int size = super.computeSerializedSize();
        if (this.clientType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientType);
        }
        if (this.versionCode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.versionCode);
        }
        if (!this.qimei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.qimei);
        }
        if (this.accountType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.accountType);
        }
        if (!this.extData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.extData);
        }
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(9, this.userId);
        }
        // token is the last field, so an empty token returns the running total directly.
        if (this.token.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(10, this.token);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientType != 0) {
            output.writeInt32(1, this.clientType);
        }
        if (this.versionCode != 0) {
            output.writeInt64(2, this.versionCode);
        }
        if (!this.qimei.equals("")) {
            output.writeString(3, this.qimei);
        }
        if (this.accountType != 0) {
            output.writeInt32(4, this.accountType);
        }
        if (!this.extData.equals("")) {
            output.writeString(5, this.extData);
        }
        if (this.userId != 0) {
            output.writeUInt64(9, this.userId);
        }
        if (!this.token.equals("")) {
            output.writeString(10, this.token);
        }
        // The base class writes after all of this message's own fields.
        super.writeTo(output);
    }

    @Override
    public LoginOutReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag packs the field number and wire type as (field << 3) | type: 26 is field 3
            // with type 2 (length-delimited), and 72 is field 9 with type 0 (varint); 0 means the
            // input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int value = input.readInt32();
                // Only 0 to 3 are accepted; any other value, for example 7, falls to default and
                // is discarded, and clientType keeps its earlier value.
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        this.clientType = value;
                    default:
                        break;
                }
            } else if (tag == 16) {
                this.versionCode = input.readInt64();
            } else if (tag == 26) {
                this.qimei = input.readString();
            } else if (tag == 32) {
                int value = input.readInt32();
                // accountType accepts 0 to 9 the same way; a value such as 12 is read and then
                // ignored.
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        this.accountType = value;
                    default:
                        break;
                }
            } else if (tag == 42) {
                this.extData = input.readString();
            } else if (tag == 72) {
                this.userId = input.readInt64();
            } else if (tag == 82) {
                this.token = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    /**
     * Starts from a fresh instance, so the result holds only fields found in the input, plus
     * defaults.
     */
    public static LoginOutReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LoginOutReq().mergeFrom(input);
    }
}
