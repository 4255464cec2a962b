/*
 * Represents a request with four strings, encoded to and decoded from protobuf wire format via the
 * nano runtime: qimei (field 1), scene (field 2), moduleCode (field 3) and groupKey (field 4). The
 * field numbers, not the declaration order, fix the layout. writeTo emits fields in number order,
 * and mergeFrom accepts them in any order by dispatching on each tag. clear() gives every field
 * the empty string, and any field left empty is neither counted nor written.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetUserExpInfoReq extends MessageNano {

    private static volatile GetUserExpInfoReq[] _emptyArray;
    public String groupKey;
    public String moduleCode;
    public String qimei;
    public String scene;

    public GetUserExpInfoReq() {
        clear();
    }

    public static GetUserExpInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final GetUserExpInfoReq[] getUserExpInfoReqArr = new GetUserExpInfoReq[0];
                    _emptyArray = getUserExpInfoReqArr;
                }
            }
        }
        return _emptyArray;
    }

    public static GetUserExpInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserExpInfoReq(), data);
    }

    public GetUserExpInfoReq clear() {
        this.qimei = "";
        this.scene = "";
        this.moduleCode = "";
        this.groupKey = "";
        // -1 drops any cached size so it is recomputed from the reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.qimei.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.qimei);
        }
        if (!this.scene.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.scene);
        }
        if (!this.moduleCode.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.moduleCode);
        }
        // Sums each non-empty field's tag, length prefix and UTF-8 bytes; e.g. scene "home" adds 1
        // + 1 + 4 = 6 bytes. The total must match what writeTo emits.
        return !this.groupKey.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.groupKey) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.qimei.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.qimei);
        }
        if (!this.scene.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.scene);
        }
        if (!this.moduleCode.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.moduleCode);
        }
        if (!this.groupKey.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.groupKey);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetUserExpInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserExpInfoReq().mergeFrom(input);
    }

    @Override
    public GetUserExpInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                this.qimei = input.readString();
            } else if (s == 18) {
                this.scene = input.readString();
            } else if (s != 26) {
                // Tags 26 and 34 are fields 3 and 4, both length-delimited: 26 goes to moduleCode
                // in the outer else and 34 to groupKey in the inner one. Other tags are skipped,
                // an end-group tag stops the parse, and a field seen twice keeps its last value.
                if (s != 34) {
                    if (!input.skipField(s)) {
                        return this;
                    }
                } else {
                    this.groupKey = input.readString();
                }
            } else {
                this.moduleCode = input.readString();
            }
        }
    }
}
