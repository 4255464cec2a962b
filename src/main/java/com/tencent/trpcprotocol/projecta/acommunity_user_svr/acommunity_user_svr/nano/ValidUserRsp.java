/*
 * Carries a reply made of a return code, an error message and an optional nested UserInfo, and
 * encodes it to or decodes it from protobuf wire format. The constructor runs clear() to set
 * defaults. writeTo and computeSerializedSize must test the same fields so that the cached size
 * matches the bytes written. mergeFrom reads tags until the input ends.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ValidUserRsp extends MessageNano {

    /**
     * Created once on first use; volatile and the second null check inside the lock stop two
     * threads from publishing different arrays.
     */
    private static volatile ValidUserRsp[] _emptyArray;
    
    public int retcode;

    
    public String errmsg;

    
    public UserInfo user;

    
    public static ValidUserRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ValidUserRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public ValidUserRsp() {
        clear();
    }

    
    public static ValidUserRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ValidUserRsp(), data);
    }

    public static ValidUserRsp parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ValidUserRsp().mergeFrom(input);
    }

    
    public ValidUserRsp clear() {
        retcode = 0;
        errmsg = "";
        user = null;
        // Minus one marks the cached size stale, so it is recomputed after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero, empty and null values are not written, so a decoded default cannot be told apart
        // from an absent field.
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (user != null) {
            output.writeMessage(3, user);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: retcode 5 adds 2 bytes (tag 0x08 and a one-byte value), and errmsg "ok" adds 4
        // bytes (tag, length and two characters), giving 6 in total.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, user);
        }
        return size;
    }

    @Override
    public ValidUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number times eight plus the wire type: 8 is field 1 as a
            // varint, and 18 and 26 are fields 2 and 3 as length-delimited values. A tag of 0
            // means the input has ended.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // An existing user is reused, so a repeated field 3 merges into it rather than
                    // replacing it.
                    if (user == null) {
                        user = new UserInfo();
                    }
                    input.readMessage(user);
                    break;
                }
            }
        }
    }
}
