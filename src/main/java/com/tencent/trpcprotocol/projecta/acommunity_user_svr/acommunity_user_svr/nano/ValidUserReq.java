/*
 * Request naming a user by id and token, with a client type and an isBindEmail int, as protobuf
 * nano fields 1 to 4. The size and write paths skip zero and empty values in the same order.
 * mergeFrom reads the fields back, accepting clientType only in the range 0 to 3 as UserInfo does.
 * parseFrom builds a fresh instance on each call.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ValidUserReq extends MessageNano {
    private static volatile ValidUserReq[] _emptyArray;
    /**
     * Parsed values outside 0 to 3 are discarded.
     */
    public int clientType;
    /**
     * A plain int32, not a boolean; any value, negatives included, is stored as read.
     */
    public int isBindEmail;
    public String token;
    public long userId;

    public static ValidUserReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ValidUserReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ValidUserReq() {
        clear();
    }

    public ValidUserReq clear() {
        this.userId = 0;
        // Empty-string default; the size and write methods call equals on token, so it must not be
        // null.
        this.token = "";
        this.clientType = 0;
        this.isBindEmail = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long userId = this.userId;
        if (userId != 0) {
            // Unsigned varint; e.g. userId 1000 costs 1 tag byte plus 2 varint bytes, 3 bytes in
            // all.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, userId);
        }
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
        }
        int clientType = this.clientType;
        if (clientType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, clientType);
        }
        int isBindEmail = this.isBindEmail;
        if (isBindEmail != 0) {
            // isBindEmail is the last field, so its size is added in the return.
            return size + CodedOutputByteBufferNano.computeInt32Size(4, isBindEmail);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long userId = this.userId;
        if (userId != 0) {
            output.writeUInt64(1, userId);
        }
        if (!this.token.equals("")) {
            output.writeString(2, this.token);
        }
        int clientType = this.clientType;
        if (clientType != 0) {
            output.writeInt32(3, clientType);
        }
        int isBindEmail = this.isBindEmail;
        if (isBindEmail != 0) {
            output.writeInt32(4, isBindEmail);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ValidUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // Read as a signed int64 but written as UInt64; both use the same varint bits, so
                // the value survives the round trip.
                this.userId = input.readInt64();
            } else if (tag == 18) {
                this.token = input.readString();
            } else if (tag == 24) {
                int value = input.readInt32();
                // An out-of-range clientType is consumed and dropped, and the previous value (0
                // after clear) stays.
                if (value == 0 || value == 1 || value == 2 || value == 3) {
                    this.clientType = value;
                }
            } else if (tag == 32) {
                // No range check here: any int32 is kept.
                this.isBindEmail = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance, so only fields present in the input differ from their
     * defaults.
     */
    public static ValidUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ValidUserReq().mergeFrom(input);
    }

    public static ValidUserReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ValidUserReq) MessageNano.mergeFrom(new ValidUserReq(), data);
    }
}
