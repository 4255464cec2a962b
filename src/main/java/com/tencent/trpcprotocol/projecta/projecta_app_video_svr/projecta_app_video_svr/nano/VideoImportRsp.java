/*
 * Holds an import response made of a 64-bit return code and an error message, and encodes and
 * decodes it in protobuf binary form. computeSerializedSize and writeTo both emit field 1, then
 * field 2, leaving out a zero code or an empty message. mergeFrom reads tags 8 and 18 in any
 * order, keeps the last value of each and skips anything else.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VideoImportRsp extends MessageNano {
    /**
     * Shared zero-length array, lazily created under the runtime's lock.
     */
    private static volatile VideoImportRsp[] _emptyArray;
    public String errmsg;
    public long retcode;

    public VideoImportRsp() {
        clear();
    }

    public static VideoImportRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoImportRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public VideoImportRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // -1 forces the next size query to recompute.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Example: retcode 1 and errmsg "ok" give 2 bytes for the code plus 4 for the message
        // (tag, length 2 and two characters), 6 in total.
        int size = super.computeSerializedSize();
        long retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
        }
        if (this.errmsg.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt64(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            // The string is written as UTF-8 behind a varint length, so non-ASCII text costs more
            // than one byte per character.
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static VideoImportRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VideoImportRsp().mergeFrom(input);
    }

    public static VideoImportRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoImportRsp(), bytes);
    }

    @Override
    public VideoImportRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            // Tag 0 marks the end of input and returns the message as filled so far.
            if (s == 0) {
                return this;
            }
            if (s == 8) {
                this.retcode = input.readInt64();
            } else if (s == 18) {
                this.errmsg = input.readString();
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
