/*
 * Carries a request with three strings (an email, a code for it and a session value) and encodes
 * it to or decodes it from protobuf wire format. All three fields are length-delimited strings
 * that default to empty. writeTo and computeSerializedSize skip empty fields in the same way.
 * mergeFrom overwrites a field each time its tag appears, so the last value wins.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VerifyEmailCodeReq extends MessageNano {

    /**
     * Shared zero-length array, built lazily under the library-wide lock with a re-check so that
     * only one instance is ever published.
     */
    private static volatile VerifyEmailCodeReq[] _emptyArray;
    
    public String email;

    
    public String emailCode;

    
    public String session;

    
    public static VerifyEmailCodeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VerifyEmailCodeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public VerifyEmailCodeReq() {
        clear();
    }

    
    public static VerifyEmailCodeReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VerifyEmailCodeReq(), data);
    }

    public static VerifyEmailCodeReq parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new VerifyEmailCodeReq().mergeFrom(input);
    }

    
    public VerifyEmailCodeReq clear() {
        email = "";
        emailCode = "";
        session = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Every field must be non-null: equals is called on each one, so a null string throws here
        // and in computeSerializedSize.
        if (!email.equals("")) {
            output.writeString(1, email);
        }
        if (!emailCode.equals("")) {
            output.writeString(2, emailCode);
        }
        if (!session.equals("")) {
            output.writeString(3, session);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a five-character ASCII email costs 7 bytes, made of tag 0x0A, one length byte
        // and five data bytes.
        if (!email.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, email);
        }
        if (!emailCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, emailCode);
        }
        if (!session.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, session);
        }
        return size;
    }

    @Override
    public VerifyEmailCodeReq mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and dropped; an end-group tag makes skipField
                    // return false and stops decoding at that point.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited), since
                // each tag is the field number times eight plus two.
                case 10: {
                    email = input.readString();
                    break;
                }
                case 18: {
                    emailCode = input.readString();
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
