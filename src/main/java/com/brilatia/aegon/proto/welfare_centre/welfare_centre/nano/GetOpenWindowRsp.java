/*
 * Carries a response and converts it to and from protobuf wire format. Its fields are retcode
 * (field 1), errmsg (field 2), isOpen (field 3) and an optional nested OpenWindowInfo (field 4).
 * The nested message is null until it is set or parsed. computeSerializedSize and writeTo leave it
 * out while null, as they do zero integers and an empty errmsg. mergeFrom reads tags until the
 * input ends: scalar fields take the last value seen, while the nested message is merged into
 * rather than replaced.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetOpenWindowRsp extends MessageNano {
    private static volatile GetOpenWindowRsp[] _emptyArray;
    public String errmsg;
    public int isOpen;
    public OpenWindowInfo openWindowInfo;
    public int retcode;

    public GetOpenWindowRsp() {
        clear();
    }

    public static GetOpenWindowRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenWindowRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetOpenWindowRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOpenWindowRsp(), data);
    }

    public GetOpenWindowRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.isOpen = 0;
        // Null here means field 4 is absent and is not written; no empty placeholder message is
        // used.
        this.openWindowInfo = null;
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
        if (this.isOpen != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.isOpen);
        }
        if (this.openWindowInfo != null) {
            // Counts the tag, the length prefix and the nested message's own serialized size.
            return size + CodedOutputByteBufferNano.computeMessageSize(4, this.openWindowInfo);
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
        if (this.isOpen != 0) {
            output.writeInt32(3, this.isOpen);
        }
        if (this.openWindowInfo != null) {
            output.writeMessage(4, this.openWindowInfo);
        }
        super.writeTo(output);
    }

    public static GetOpenWindowRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOpenWindowRsp().mergeFrom(input);
    }

    @Override
    public GetOpenWindowRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 24) {
                // Tag 24 is field 3 as a varint ((3 << 3) | 0), and tag 34 is field 4,
                // length-delimited ((4 << 3) | 2).
                this.isOpen = input.readInt32();
            } else if (tag == 34) {
                // An OpenWindowInfo is created only the first time field 4 is seen. A later
                // occurrence merges into the same instance, so fields it does not carry keep their
                // earlier values.
                if (this.openWindowInfo == null) {
                    this.openWindowInfo = new OpenWindowInfo();
                }
                input.readMessage(this.openWindowInfo);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
