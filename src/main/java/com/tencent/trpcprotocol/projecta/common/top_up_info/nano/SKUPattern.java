/*
 * Carries three colour strings, start, end and stroke at fields 1 to 3, as a protobuf message
 * serialized through the nano runtime, with empty strings treated as absent both when sizing and
 * when writing; TopUpInfo holds it as field 13.
 */
package com.tencent.trpcprotocol.projecta.common.top_up_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SKUPattern extends MessageNano {
    /**
     * Shared zero-length array, built once by double-checked locking in emptyArray.
     */
    private static volatile SKUPattern[] _emptyArray;
    public String endColor;
    public String startColor;
    public String strokeColor;

    public SKUPattern() {
        clear();
    }

    public static SKUPattern[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SKUPattern[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SKUPattern parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SKUPattern(), data);
    }

    /**
     * Every string is reset to "" so the equals calls in the size and write methods never meet
     * null; -1 forces the next size request to recompute.
     */
    public SKUPattern clear() {
        this.startColor = "";
        this.endColor = "";
        this.strokeColor = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.startColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.startColor);
        }
        if (!this.endColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.endColor);
        }
        // An empty strokeColor contributes nothing, mirroring the check in writeTo; any mismatch
        // would make an enclosing length prefix disagree with the bytes written.
        if (this.strokeColor.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.strokeColor);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.startColor.equals("")) {
            output.writeString(1, this.startColor);
        }
        if (!this.endColor.equals("")) {
            output.writeString(2, this.endColor);
        }
        if (!this.strokeColor.equals("")) {
            output.writeString(3, this.strokeColor);
        }
        super.writeTo(output);
    }

    public static SKUPattern parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SKUPattern().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public SKUPattern mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; a field seen twice keeps
            // its last value.
            if (tag == 10) {
                this.startColor = input.readString();
            } else if (tag == 18) {
                this.endColor = input.readString();
            } else if (tag == 26) {
                this.strokeColor = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
