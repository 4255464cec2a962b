/*
 * Carries an int result code, an error text, a repeated list of StLangInfo sub-messages and a
 * string id, encoded to and decoded from the protobuf wire format by the nano runtime. Fields 1 to
 * 4 are written in number order and skipped at their defaults, and computeSerializedSize mirrors
 * writeTo field for field. mergeFrom overwrites scalars, appends list entries, and stops at end of
 * input or an end-group tag.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLangRsp extends MessageNano {
    /**
     * Lazily built zero-length array that emptyArray() returns.
     */
    private static volatile GetLangRsp[] _emptyArray;
    /**
     * 回包
     */
    public int retcode;
    /**
     * 回包错误信息
     */
    public String errmsg;
    /**
     * 语言列表
     */
    public StLangInfo[] vecLang;
    /**
     * 当前语言
     */
    public String langId;

    public GetLangRsp() {
        clear();
    }

    public static GetLangRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLangRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetLangRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLangRsp(), data);
    }

    public GetLangRsp clear() {
        retcode = 0;
        errmsg = "";
        // vecLang is reset to StLangInfo's shared empty array, not to null.
        vecLang = StLangInfo.emptyArray();
        langId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcodeValue = this.retcode;
        if (retcodeValue != 0) {
            // A retcode of 0 is omitted, so a reader cannot tell 0 from unset; a negative retcode
            // such as -1 takes 11 bytes, one tag byte and ten varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcodeValue);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        StLangInfo[] infos = this.vecLang;
        if (infos != null && infos.length > 0) {
            int i = 0;
            while (true) {
                StLangInfo[] current = this.vecLang;
                if (i >= current.length) {
                    break;
                }
                StLangInfo element = current[i];
                if (element != null) {
                    // Adds tag 26 (field 3, wire type 2), a length prefix and the element's own
                    // size; null entries are left out.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
                i++;
            }
        }
        return !this.langId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.langId) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcodeValue = this.retcode;
        if (retcodeValue != 0) {
            output.writeInt32(1, retcodeValue);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        StLangInfo[] infos = this.vecLang;
        if (infos != null && infos.length > 0) {
            int i = 0;
            while (true) {
                StLangInfo[] current = this.vecLang;
                if (i >= current.length) {
                    break;
                }
                StLangInfo element = current[i];
                if (element != null) {
                    // Each element gets its own tag 26 and no count is written, so a reader learns
                    // the list size by counting repeats.
                    output.writeMessage(3, element);
                }
                i++;
            }
        }
        if (!this.langId.equals("")) {
            output.writeString(4, this.langId);
        }
        super.writeTo(output);
    }

    @Override
    public GetLangRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Sizes the new array from the run of consecutive tag-26 entries plus the elements
                // already held; e.g. one held and two in the run give length 3, with filling
                // starting at index 1.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                StLangInfo[] oldArray = this.vecLang;
                int i = oldArray == null ? 0 : oldArray.length;
                StLangInfo[] newArray = new StLangInfo[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(oldArray, 0, newArray, 0, i);
                }
                // Each pass reads one element and then consumes the tag that starts the next; the
                // last element is read after the loop so the tag following the run stays for the
                // outer readTag.
                while (i < newArray.length - 1) {
                    StLangInfo element = new StLangInfo();
                    newArray[i] = element;
                    input.readMessage(element);
                    input.readTag();
                    i++;
                }
                StLangInfo element2 = new StLangInfo();
                newArray[i] = element2;
                input.readMessage(element2);
                this.vecLang = newArray;
            } else if (tag == 34) {
                // Tag 34 is field 4 with wire type 2.
                this.langId = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static GetLangRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLangRsp().mergeFrom(input);
    }
}
