/*
 * Holds a request made of a single string, packageName, as field 1, and converts it to and from
 * the protobuf nano wire format. Size and write both leave the field out when it is empty, so a
 * cleared request encodes to zero bytes. mergeFrom keeps the last field-1 value it reads.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetRuleReq extends MessageNano {
    private static volatile GetRuleReq[] _emptyArray;
    public String packageName;

    public GetRuleReq() {
        clear();
    }

    public static GetRuleReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRuleReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRuleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRuleReq(), data);
    }

    /**
     * Restores the empty default and sets cachedSize to -1, so the next size query recomputes.
     */
    public GetRuleReq clear() {
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Counts the field only when it is non-empty, the same test writeTo uses, so the computed
        // size matches the output.
        return !this.packageName.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.packageName) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetRuleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRuleReq().mergeFrom(input);
    }

    @Override
    public GetRuleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited. Any other tag is skipped and dropped, and a
            // false return from skipField, on an end-group tag, ends parsing.
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.packageName = input.readString();
            }
        }
    }
}
