/*
 * Models a reply made of a numeric code, a message string and an optional nested
 * ReceiveWelfareInfo, serialized as protobuf fields 1, 2 and 3. writeTo and computeSerializedSize
 * skip zero, empty and null values in the same way. For the nested message, the size call relies
 * on ReceiveWelfareInfo's own size for its length prefix. mergeFrom fills an existing instance, so
 * parsing into a reused object overwrites the scalars but merges into any nested message already
 * present.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveWelfareRsp extends MessageNano {
    private static volatile ReceiveWelfareRsp[] _emptyArray;
    public String errmsg;
    public ReceiveWelfareInfo receiveWelfareInfo;
    /**
     * Zero is the default and is never sent.
     */
    public int retcode;

    public ReceiveWelfareRsp() {
        clear();
    }

    public static ReceiveWelfareRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveWelfareRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReceiveWelfareRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveWelfareRsp(), data);
    }

    public ReceiveWelfareRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.receiveWelfareInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        // Example: retcode 1 takes 2 bytes (tag plus a one-byte varint); a negative int32 is
        // sign-extended to a 10-byte varint, so -1 takes 11.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        ReceiveWelfareInfo receiveWelfareInfo = this.receiveWelfareInfo;
        // A nested message costs its tag, a varint length prefix and the bytes the nested message
        // reports; null means the field is absent.
        if (receiveWelfareInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, receiveWelfareInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        ReceiveWelfareInfo receiveWelfareInfo = this.receiveWelfareInfo;
        if (receiveWelfareInfo != null) {
            output.writeMessage(3, receiveWelfareInfo);
        }
        super.writeTo(output);
    }

    public static ReceiveWelfareRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveWelfareRsp().mergeFrom(input);
    }

    @Override
    public ReceiveWelfareRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint, while 18 and 26 are fields 2 and 3, both
                // length-delimited.
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                break;
                            }
                        } else {
                            // The nested object is created only when absent, so a repeated field 3
                            // merges into the same instance instead of replacing it.
                            if (this.receiveWelfareInfo == null) {
                                this.receiveWelfareInfo = new ReceiveWelfareInfo();
                            }
                            input.readMessage(this.receiveWelfareInfo);
                        }
                    } else {
                        this.errmsg = input.readString();
                    }
                } else {
                    this.retcode = input.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
