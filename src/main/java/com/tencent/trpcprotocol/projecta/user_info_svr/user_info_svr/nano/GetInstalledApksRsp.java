/*
 * Represents a response carrying a repeated list of InstalledApk messages as field 1, encoded to
 * and decoded from protobuf wire format. clear points the list at the shared array from
 * InstalledApk.emptyArray, so a new message has a non-null, zero-length list. Serialization writes
 * each non-null element as its own length-delimited field-1 entry and skips null slots. Size
 * computation walks the array with the same rule. Parsing appends to any list already present
 * rather than replacing it.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetInstalledApksRsp extends MessageNano {

    private static volatile GetInstalledApksRsp[] _emptyArray;
    /**
     * May contain null slots; these are ignored when sizing and writing, so they are not sent.
     */
    public InstalledApk[] installedApk;

    public GetInstalledApksRsp() {
        clear();
    }

    public static GetInstalledApksRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final GetInstalledApksRsp[] getInstalledApksRspArr = new GetInstalledApksRsp[0];
                    _emptyArray = getInstalledApksRspArr;
                }
            }
        }
        return _emptyArray;
    }

    public static GetInstalledApksRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetInstalledApksRsp(), data);
    }

    public GetInstalledApksRsp clear() {
        this.installedApk = InstalledApk.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        InstalledApk[] installedApkArr = this.installedApk;
        // A null or empty array adds nothing, so a response with no entries has an empty body.
        if (installedApkArr != null && installedApkArr.length > 0) {
            int i = 0;
            while (true) {
                InstalledApk[] installedApkArr2 = this.installedApk;
                if (i >= installedApkArr2.length) {
                    break;
                }
                InstalledApk installedApk = installedApkArr2[i];
                if (installedApk != null) {
                    // Each element adds a tag, a length prefix and that element's own serialized
                    // size.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, installedApk);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        InstalledApk[] installedApkArr = this.installedApk;
        if (installedApkArr != null && installedApkArr.length > 0) {
            int i = 0;
            while (true) {
                InstalledApk[] installedApkArr2 = this.installedApk;
                if (i >= installedApkArr2.length) {
                    break;
                }
                InstalledApk installedApk = installedApkArr2[i];
                if (installedApk != null) {
                    // Array order is kept on the wire, and mergeFrom rebuilds the entries in the
                    // same order.
                    codedOutputByteBufferNano.writeMessage(1, installedApk);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetInstalledApksRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetInstalledApksRsp().mergeFrom(input);
    }

    @Override
    public GetInstalledApksRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s != 10) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                // Count the consecutive repeated entries and grow the array once
                int a = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                InstalledApk[] installedApkArr = this.installedApk;
                int length = installedApkArr == null ? 0 : installedApkArr.length;
                // Example: with 2 existing entries and 3 consecutive ones ahead, the array grows
                // to 5. The old 2 are copied into slots 0 and 1, the loop fills slots 2 and 3, and
                // slot 4 is read after the loop.
                int i = a + length;
                InstalledApk[] installedApkArr2 = new InstalledApk[i];
                if (length != 0) {
                    System.arraycopy(installedApkArr, 0, installedApkArr2, 0, length);
                }
                // Every entry but the last is followed by a call to input.readTag(); the last is read
                // outside the loop, so the next such call is left to the outer loop.
                while (length < i - 1) {
                    installedApkArr2[length] = new InstalledApk();
                    input.readMessage(installedApkArr2[length]);
                    input.readTag();
                    length++;
                }
                installedApkArr2[length] = new InstalledApk();
                input.readMessage(installedApkArr2[length]);
                // The larger array is stored only once all its slots are read, so if readMessage
                // throws, the field keeps its earlier contents.
                this.installedApk = installedApkArr2;
            }
        }
    }
}
