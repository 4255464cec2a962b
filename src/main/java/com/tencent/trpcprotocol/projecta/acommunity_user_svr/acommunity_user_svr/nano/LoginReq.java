/*
 * Protobuf nano login request with nine scalar fields and a string-to-string map. Scalars use
 * proto3-style defaults and are omitted when zero or empty. The map is written only when it is
 * non-null, with each entry sent as its own field-11 record holding a string key and a string
 * value. computeSerializedSize and writeTo check the same conditions in the same field order.
 * mergeFrom accepts the enum-like clientType and accountType only within fixed ranges. clear sets
 * extMap to null, so a caller must assign a map before putting entries into it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class LoginReq extends MessageNano {
    private static volatile LoginReq[] _emptyArray;
    public String accountId;
    public int accountType;
    public String authToken;

    public int clientType;
    public String extData;
    /**
     * Null means absent; mergeFrom builds it up entry by entry.
     */
    public Map<String, String> extMap;
    public String imei;
    public String lang;
    public String qimei;
    public long versionCode;

    public static LoginReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoginReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static LoginReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoginReq(), data);
    }

    public LoginReq() {
        clear();
    }

    public LoginReq clear() {
        this.clientType = 0;
        this.versionCode = 0;
        this.qimei = "";
        this.accountId = "";
        this.authToken = "";
        this.accountType = 0;
        this.extData = "";
        this.lang = "";
        this.imei = "";
        // Reset to null rather than to an empty map, so extMap must be assigned before entries can
        // be added.
        this.extMap = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Begins with the base size and then adds each non-default field in field-number order.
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
        if (!this.accountId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.accountId);
        }
        if (!this.authToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.authToken);
        }
        // Field numbers skip 6: accountType is field 7, and extData, lang and imei follow as 8, 9
        // and 10.
        if (this.accountType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.accountType);
        }
        if (!this.extData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.extData);
        }
        if (!this.lang.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.lang);
        }
        if (!this.imei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.imei);
        }
        if (this.extMap != null) {
            // The map is field 11, and type code 9 (protobuf string) applies to both key and
            // value; each entry is sized as a nested key/value record.
            return size + InternalNano.computeMapFieldSize(this.extMap, 11, 9, 9);
        }
        return size;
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
        if (!this.accountId.equals("")) {
            output.writeString(4, this.accountId);
        }
        if (!this.authToken.equals("")) {
            output.writeString(5, this.authToken);
        }
        if (this.accountType != 0) {
            output.writeInt32(7, this.accountType);
        }
        if (!this.extData.equals("")) {
            output.writeString(8, this.extData);
        }
        if (!this.lang.equals("")) {
            output.writeString(9, this.lang);
        }
        if (!this.imei.equals("")) {
            output.writeString(10, this.imei);
        }
        if (this.extMap != null) {
            // Uses the same field number and types as the size computation, so the written bytes
            // match the computed size.
            InternalNano.serializeMapField(output, this.extMap, 11, 9, 9);
        }
        super.writeTo(output);
    }

    @Override
    public LoginReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The map factory is fetched once per merge and passed to every map-entry merge below.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int value = input.readInt32();
                // clientType accepts only 0 to 3; other values are read and then discarded,
                // leaving the field unchanged.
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
            } else if (tag == 34) {
                this.accountId = input.readString();
            } else if (tag == 42) {
                this.authToken = input.readString();
            } else if (tag == 56) {
                int value = input.readInt32();
                // accountType accepts 0 to 9; a wire value such as 15 falls to default and is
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
            } else if (tag == 66) {
                this.extData = input.readString();
            } else if (tag == 74) {
                this.lang = input.readString();
            } else if (tag == 82) {
                this.imei = input.readString();
            } else if (tag == 90) {
                // Tag 90 is field 11, length-delimited (11 << 3 | 2). Each occurrence is one
                // entry, with the key read under inner tag 10 (field 1) and the value under 18
                // (field 2), both strings; null is passed because the value is not a message, and
                // the returned map is stored back.
                this.extMap = InternalNano.mergeMapEntry(input, this.extMap, mapFactory, 9, 9, null, 10, 18);
            } else if (!input.skipField(tag)) {
                // Unknown fields are skipped; a false result from skipField ends the merge early.
                return this;
            }
        }
    }

    /**
     * Parses into a new instance, so extMap stays null unless the input has at least one field-11
     * entry.
     */
    public static LoginReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LoginReq().mergeFrom(input);
    }
}
