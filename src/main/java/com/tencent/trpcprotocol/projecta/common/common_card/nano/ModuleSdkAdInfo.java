/*
 * Holds one module's list of SdkAdInfo ads plus a module id, module name and integer position, and
 * converts it to and from the protocol buffer wire format. The constructor calls clear, so a new
 * instance starts with empty strings and an empty array rather than nulls. computeSerializedSize
 * and writeTo skip the same default values. mergeFrom reads fields back by tag and appends ads to
 * any already held.
 */
package com.tencent.trpcprotocol.projecta.common.common_card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModuleSdkAdInfo extends MessageNano {
    /**
     * Built at most once. It is volatile so the unlocked check in emptyArray only sees a fully
     * created array.
     */
    private static volatile ModuleSdkAdInfo[] _emptyArray;
    public String moduleId;
    public SdkAdInfo[] ads;
    public String moduleName;
    public int pos;

    public ModuleSdkAdInfo() {
        clear();
    }

    public static ModuleSdkAdInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModuleSdkAdInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ModuleSdkAdInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModuleSdkAdInfo(), bArr);
    }

    public ModuleSdkAdInfo clear() {
        this.moduleId = "";
        this.ads = SdkAdInfo.emptyArray();
        this.moduleName = "";
        this.pos = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Fields holding their default are left off the wire, so an empty moduleId and one never
        // set parse back the same. Example: moduleId "abc" costs 1 tag byte, 1 length byte and 3
        // bytes of text, 5 in all.
        if (!this.moduleId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.moduleId);
        }
        SdkAdInfo[] sdkAdInfoArr = this.ads;
        if (sdkAdInfoArr != null && sdkAdInfoArr.length > 0) {
            int i = 0;
            while (true) {
                SdkAdInfo[] sdkAdInfoArr2 = this.ads;
                if (i >= sdkAdInfoArr2.length) {
                    break;
                }
                SdkAdInfo sdkAdInfo = sdkAdInfoArr2[i];
                // Null entries are skipped here and in writeTo alike, so the sum matches what is
                // written. Each ad costs its tag, a varint length and its own size.
                if (sdkAdInfo != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, sdkAdInfo);
                }
                i++;
            }
        }
        if (!this.moduleName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.moduleName);
        }
        // pos 1 costs 2 bytes (tag and value). Any negative pos costs 11, because int32 is
        // sign-extended to a 10-byte varint.
        if (this.pos != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.pos);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.moduleId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.moduleId);
        }
        SdkAdInfo[] sdkAdInfoArr = this.ads;
        if (sdkAdInfoArr != null && sdkAdInfoArr.length > 0) {
            int i = 0;
            while (true) {
                SdkAdInfo[] sdkAdInfoArr2 = this.ads;
                if (i >= sdkAdInfoArr2.length) {
                    break;
                }
                SdkAdInfo sdkAdInfo = sdkAdInfoArr2[i];
                if (sdkAdInfo != null) {
                    codedOutputByteBufferNano.writeMessage(2, sdkAdInfo);
                }
                i++;
            }
        }
        if (!this.moduleName.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.moduleName);
        }
        if (this.pos != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.pos);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ModuleSdkAdInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ModuleSdkAdInfo().mergeFrom(input);
    }

    @Override
    public ModuleSdkAdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input. A tag is field number times 8 plus wire type,
            // so 10, 18 and 26 are fields 1 to 3 as length-delimited data and 32 is field 4 as a
            // varint.
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                this.moduleId = input.readString();
            } else if (s == 18) {
                // Counts the run of consecutive field-2 entries without consuming them, so the
                // array grows once and existing ads are kept. Example: 2 held ads and 3 entries in
                // a row give an array of 5, with the new ads at indexes 2 to 4.
                int a = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                SdkAdInfo[] sdkAdInfoArr = this.ads;
                int length = sdkAdInfoArr == null ? 0 : sdkAdInfoArr.length;
                int i = a + length;
                SdkAdInfo[] sdkAdInfoArr2 = new SdkAdInfo[i];
                if (length != 0) {
                    System.arraycopy(sdkAdInfoArr, 0, sdkAdInfoArr2, 0, length);
                }
                // Every element but the last is followed by an input.readTag() call. The last is read
                // after the loop, so the outer loop makes the next call itself.
                while (length < i - 1) {
                    sdkAdInfoArr2[length] = new SdkAdInfo();
                    input.readMessage(sdkAdInfoArr2[length]);
                    input.readTag();
                    length++;
                }
                sdkAdInfoArr2[length] = new SdkAdInfo();
                input.readMessage(sdkAdInfoArr2[length]);
                this.ads = sdkAdInfoArr2;
            } else if (s == 32) {
                this.pos = input.readInt32();
            } else if (s != 26) {
                // Unknown fields are read past and not stored anywhere. skipField returns false on
                // an end-group tag, which ends this message.
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.moduleName = input.readString();
            }
        }
    }
}
