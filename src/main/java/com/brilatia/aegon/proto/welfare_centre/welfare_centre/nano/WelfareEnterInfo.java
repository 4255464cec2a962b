/*
 * Models an entry item with three strings, logo, desc and jumpUrl, as protobuf fields 1 to 3, and
 * converts it to and from wire bytes. computeSerializedSize and writeTo both leave out empty
 * strings. mergeFrom fills the fields from a stream and skips tags it does not know.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class WelfareEnterInfo extends MessageNano {
    /**
     * Created lazily by emptyArray; volatile together with the second null check under the shared
     * lock keeps it to one instance.
     */
    private static volatile WelfareEnterInfo[] _emptyArray;
    public String desc;
    public String jumpUrl;
    public String logo;

    public WelfareEnterInfo() {
        clear();
    }

    public static WelfareEnterInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new WelfareEnterInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static WelfareEnterInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WelfareEnterInfo(), data);
    }

    public WelfareEnterInfo clear() {
        this.logo = "";
        this.desc = "";
        this.jumpUrl = "";
        // Invalidates the cached size so it is recomputed for the reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.logo.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.logo);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.desc);
        }
        // Example: logo "x" and jumpUrl "ab" with an empty desc cost 3 and 4 bytes (tag, length,
        // text), 7 in total. A string over 127 UTF-8 bytes needs a two-byte length.
        return !this.jumpUrl.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // All three fields must be non-null, as equals is called on each. The write order matches
        // the size sum above.
        if (!this.logo.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.logo);
        }
        if (!this.desc.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.desc);
        }
        if (!this.jumpUrl.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.jumpUrl);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static WelfareEnterInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WelfareEnterInfo().mergeFrom(input);
    }

    @Override
    public WelfareEnterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                // 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type,
                // computed as field*8+2. A field seen twice keeps its last value.
                if (s != 10) {
                    if (s != 18) {
                        if (s != 26) {
                            if (!input.skipField(s)) {
                                return this;
                            }
                        } else {
                            this.jumpUrl = input.readString();
                        }
                    } else {
                        this.desc = input.readString();
                    }
                } else {
                    this.logo = input.readString();
                }
            } else {
                return this;
            }
        }
    }
}
