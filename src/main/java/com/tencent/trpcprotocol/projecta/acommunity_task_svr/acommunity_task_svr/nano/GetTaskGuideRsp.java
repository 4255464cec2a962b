/*
 * Carries a result code, an error message and an optional GuideInfo, and converts them to and from
 * the protobuf wire format. writeTo and computeSerializedSize skip the same default-valued fields,
 * so the size returned matches the bytes written. mergeFrom overwrites the code and message and
 * merges into any existing GuideInfo.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetTaskGuideRsp extends MessageNano {
    private static volatile GetTaskGuideRsp[] _emptyArray;
    /**
     * Field 3; null means absent, so it is neither written nor counted.
     */
    public GuideInfo guidInfo;
    public int retcode;
    public String errmsg;

    public static GetTaskGuideRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetTaskGuideRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetTaskGuideRsp() {
        this.clear();
    }

    /**
     * errmsg is reset to "" because writeTo and computeSerializedSize call equals on it, which a
     * null value would not allow.
     */
    public GetTaskGuideRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.guidInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero retcode is omitted, so a reader sees the same 0 whether or not it was sent.
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        if (this.guidInfo != null) {
            output.writeMessage(3, this.guidInfo);
        }

        super.writeTo(output);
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

        if (this.guidInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.guidInfo);
        }

        return size;
    }

    /**
     * Tags 8, 18 and 26 are fields 1, 2 and 3, with wire types varint, length-delimited and
     * length-delimited. Unknown tags are skipped, and reading ends at tag 0 or when skipField
     * returns false.
     */
    @Override
    public GetTaskGuideRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                case 26:
                    // Merges into an existing GuideInfo, so a repeated field-3 entry updates it
                    // rather than replacing it.
                    if (this.guidInfo == null) {
                        this.guidInfo = new GuideInfo();
                    }

                    input.readMessage(this.guidInfo);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static GetTaskGuideRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetTaskGuideRsp(), data);
    }

    public static GetTaskGuideRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetTaskGuideRsp()).mergeFrom(input);
    }
}
