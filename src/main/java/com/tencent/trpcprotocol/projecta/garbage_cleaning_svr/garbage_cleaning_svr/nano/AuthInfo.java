/*
 * Holds a set of client identification values as a protobuf nano message and converts it to and
 * from the protobuf wire format; there are six long fields and two strings. clear() sets every
 * field to its default. computeSerializedSize() and writeTo() both skip any field still at that
 * default, so a zero or empty value sent on the wire cannot be told apart from one never set.
 * mergeFrom() reads tags until the end of input. The two parseFrom overloads build a fresh
 * instance and hand it to mergeFrom.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AuthInfo extends MessageNano {
    /**
     * Shared zero-length array, created once on the first call to emptyArray(). It is volatile so
     * that a thread seeing it non-null also sees the finished array.
     */
    private static volatile AuthInfo[] _emptyArray;
    public long authType;
    public long buildno;
    public String channel;
    public long platform;
    public long product;
    public long subplatform;
    public String version;

    /**
     * The second null check inside the lock stops two racing threads from each creating an array,
     * so every caller gets the same instance.
     */
    public static AuthInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new AuthInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Restores defaults: 0 for the numbers and "" for the strings, never null. Both serializers
     * call equals("") on the strings, so a null version or channel would throw
     * NullPointerException. Setting cachedSize to -1 marks any earlier size as stale.
     */
    public AuthInfo clear() {
        this.platform = 0L;
        this.subplatform = 0L;
        this.product = 0L;
        this.version = "";
        this.channel = "";
        this.buildno = 0L;
        this.authType = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long platform = this.platform;
        if (platform != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, platform);
        }
        long subplatform = this.subplatform;
        if (subplatform != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, subplatform);
        }
        long product = this.product;
        if (product != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, product);
        }
        if (!this.version.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.version);
        }
        if (!this.channel.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.channel);
        }
        long buildno = this.buildno;
        if (buildno != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, buildno);
        }
        long authType = this.authType;
        return authType != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(7, authType) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long platform = this.platform;
        if (platform != 0) {
            codedOutputByteBufferNano.writeInt64(1, platform);
        }
        long subplatform = this.subplatform;
        if (subplatform != 0) {
            codedOutputByteBufferNano.writeInt64(2, subplatform);
        }
        long product = this.product;
        if (product != 0) {
            codedOutputByteBufferNano.writeInt64(3, product);
        }
        if (!this.version.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.version);
        }
        if (!this.channel.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.channel);
        }
        long buildno = this.buildno;
        if (buildno != 0) {
            codedOutputByteBufferNano.writeInt64(6, buildno);
        }
        long authType = this.authType;
        if (authType != 0) {
            codedOutputByteBufferNano.writeInt64(7, authType);
        }
        // Appends whatever the base class writes after the known fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    public AuthInfo() {
        clear();
    }

    /**
     * Parses into a new instance, so any field absent from the input stays at its clear() default.
     */
    public static AuthInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new AuthInfo().mergeFrom(codedInputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AuthInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 48) {
                                        if (tag != 56) {
                                            if (!codedInputByteBufferNano.skipField(tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.authType = codedInputByteBufferNano.readInt64();
                                        }
                                    } else {
                                        this.buildno = codedInputByteBufferNano.readInt64();
                                    }
                                } else {
                                    this.channel = codedInputByteBufferNano.readString();
                                }
                            } else {
                                this.version = codedInputByteBufferNano.readString();
                            }
                        } else {
                            this.product = codedInputByteBufferNano.readInt64();
                        }
                    } else {
                        this.subplatform = codedInputByteBufferNano.readInt64();
                    }
                } else {
                    this.platform = codedInputByteBufferNano.readInt64();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Reads a whole byte array; read errors surface as InvalidProtocolBufferNanoException rather
     * than IOException.
     */
    public static AuthInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuthInfo(), bytes);
    }
}
