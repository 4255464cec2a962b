/*
 * Models a response made of an optional nested ConfigBaseResponse and two strings, encoded with
 * the nano protobuf runtime. clear() sets the strings to "" and the nested message to null.
 * computeSerializedSize and writeTo skip exactly those defaults, in field order 1 to 3, so an
 * empty string or an absent nested message is never sent. mergeFrom replaces a string on each new
 * occurrence, but merges repeated occurrences of the nested message into one instance.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.config_base_response.nano.ConfigBaseResponse;

import java.io.IOException;

public final class GetAllTabsRsp extends MessageNano {
    private static volatile GetAllTabsRsp[] _emptyArray;

    public static GetAllTabsRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAllTabsRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Null means absent. An instance is created only when field 1 appears in the input or a caller
     * assigns one.
     */
    public ConfigBaseResponse configBaseResponse;

    /**
     * Must not be null when serializing, because both serializers call equals on it. clear() sets
     * it to "" for that reason, and statusCode follows the same rule.
     */
    public String displayMessage;

    public String statusCode;

    public GetAllTabsRsp() {
        clear();
    }

    public static GetAllTabsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetAllTabsRsp(), data);
    }

    public GetAllTabsRsp clear() {
        this.configBaseResponse = null;
        this.displayMessage = "";
        this.statusCode = "";
        // Resetting to -1 forces the serialized size to be recomputed after the fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.configBaseResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.configBaseResponse);
        }
        // An empty string counts as unset and is omitted, so it parses back as the "" that clear()
        // assigns.
        if (!this.displayMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.displayMessage);
        }
        if (!this.statusCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.statusCode);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The nested message is written length-prefixed under field 1, and its size comes from its
        // own computeSerializedSize.
        if (this.configBaseResponse != null) {
            output.writeMessage(1, this.configBaseResponse);
        }
        if (!this.displayMessage.equals("")) {
            output.writeString(2, this.displayMessage);
        }
        if (!this.statusCode.equals("")) {
            output.writeString(3, this.statusCode);
        }
        // Anything the base class contributes is written after the three known fields.
        super.writeTo(output);
    }

    public static GetAllTabsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAllTabsRsp().mergeFrom(input);
    }

    @Override
    public GetAllTabsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown fields are skipped. If skipField returns false, parsing stops and
                    // returns what has been read.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited. Reusing an existing instance means a second
                // occurrence merges its fields into the first instead of replacing it.
                case 10: {
                    if (this.configBaseResponse == null) {
                        this.configBaseResponse = new ConfigBaseResponse();
                    }
                    input.readMessage(this.configBaseResponse);
                    break;
                }
                case 18: {
                    // Tag 18 is field 2, and tag 26 is field 3. For both strings, the last
                    // occurrence wins.
                    this.displayMessage = input.readString();
                    break;
                }
                case 26: {
                    this.statusCode = input.readString();
                    break;
                }
            }
        }
    }
}
