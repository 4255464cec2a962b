/*
 * Holds a repeated list of UpdateInfo messages as protobuf nano field 1 and converts it to and
 * from wire bytes. computeSerializedSize() and writeTo() visit the array in the same order and
 * skip null entries, so the computed size matches the written bytes. mergeFrom() appends parsed
 * entries after existing ones, so the parseFrom() helpers begin from a fresh, cleared instance.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetUpdateReq extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray(); volatile so the double-checked
     * lock publishes it across threads.
     */
    private static volatile GetUpdateReq[] _emptyArray;
    public UpdateInfo[] updates;

    /**
     * Checks again inside the shared library lock so concurrent first calls create only one array.
     */
    public static GetUpdateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUpdateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetUpdateReq() {
        clear();
    }

    public GetUpdateReq clear() {
        // A cleared message holds the shared empty array rather than null; the null checks below
        // still cover callers who set the public field to null.
        this.updates = UpdateInfo.emptyArray();
        // -1 flags the cached size as stale so it is recomputed before next use.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        UpdateInfo[] updateInfoArr = this.updates;
        if (updateInfoArr != null && updateInfoArr.length > 0) {
            int i2 = 0;
            while (true) {
                UpdateInfo[] updateInfoArr2 = this.updates;
                if (i2 >= updateInfoArr2.length) {
                    break;
                }
                UpdateInfo updateInfo = updateInfoArr2[i2];
                if (updateInfo != null) {
                    // Each non-null entry adds its field-1 tag, length prefix and nested message
                    // size.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, updateInfo);
                }
                i2++;
            }
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        UpdateInfo[] updateInfoArr = this.updates;
        if (updateInfoArr != null && updateInfoArr.length > 0) {
            int i2 = 0;
            while (true) {
                UpdateInfo[] updateInfoArr2 = this.updates;
                if (i2 >= updateInfoArr2.length) {
                    break;
                }
                UpdateInfo updateInfo = updateInfoArr2[i2];
                if (updateInfo != null) {
                    codedOutputByteBufferNano.writeMessage(1, updateInfo);
                }
                i2++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetUpdateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUpdateReq().mergeFrom(input);
    }

    public static GetUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUpdateReq(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetUpdateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited; other tags are skipped, and a false return from
            // skipField stops parsing.
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Counts the consecutive field-1 entries starting here, so the array is resized
                // once per run. Example: with 1 entry held and a run of 2, the new array has 3
                // slots, slot 0 is copied, and the loop reads slots 1 and 2.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                UpdateInfo[] updateInfoArr = this.updates;
                int length = updateInfoArr == null ? 0 : updateInfoArr.length;
                UpdateInfo[] updateInfoArr2 = new UpdateInfo[length + count];
                if (length != 0) {
                    System.arraycopy(updateInfoArr, 0, updateInfoArr2, 0, length);
                }
                while (true) {
                    // input.readTag() is called between entries but not after the last one. updates is
                    // replaced only after every slot holds a new UpdateInfo.
                    int i2 = length + 1;
                    // In that example, length 1 gives i2 2 below 3, so slot 1 is read; then length
                    // 2 gives i2 3, and the else branch reads slot 2.
                    if (i2 < updateInfoArr2.length) {
                        updateInfoArr2[length] = new UpdateInfo();
                        input.readMessage(updateInfoArr2[length]);
                        input.readTag();
                        length = i2;
                    } else {
                        updateInfoArr2[length] = new UpdateInfo();
                        input.readMessage(updateInfoArr2[length]);
                        this.updates = updateInfoArr2;
                        break;
                    }
                }
            }
        }
    }
}
