/*
 * Response holding a retcode, an errmsg and an optional nested ReceiveKOLInfo, converted to and
 * from the protobuf nano wire format. The scalar fields count as unset at zero or empty string.
 * The nested message counts as unset when null: clear sets it to null, size and write include it
 * only when present, and mergeFrom creates it on first sight and merges later occurrences into
 * that same instance.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveKOLRsp extends MessageNano {
    private static volatile ReceiveKOLRsp[] _emptyArray;
    public String errmsg;
    /**
     * Null means absent; no field-3 record is written and none is counted in the size.
     */
    public ReceiveKOLInfo receiveKolInfo;
    public int retcode;


    public ReceiveKOLRsp() {
        clear();
    }

    public static ReceiveKOLRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveKOLRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReceiveKOLRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveKOLRsp(), data);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // errmsg must be non-null because equals is called on it; clear sets it to an empty
        // string.
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        ReceiveKOLInfo receiveKOLInfo = this.receiveKolInfo;
        if (receiveKOLInfo != null) {
            // The nested size covers field 3's tag, its length prefix and the body that
            // ReceiveKOLInfo computes for itself, so an empty but non-null ReceiveKOLInfo still
            // adds a tag and a zero length.
            return computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, receiveKOLInfo);
        }
        return computeSerializedSize;
    }

    public static ReceiveKOLRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveKOLRsp().mergeFrom(input);
    }

    /**
     * Dropping receiveKolInfo to null, rather than clearing it, means a reused response forgets
     * the nested message entirely; cachedSize -1 forces a fresh size computation.
     */
    public ReceiveKOLRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.receiveKolInfo = null;
        this.cachedSize = -1;
        return this;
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
        ReceiveKOLInfo receiveKOLInfo = this.receiveKolInfo;
        if (receiveKOLInfo != null) {
            output.writeMessage(3, receiveKOLInfo);
        }
        super.writeTo(output);
    }

    @Override
    public ReceiveKOLRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag != 26) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Reusing an existing instance makes two field-3 records combine: strings in the
                // second overwrite those from the first, while fields absent from the second keep
                // their earlier values.
                if (this.receiveKolInfo == null) {
                    this.receiveKolInfo = new ReceiveKOLInfo();
                }
                input.readMessage(this.receiveKolInfo);
            }
        }
    }

}
