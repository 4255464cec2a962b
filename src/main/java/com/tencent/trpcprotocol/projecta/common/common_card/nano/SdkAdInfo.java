/*
 * Holds one ad entry and converts it to and from the protocol buffer wire format as fields 1 to 5.
 * The entry has a placement id, a package name, an ecpm value kept as text, an integer ad type and
 * a network name. Defaults are empty strings and 0. These are never written, so parsing restores
 * them for any field left out.
 */
package com.tencent.trpcprotocol.projecta.common.common_card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SdkAdInfo extends MessageNano {
    private static volatile SdkAdInfo[] _emptyArray;
    public int adType;
    public String ecpm;
    public String networkName;
    public String packageName;
    public String placementId;

    public SdkAdInfo() {
        clear();
    }

    /**
     * Returns one zero-length array shared by every caller, such as ModuleSdkAdInfo.clear. The
     * second null check inside the lock stops two threads from each creating one.
     */
    public static SdkAdInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SdkAdInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SdkAdInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SdkAdInfo(), bArr);
    }

    public SdkAdInfo clear() {
        this.placementId = "";
        this.packageName = "";
        this.ecpm = "";
        this.adType = 0;
        this.networkName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.placementId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.placementId);
        }
        if (!this.packageName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        if (!this.ecpm.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.ecpm);
        }
        // adType 0 is left off the wire, so 0 and an absent field can't be told apart after
        // parsing. A value of 3 costs 2 bytes, tag and varint.
        int i = this.adType;
        if (i != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, i);
        }
        if (!this.networkName.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.networkName);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.placementId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.placementId);
        }
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.packageName);
        }
        if (!this.ecpm.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.ecpm);
        }
        int i = this.adType;
        if (i != 0) {
            codedOutputByteBufferNano.writeInt32(4, i);
        }
        if (!this.networkName.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.networkName);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static SdkAdInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SdkAdInfo().mergeFrom(input);
    }

    @Override
    public SdkAdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18, 26 and 42 are fields 1, 2, 3 and 5 as length-delimited strings, and 32
            // is field 4 as a varint. A field repeated in the input overwrites the earlier value.
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                this.placementId = input.readString();
            } else if (s == 18) {
                this.packageName = input.readString();
            } else if (s == 26) {
                this.ecpm = input.readString();
            } else if (s == 32) {
                this.adType = input.readInt32();
            } else if (s != 42) {
                // Unknown fields are read past and kept nowhere. A false result marks an end-group
                // tag and ends this message.
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.networkName = input.readString();
            }
        }
    }
}
