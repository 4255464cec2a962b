/*
 * Holds a request with one int and two strings, named source, packageName and key, and converts it
 * to and from protobuf wire bytes through the nano runtime. The constructor calls clear, so a new
 * object starts at defaults. computeSerializedSize and writeTo test the same conditions, so the
 * bytes written match the size reported. mergeFrom reads tags until the input ends and overwrites
 * each field it meets. A zero int or an empty string is treated as absent and is never written, so
 * it decodes back to the same default.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetVpnCardReq extends MessageNano {

    /**
     * One zero-length array shared by all callers and created under the runtime's lazy-init lock;
     * volatile lets the unlocked first check in emptyArray see a fully built array.
     */
    private static volatile GetVpnCardReq[] _emptyArray;


    public static GetVpnCardReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetVpnCardReq[0];
                }
            }
        }

        return _emptyArray;
    }


    public int source;
    
    /**
     * Must not be null, because sizing and writing call equals on it and would throw
     * NullPointerException.
     */
    public String packageName;
    
    public String key;


    public GetVpnCardReq() {

        clear();
    }

    public static GetVpnCardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetVpnCardReq(), data);
    }

    
    public GetVpnCardReq clear() {

        this.source = 0;
        this.packageName = "";
        this.key = "";
        // -1 marks any earlier size as stale, so the next size query recomputes it from the reset
        // fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.source != 0) {
            // Example: source 5 costs one tag byte plus one value byte, so 2 bytes. A negative
            // int32 is sign-extended to a 10-byte varint, so it costs 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.source);
        }

        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }

        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.key);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.source != 0) {
            output.writeInt32(1, this.source);
        }

        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }

        if (!this.key.equals("")) {
            output.writeString(3, this.key);
        }

        super.writeTo(output);
    }

    @Override
    public GetVpnCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // readTag returns 0 once the input is used up, which ends the loop. A tag is the field
            // number shifted left by three bits plus the wire type, so 8 is field 1 as a varint,
            // and 18 and 26 are fields 2 and 3 as length-delimited strings.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.source = input.readInt32();
                    break;
                case 18:
                    this.packageName = input.readString();
                    break;
                case 26:
                    this.key = input.readString();
                    break;
                default:
                    // Tags not listed above are skipped, so extra fields are dropped instead of
                    // failing the parse. skipField returns false on an end-group tag, which ends
                    // this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static GetVpnCardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetVpnCardReq()).mergeFrom(input);
    }
}
