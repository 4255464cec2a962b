/*
 * Holds a response with a result code, a message string and an optional nested RuleInfo, and
 * converts it to and from the protobuf nano wire format. A null ruleInfo means the field is
 * absent, so it is neither counted nor written. Repeated occurrences of field 3 while parsing
 * merge into one RuleInfo instance rather than replacing it.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetRuleRsp extends MessageNano {
    private static volatile GetRuleRsp[] _emptyArray;
    public String errmsg;
    public RuleInfo ruleInfo;
    public int retcode;

    public GetRuleRsp() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created lazily under the library lock.
     */
    public static GetRuleRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRuleRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRuleRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRuleRsp(), data);
    }

    /**
     * Clearing ruleInfo to null, rather than to an empty RuleInfo, keeps field 3 off the wire
     * until a value is set.
     */
    public GetRuleRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.ruleInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Follows the same field order and default tests as writeTo, so a length prefix derived
        // from this size matches the bytes written.
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        RuleInfo ruleInfo = this.ruleInfo;
        return ruleInfo != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, ruleInfo) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        RuleInfo ruleInfo = this.ruleInfo;
        if (ruleInfo != null) {
            codedOutputByteBufferNano.writeMessage(3, ruleInfo);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetRuleRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRuleRsp().mergeFrom(input);
    }

    @Override
    public GetRuleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is retcode, 18 is errmsg and 26 is ruleInfo, each computed as field number
            // times eight plus wire type; tag 0 means the input has ended.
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
                // Creates the nested message only on first sight, so later field-3 data merges
                // into the fields already read.
                if (this.ruleInfo == null) {
                    this.ruleInfo = new RuleInfo();
                }
                input.readMessage(this.ruleInfo);
            }
        }
    }
}
