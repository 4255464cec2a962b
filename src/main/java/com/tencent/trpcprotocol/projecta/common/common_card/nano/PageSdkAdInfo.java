/*
 * Wraps a list of ModuleSdkAdInfo messages as field 1 and converts it to and from the protocol
 * buffer wire format. It is the outer layer of the ad types here: each module carries SdkAdInfo
 * entries. clear gives it a shared empty array. Size and write both skip null entries, and
 * mergeFrom appends parsed modules to any array already present.
 */
package com.tencent.trpcprotocol.projecta.common.common_card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PageSdkAdInfo extends MessageNano {
    private static volatile PageSdkAdInfo[] _emptyArray;
    public ModuleSdkAdInfo[] moduleAds;

    public PageSdkAdInfo() {
        clear();
    }

    public static PageSdkAdInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PageSdkAdInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PageSdkAdInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PageSdkAdInfo(), bArr);
    }

    public PageSdkAdInfo clear() {
        // An empty list is an empty array, not null. The shared zero-length array means a reset
        // allocates nothing.
        this.moduleAds = ModuleSdkAdInfo.emptyArray();
        // Marks the cached size unknown, so the next size query recomputes it instead of returning
        // a figure from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ModuleSdkAdInfo[] moduleSdkAdInfoArr = this.moduleAds;
        // Null and empty arrays add nothing. Each non-null module adds 1 tag byte, a varint length
        // and the module's own size, so a 20-byte module costs 22.
        if (moduleSdkAdInfoArr == null || moduleSdkAdInfoArr.length <= 0) {
            return computeSerializedSize;
        }
        int i = 0;
        while (true) {
            ModuleSdkAdInfo[] moduleSdkAdInfoArr2 = this.moduleAds;
            if (i >= moduleSdkAdInfoArr2.length) {
                return computeSerializedSize;
            }
            ModuleSdkAdInfo moduleSdkAdInfo = moduleSdkAdInfoArr2[i];
            if (moduleSdkAdInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, moduleSdkAdInfo);
            }
            i++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ModuleSdkAdInfo[] moduleSdkAdInfoArr = this.moduleAds;
        // Must write the same entries that computeSerializedSize counts. An enclosing message
        // prefixes this one with that size, so any mismatch corrupts the stream.
        if (moduleSdkAdInfoArr != null && moduleSdkAdInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ModuleSdkAdInfo[] moduleSdkAdInfoArr2 = this.moduleAds;
                if (i >= moduleSdkAdInfoArr2.length) {
                    break;
                }
                ModuleSdkAdInfo moduleSdkAdInfo = moduleSdkAdInfoArr2[i];
                if (moduleSdkAdInfo != null) {
                    codedOutputByteBufferNano.writeMessage(1, moduleSdkAdInfo);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static PageSdkAdInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PageSdkAdInfo().mergeFrom(input);
    }

    @Override
    public PageSdkAdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Only tag 10 (field 1, length-delimited) is known. Other tags are skipped and
            // dropped, and skipField returning false on an end-group tag ends the parse.
            if (s != 10) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                // Sizes the new array once from the run of consecutive tag-10 entries, read ahead
                // without consuming them. Example: an empty array and 1 entry give length 1. The
                // while loop then doesn't run, and the single module is read after it with no
                // extra readTag.
                int a = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                ModuleSdkAdInfo[] moduleSdkAdInfoArr = this.moduleAds;
                int length = moduleSdkAdInfoArr == null ? 0 : moduleSdkAdInfoArr.length;
                int i = a + length;
                ModuleSdkAdInfo[] moduleSdkAdInfoArr2 = new ModuleSdkAdInfo[i];
                if (length != 0) {
                    System.arraycopy(moduleSdkAdInfoArr, 0, moduleSdkAdInfoArr2, 0, length);
                }
                // Every element but the last is followed by an input.readTag() call. The last is read
                // after the loop, so the outer loop makes the next call.
                while (length < i - 1) {
                    moduleSdkAdInfoArr2[length] = new ModuleSdkAdInfo();
                    input.readMessage(moduleSdkAdInfoArr2[length]);
                    input.readTag();
                    length++;
                }
                moduleSdkAdInfoArr2[length] = new ModuleSdkAdInfo();
                input.readMessage(moduleSdkAdInfoArr2[length]);
                this.moduleAds = moduleSdkAdInfoArr2;
            }
        }
    }
}
