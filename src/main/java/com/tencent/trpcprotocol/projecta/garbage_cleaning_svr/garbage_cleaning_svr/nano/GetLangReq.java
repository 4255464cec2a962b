/*
 * Holds a repeated list of StLang sub-messages, a string id and an int type, and encodes and
 * decodes them through the nano protobuf runtime. Encoding leaves out null list entries and
 * scalars at their defaults, with computeSerializedSize and writeTo following identical rules.
 * Decoding appends newly read StLang objects to vecLang, overwrites the scalars, and stops at tag
 * 0 or an end-group tag.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLangReq extends MessageNano {
    private static volatile GetLangReq[] _emptyArray;
    /**
     * Field 1; each non-null element is written as a separate length-delimited entry, and nulls
     * are left out of both the size and the output.
     */
    public StLang[] vecLang;
    public String langId;
    public int type;

    public GetLangReq() {
        clear();
    }

    /**
     * Lazily creates one zero-length array under the runtime's shared init lock, then returns that
     * same array on every later call.
     */
    public static GetLangReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLangReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetLangReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLangReq(), data);
    }

    public GetLangReq clear() {
        // Uses StLang's shared empty array rather than null, so a cleared message has zero
        // elements.
        vecLang = StLang.emptyArray();
        langId = "";
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        StLang[] langs = this.vecLang;
        if (langs != null && langs.length > 0) {
            int i = 0;
            while (true) {
                StLang[] current = this.vecLang;
                if (i >= current.length) {
                    break;
                }
                StLang element = current[i];
                if (element != null) {
                    // computeMessageSize counts the tag, the length prefix and the element's own
                    // size, so each nested StLang's size is part of this total.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }
        if (!this.langId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.langId);
        }
        int typeValue = this.type;
        // type adds bytes only when non-zero; e.g. type 3 adds one tag byte and one value byte.
        return typeValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, typeValue) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        StLang[] langs = this.vecLang;
        if (langs != null && langs.length > 0) {
            int i = 0;
            while (true) {
                StLang[] current = this.vecLang;
                if (i >= current.length) {
                    break;
                }
                StLang element = current[i];
                if (element != null) {
                    // Applies the same null skip as computeSerializedSize, keeping the written
                    // length equal to the computed one.
                    output.writeMessage(1, element);
                }
                i++;
            }
        }
        if (!this.langId.equals("")) {
            output.writeString(2, this.langId);
        }
        int typeValue = this.type;
        if (typeValue != 0) {
            output.writeInt32(3, typeValue);
        }
        super.writeTo(output);
    }

    @Override
    public GetLangReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Tag 10 is field 1 with wire type 2; arrayLength counts the run of consecutive
                // tag-10 entries starting with the one just read, so a single resize covers them
                // all.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                StLang[] oldArray = this.vecLang;
                int i = oldArray == null ? 0 : oldArray.length;
                StLang[] newArray = new StLang[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(oldArray, 0, newArray, 0, i);
                }
                // Each element is a fresh StLang filled by readMessage, which reads its length
                // prefix and merges within it; readTag then consumes the next tag-10. The final
                // element is read outside the loop so the tag after it is left for the outer loop.
                while (i < newArray.length - 1) {
                    StLang element = new StLang();
                    newArray[i] = element;
                    input.readMessage(element);
                    input.readTag();
                    i++;
                }
                StLang element2 = new StLang();
                newArray[i] = element2;
                input.readMessage(element2);
                this.vecLang = newArray;
            } else if (tag == 18) {
                this.langId = input.readString();
            } else if (tag == 24) {
                this.type = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static GetLangReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLangReq().mergeFrom(input);
    }
}
