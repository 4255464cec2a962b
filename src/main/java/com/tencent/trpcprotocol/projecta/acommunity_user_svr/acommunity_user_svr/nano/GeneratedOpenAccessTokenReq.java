/*
 * Builds a request of five strings (request id, package name, app id, app sign and token) and
 * converts it to and from the protobuf nano wire format. Each string is left off the wire when it
 * equals the empty default. computeSerializedSize() and writeTo() must test the same conditions in
 * the same order, or the reported size will not match the bytes written. mergeFrom() assigns
 * strings by tag, and the two parseFrom() overloads run it on a fresh instance for a byte array or
 * a coded stream.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GeneratedOpenAccessTokenReq extends MessageNano {

    /**
     * A shared zero-length array, created once on first use under the library's lazy-init lock and
     * published through the volatile field.
     */
    private static volatile GeneratedOpenAccessTokenReq[] _emptyArray;

    /**
     * None of these strings may be null, because every emptiness check calls equals on the field
     * itself.
     */
    public String requestId;
    public String packageName;
    public String appId;
    public String appSign;
    public String token;

    public GeneratedOpenAccessTokenReq() {
        clear();
    }

    public static GeneratedOpenAccessTokenReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GeneratedOpenAccessTokenReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GeneratedOpenAccessTokenReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GeneratedOpenAccessTokenReq(), data);
    }

    public GeneratedOpenAccessTokenReq clear() {
        this.requestId = "";
        this.packageName = "";
        this.appId = "";
        this.appSign = "";
        this.token = "";
        // -1 marks the cached size as unknown, so a later size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.requestId.equals("")) {
            // Each present string costs one tag byte, a varint length and its UTF-8 bytes. For
            // example, a 10-character ASCII requestId adds 1 + 1 + 10 = 12 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.requestId);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        if (!this.appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.appId);
        }
        if (!this.appSign.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.appSign);
        }
        if (!this.token.equals("")) {
            // The token is the last field, so returning here gives the same result as adding its
            // size and falling through.
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.token);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order, the same order used for sizing.
        if (!this.requestId.equals("")) {
            output.writeString(1, this.requestId);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        if (!this.appId.equals("")) {
            output.writeString(3, this.appId);
        }
        if (!this.appSign.equals("")) {
            output.writeString(4, this.appSign);
        }
        if (!this.token.equals("")) {
            output.writeString(5, this.token);
        }
        super.writeTo(output);
    }

    public static GeneratedOpenAccessTokenReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GeneratedOpenAccessTokenReq().mergeFrom(input);
    }

    @Override
    public GeneratedOpenAccessTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2: the field number shifted
            // left three bits, plus 2. If a field repeats in the input, the later value overwrites
            // the earlier one.
            if (tag == 10) {
                this.requestId = input.readString();
            } else if (tag == 18) {
                this.packageName = input.readString();
            } else if (tag == 26) {
                this.appId = input.readString();
            } else if (tag == 34) {
                this.appSign = input.readString();
            } else if (tag == 42) {
                this.token = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
