/*
 * Carries a reply with a return code, an error message and a session string, and encodes it to or
 * decodes it from protobuf wire format. clear(), run by the constructor, sets 0 and empty strings.
 * writeTo and computeSerializedSize omit those defaults in the same way, so the cached size stays
 * correct. mergeFrom reads until the input ends or an end-group tag appears.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VerifyEmailCodeRsp extends MessageNano {

    /**
     * Lazily created shared empty array; the volatile field and the re-check inside the lock let
     * concurrent callers see a single instance.
     */
    private static volatile VerifyEmailCodeRsp[] _emptyArray;
    
    public int retcode;

    
    public String errmsg;

    
    public String session;

    
    public static VerifyEmailCodeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VerifyEmailCodeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public VerifyEmailCodeRsp() {
        clear();
    }

    
    public static VerifyEmailCodeRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VerifyEmailCodeRsp(), data);
    }

    public static VerifyEmailCodeRsp parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new VerifyEmailCodeRsp().mergeFrom(input);
    }

    
    public VerifyEmailCodeRsp clear() {
        retcode = 0;
        errmsg = "";
        session = "";
        // Setting cachedSize to minus one forces the next size query to recompute rather than
        // reuse a stale count.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A retcode of 0 is not sent, so the receiver cannot tell it from a missing field.
        // Negative codes take ten value bytes, because they are sign-extended varints.
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (!session.equals("")) {
            output.writeString(3, session);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        // session must be non-null; an empty session adds nothing to the size.
        if (!session.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, session);
        }
        return size;
    }

    @Override
    public VerifyEmailCodeRsp mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, and 18 and 26 are fields 2 and 3 as
                // length-delimited strings. A later duplicate overwrites the earlier value.
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    session = input.readString();
                    break;
                }
            }
        }
    }
}
