/*
 * Holds a response with a boolean flag (field 1), a repeated nested ExpInfo message (field 2) and
 * a string (field 3), and converts it to and from the protobuf nano wire format. The constructor
 * runs clear, so a new instance starts with all defaults. computeSerializedSize and writeTo both
 * skip any field still at its default, and they must agree field by field so the computed size
 * matches the bytes written. mergeFrom reads tags until input ends, overwriting the scalar fields
 * and appending to expInfos, so parsing into a filled instance merges rather than replaces.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetUserExpInfoRsp extends MessageNano {
    /**
     * Volatile, so a thread that sees a non-null value here also sees the finished array.
     */
    private static volatile GetUserExpInfoRsp[] _emptyArray;
    public ExpInfo[] expInfos;
    public boolean hitExp;
    public String recommendId;

    public GetUserExpInfoRsp() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built on first use under the library lock. The second
     * null check stops two threads that both saw null from each building one, and a zero-length
     * array holds no state to share.
     */
    public static GetUserExpInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserExpInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetUserExpInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserExpInfoRsp(), data);
    }

    public GetUserExpInfoRsp clear() {
        this.hitExp = false;
        // Defaults to the shared empty ExpInfo array rather than null, so the loops below see zero
        // elements after clear.
        this.expInfos = ExpInfo.emptyArray();
        this.recommendId = "";
        // -1 marks the cached size as unknown, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.hitExp) {
            // A bool always encodes in one byte, so passing false here gives the same size that
            // writeTo produces when it writes true.
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, false);
        }
        ExpInfo[] expInfoArr = this.expInfos;
        if (expInfoArr != null && expInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ExpInfo[] expInfoArr2 = this.expInfos;
                if (i >= expInfoArr2.length) {
                    break;
                }
                ExpInfo expInfo = expInfoArr2[i];
                // Null entries are skipped here and in writeTo, so they take no bytes and do not
                // survive a round trip.
                if (expInfo != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, expInfo);
                }
                i++;
            }
        }
        if (this.recommendId.equals("")) {
            return computeSerializedSize;
        }
        return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.recommendId);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        boolean hitExp = this.hitExp;
        if (hitExp) {
            codedOutputByteBufferNano.writeBool(1, hitExp);
        }
        ExpInfo[] expInfoArr = this.expInfos;
        if (expInfoArr != null && expInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ExpInfo[] expInfoArr2 = this.expInfos;
                if (i >= expInfoArr2.length) {
                    break;
                }
                ExpInfo expInfo = expInfoArr2[i];
                if (expInfo != null) {
                    codedOutputByteBufferNano.writeMessage(2, expInfo);
                }
                i++;
            }
        }
        if (!this.recommendId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.recommendId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetUserExpInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserExpInfoRsp().mergeFrom(input);
    }

    @Override
    public GetUserExpInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by 3 plus the wire type. So 8 is field 1 as a
            // varint, 18 is field 2 length-delimited, and 26 is field 3 length-delimited, while 0
            // means the input has ended.
            int s = input.readTag();
            if (s != 0) {
                if (s != 8) {
                    if (s != 18) {
                        if (s != 26) {
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which ends this message.
                            if (!input.skipField(s)) {
                                return this;
                            }
                        } else {
                            this.recommendId = input.readString();
                        }
                    } else {
                        // Counts the run of back-to-back tag-18 entries, starting with the one
                        // just read, so the array is grown once per run. For example, 2 existing
                        // entries and a run of 3 give an array of 5, with the old 2 copied to the
                        // front.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        ExpInfo[] expInfoArr = this.expInfos;
                        int length = expInfoArr == null ? 0 : expInfoArr.length;
                        ExpInfo[] expInfoArr2 = new ExpInfo[(arrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(expInfoArr, 0, expInfoArr2, 0, length);
                        }
                        // Each element except the last is followed by readTag, which consumes the
                        // next run member's tag. The tag after the last element is left for the
                        // outer loop to read.
                        while (length < expInfoArr2.length - 1) {
                            expInfoArr2[length] = new ExpInfo();
                            input.readMessage(expInfoArr2[length]);
                            input.readTag();
                            length++;
                        }
                        ExpInfo expInfo = new ExpInfo();
                        expInfoArr2[length] = expInfo;
                        input.readMessage(expInfo);
                        this.expInfos = expInfoArr2;
                    }
                } else {
                    this.hitExp = input.readBool();
                }
            } else {
                return this;
            }
        }
    }
}
