/*
 * Request message holding name, email and code strings as fields 1 to 3 and an isUploadLogoFile
 * flag as field 7. Field numbers 4 to 6 are neither read nor written here, and anything arriving
 * under them is skipped by mergeFrom. Empty strings and a false flag are left off the wire, and
 * computeSerializedSize must count exactly what writeTo emits.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateUserReq extends MessageNano {
    private static volatile UpdateUserReq[] _emptyArray;
    public String code;
    public String email;
    public boolean isUploadLogoFile;
    public String name;

    public static UpdateUserReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateUserReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateUserReq() {
        clear();
    }

    /**
     * Strings reset to empty, not null; the size and write methods call equals on each of them.
     */
    public UpdateUserReq clear() {
        this.name = "";
        this.email = "";
        this.code = "";
        this.isUploadLogoFile = false;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.email.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.email);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.code);
        }
        // A bool always encodes as one varint byte, so the size is the same whatever value is
        // passed; with field 7 the tag is also 1 byte, giving 2 bytes when the flag is true.
        return this.isUploadLogoFile ? size + CodedOutputByteBufferNano.computeBoolSize(7, false) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.email.equals("")) {
            output.writeString(2, this.email);
        }
        if (!this.code.equals("")) {
            output.writeString(3, this.code);
        }
        // Only true is written; false is the default and is omitted, matching the size check
        // above.
        boolean isUploadLogoFile = this.isUploadLogoFile;
        if (isUploadLogoFile) {
            output.writeBool(7, isUploadLogoFile);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UpdateUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings; 56 is field 7 as a
            // varint (7 << 3 | 0).
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag == 18) {
                this.email = input.readString();
            } else if (tag == 26) {
                this.code = input.readString();
            } else if (tag == 56) {
                this.isUploadLogoFile = input.readBool();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance so no earlier values are mixed into the result.
     */
    public static UpdateUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateUserReq().mergeFrom(input);
    }

    public static UpdateUserReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UpdateUserReq) MessageNano.mergeFrom(new UpdateUserReq(), data);
    }
}
