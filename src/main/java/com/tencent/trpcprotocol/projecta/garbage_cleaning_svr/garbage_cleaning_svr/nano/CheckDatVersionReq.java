/*
 * Request message carrying a list of ClientConfInfo entries (field 1), an int update type (field
 * 2) and an optional nested AuthInfo (field 3), encoded as a protobuf nano message. Serialization
 * walks the list skipping null slots, then writes the update type if non-zero and the AuthInfo if
 * present. mergeFrom appends list entries from the input to any already held, merges repeated
 * AuthInfo occurrences into one object and keeps the last updateType.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckDatVersionReq extends MessageNano {
    /**
     * Lazily built zero-length array shared by every caller, guarded by the library-wide lazy-init
     * lock.
     */
    private static volatile CheckDatVersionReq[] _emptyArray;
    public AuthInfo authInfo;
    public int updateType;
    public ClientConfInfo[] vecInfo;

    public static CheckDatVersionReq[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckDatVersionReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * vecInfo defaults to ClientConfInfo's shared empty array rather than null, and authInfo
     * defaults to null, which both serializers treat as not sent.
     */
    public CheckDatVersionReq clear() {
        this.vecInfo = ClientConfInfo.emptyArray();
        this.updateType = 0;
        this.authInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ClientConfInfo[] clientConfInfoArr = this.vecInfo;
        if (clientConfInfoArr != null && clientConfInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ClientConfInfo[] clientConfInfoArr2 = this.vecInfo;
                if (i >= clientConfInfoArr2.length) {
                    break;
                }
                ClientConfInfo clientConfInfo = clientConfInfoArr2[i];
                if (clientConfInfo != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, clientConfInfo);
                }
                i++;
            }
        }
        int updateType = this.updateType;
        if (updateType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, updateType);
        }
        AuthInfo authInfo = this.authInfo;
        return authInfo != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, authInfo) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ClientConfInfo[] clientConfInfoArr = this.vecInfo;
        if (clientConfInfoArr != null && clientConfInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ClientConfInfo[] clientConfInfoArr2 = this.vecInfo;
                if (i >= clientConfInfoArr2.length) {
                    break;
                }
                ClientConfInfo clientConfInfo = clientConfInfoArr2[i];
                if (clientConfInfo != null) {
                    codedOutputByteBufferNano.writeMessage(1, clientConfInfo);
                }
                i++;
            }
        }
        int updateType = this.updateType;
        if (updateType != 0) {
            codedOutputByteBufferNano.writeInt32(2, updateType);
        }
        AuthInfo authInfo = this.authInfo;
        if (authInfo != null) {
            codedOutputByteBufferNano.writeMessage(3, authInfo);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public CheckDatVersionReq() {
        clear();
    }

    public static CheckDatVersionReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CheckDatVersionReq().mergeFrom(codedInputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CheckDatVersionReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (!codedInputByteBufferNano.skipField(tag)) {
                                return this;
                            }
                        } else {
                            // Reusing an existing AuthInfo means a second occurrence merges into
                            // the first instead of replacing it.
                            if (this.authInfo == null) {
                                this.authInfo = new AuthInfo();
                            }
                            codedInputByteBufferNano.readMessage(this.authInfo);
                        }
                    } else {
                        this.updateType = codedInputByteBufferNano.readInt32();
                    }
                } else {
                    // getRepeatedFieldArrayLength counts how many field-1 entries sit back to
                    // back, starting with the tag just read, so the count is at least 1; it does
                    // not consume them. Example: with 2 entries already held and 3 consecutive
                    // ones on the wire, the new array has 5 slots. Slots 2 and 3 are filled in the
                    // loop, each followed by readTag to consume the next field-1 tag. Slot 4 is
                    // filled after the loop without reading a tag, which leaves the following tag
                    // for the outer loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                    ClientConfInfo[] clientConfInfoArr = this.vecInfo;
                    int length = clientConfInfoArr == null ? 0 : clientConfInfoArr.length;
                    // Grows the list by copying into a new array, so the previous array object is
                    // not written to.
                    ClientConfInfo[] clientConfInfoArr2 = new ClientConfInfo[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(clientConfInfoArr, 0, clientConfInfoArr2, 0, length);
                    }
                    while (length < clientConfInfoArr2.length - 1) {
                        clientConfInfoArr2[length] = new ClientConfInfo();
                        codedInputByteBufferNano.readMessage(clientConfInfoArr2[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    clientConfInfoArr2[length] = new ClientConfInfo();
                    codedInputByteBufferNano.readMessage(clientConfInfoArr2[length]);
                    this.vecInfo = clientConfInfoArr2;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Same as the stream overload, but for a complete byte array.
     */
    public static CheckDatVersionReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckDatVersionReq(), bytes);
    }
}
