/*
 * Models a response with a retcode, an errmsg string and a type number, fields 1 to 3, encoded
 * with the nano protobuf runtime. clear() sets them to 0, "" and 0. The two serializers leave out
 * those defaults under the same tests, in the same order. mergeFrom keeps the last value read for
 * each known tag and skips the rest.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UserGuidanceRsp extends MessageNano {
    private static volatile UserGuidanceRsp[] _emptyArray;

    public static UserGuidanceRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserGuidanceRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * An int32 varint under field 1. Zero is omitted, and a negative value costs ten bytes.
     */
    public int retcode;

    /**
     * Must be non-null when serializing, since both serializers call equals on it.
     */
    public String errmsg;

    public int type;

    public UserGuidanceRsp() {
        clear();
    }

    public static UserGuidanceRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new UserGuidanceRsp(), data);
    }

    public UserGuidanceRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.type = 0;
        // -1 tells the runtime to recompute the serialized size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        // A type of 0 matches the default and is not written, so it parses back as 0.
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.type != 0) {
            output.writeInt32(3, this.type);
        }
        // Output from the base class, if any, comes after the known fields.
        super.writeTo(output);
    }

    public static UserGuidanceRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserGuidanceRsp().mergeFrom(input);
    }

    @Override
    public UserGuidanceRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // A false return from skipField stops parsing and returns the message as read
                    // so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 and tag 24 is field 3, both varints; tag 18 is field 2 as a
                // string.
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                case 18: {
                    this.errmsg = input.readString();
                    break;
                }
                case 24: {
                    this.type = input.readInt32();
                    break;
                }
            }
        }
    }
}
