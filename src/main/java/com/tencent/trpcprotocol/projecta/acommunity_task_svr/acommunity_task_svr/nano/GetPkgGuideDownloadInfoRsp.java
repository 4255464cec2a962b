/*
 * Carries a protobuf-nano response with a return code, an error message and three text fields
 * (title, desc, btnText), numbered 1 to 5. The constructor calls clear, which resets them to 0 and
 * empty strings. computeSerializedSize and writeTo visit the fields in number order and leave out
 * any that hold the default, so the computed size equals the bytes writeTo emits. mergeFrom
 * accepts fields in any order and overwrites each one it meets; fields absent from the input keep
 * their current values.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetPkgGuideDownloadInfoRsp extends MessageNano {

    private static volatile GetPkgGuideDownloadInfoRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public String title;
    public String desc;
    public String btnText;

    public GetPkgGuideDownloadInfoRsp() {
        clear();
    }

    public static GetPkgGuideDownloadInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPkgGuideDownloadInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetPkgGuideDownloadInfoRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPkgGuideDownloadInfoRsp(), input);
    }

    public static GetPkgGuideDownloadInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPkgGuideDownloadInfoRsp().mergeFrom(input);
    }

    public GetPkgGuideDownloadInfoRsp clear() {
        retcode = 0;
        errmsg = "";
        title = "";
        desc = "";
        btnText = "";
        // Invalidates any cached size so the next size query recomputes it from the fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        // A zero code is not encoded; a reader that starts from clear gets 0 back anyway.
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // Each string field must be non-null, since equals is called on it; a null value makes
        // this method and writeTo throw NullPointerException.
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
        }
        if (!this.btnText.equals("")) {
            // Returning here is the same as adding and falling through, because btnText is the
            // last field.
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.btnText);
        }
        return computeSerializedSize;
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
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.desc.equals("")) {
            output.writeString(4, this.desc);
        }
        if (!this.btnText.equals("")) {
            output.writeString(5, this.btnText);
        }
        super.writeTo(output);
    }

    @Override
    public GetPkgGuideDownloadInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // The expected tags are 8 (field 1, varint) and 18, 26, 34 and 42 (fields 2 to 5,
            // length-delimited). Each is the field number shifted left three bits plus the wire
            // type.
            if (readTag == 8) {
                this.retcode = input.readInt32();
            } else if (readTag == 18) {
                this.errmsg = input.readString();
            } else if (readTag == 26) {
                this.title = input.readString();
            } else if (readTag == 34) {
                this.desc = input.readString();
            } else if (readTag != 42) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                this.btnText = input.readString();
            }
        }
    }
}
