/*
 * Request message holding platform and position as int32 fields 1 and 2 and a package name string
 * as field 3. mergeFrom overwrites each field with the last value seen and skips unknown tags.
 * writeTo and computeSerializedSize both leave out zero ints and the empty string, so an
 * all-default request encodes only what the base class adds. clear, called by the constructor,
 * restores those defaults.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetToolDisplayConfigReq extends MessageNano {
    private static volatile GetToolDisplayConfigReq[] _emptyArray;
    /**
     * Starts as an empty string after clear and is checked with equals in writeTo and
     * computeSerializedSize, so it must not be null when either is called.
     */
    public String packageName;
    public int platform;
    public int position;

    public GetToolDisplayConfigReq() {
        clear();
    }

    public static GetToolDisplayConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetToolDisplayConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetToolDisplayConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetToolDisplayConfigReq(), data);
    }

    public GetToolDisplayConfigReq clear() {
        this.platform = 0;
        this.position = 0;
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetToolDisplayConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 and 16 are fields 1 and 2 as varints, and 26 is field 3 length-delimited, since a
            // tag is field number times 8 plus wire type.
            if (tag == 8) {
                this.platform = input.readInt32();
            } else if (tag == 16) {
                this.position = input.readInt32();
            } else if (tag == 26) {
                this.packageName = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int platform = this.platform;
        if (platform != 0) {
            codedOutputByteBufferNano.writeInt32(1, platform);
        }
        int position = this.position;
        if (position != 0) {
            codedOutputByteBufferNano.writeInt32(2, position);
        }
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.packageName);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetToolDisplayConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetToolDisplayConfigReq().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Each field adds size only under the same test writeTo applies; e.g. platform 1 with the
        // other fields at their defaults adds 2 bytes, one for the tag and one for the varint.
        int computeSerializedSize = super.computeSerializedSize();
        int platform = this.platform;
        if (platform != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, platform);
        }
        int position = this.position;
        if (position != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, position);
        }
        return !this.packageName.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.packageName) : computeSerializedSize;
    }
}
