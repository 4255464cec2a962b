/*
 * Response message carrying a return code, an error message, a repeated list of app detail
 * messages and an integer limit, encoded as protobuf fields 1 to 4. mergeFrom decodes into the
 * existing object: scalar fields keep the last value seen, while apps entries are appended to any
 * already present. writeTo and computeSerializedSize walk the fields in the same order and skip
 * the same defaults (0, empty string, empty array, null element), so the two must stay in step.
 * clear sets those defaults and is run by the constructor.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;

import java.io.IOException;

public final class GetShortCutRsp extends MessageNano {
    private static volatile GetShortCutRsp[] _emptyArray;
    /**
     * Not null after clear; null entries are skipped by both writeTo and computeSerializedSize.
     */
    public AppDetailInfo[] apps;
    public String errmsg;
    public int limit;
    public int retcode;

    public GetShortCutRsp() {
        clear();
    }

    public static GetShortCutRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetShortCutRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetShortCutRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetShortCutRsp(), data);
    }

    public GetShortCutRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // The shared empty array means a response without apps allocates no array of its own.
        this.apps = AppDetailInfo.emptyArray();
        this.limit = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetShortCutRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the end of the input, or of the enclosing length-limited message, has
            // been reached.
            if (tag == 0) {
                return this;
            }
            // A tag is field number times 8 plus wire type: 8 is field 1 as a varint, 18 and 26
            // are fields 2 and 3 length-delimited, 32 is field 4 as a varint.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Looks ahead to count the consecutive tag-26 entries starting here, the current
                // one included, then rewinds, so the array is sized once; e.g. 2 existing apps and
                // 3 incoming give a new array of 5.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                AppDetailInfo[] oldApps = this.apps;
                int length = oldApps == null ? 0 : oldApps.length;
                int newLength = count + length;
                AppDetailInfo[] newApps = new AppDetailInfo[newLength];
                if (length != 0) {
                    // Existing entries are copied first, so a merge appends to apps rather than
                    // replacing it.
                    System.arraycopy(oldApps, 0, newApps, 0, length);
                }
                // The last element is read after the loop, so no input.readTag() call follows it here;
                // the outer loop's call comes next.
                while (length < newLength - 1) {
                    newApps[length] = new AppDetailInfo();
                    input.readMessage(newApps[length]);
                    input.readTag();
                    length++;
                }
                // The final element is read here because its tag was already consumed by the last
                // readTag in the loop, or by the outer loop when only one entry arrived.
                newApps[length] = new AppDetailInfo();
                input.readMessage(newApps[length]);
                this.apps = newApps;
            } else if (tag == 32) {
                this.limit = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        AppDetailInfo[] apps = this.apps;
        // A null or empty array writes nothing; otherwise each non-null app becomes its own
        // field-3 entry.
        if (apps != null && apps.length > 0) {
            int i = 0;
            while (true) {
                AppDetailInfo[] currentApps = this.apps;
                if (i >= currentApps.length) {
                    break;
                }
                AppDetailInfo appDetailInfo = currentApps[i];
                if (appDetailInfo != null) {
                    codedOutputByteBufferNano.writeMessage(3, appDetailInfo);
                }
                i++;
            }
        }
        int limit = this.limit;
        if (limit != 0) {
            codedOutputByteBufferNano.writeInt32(4, limit);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetShortCutRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetShortCutRsp().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Starts from the base class size and adds each field only under the same condition
        // writeTo uses, so the total equals the bytes writeTo emits.
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        AppDetailInfo[] apps = this.apps;
        if (apps != null && apps.length > 0) {
            int i = 0;
            while (true) {
                AppDetailInfo[] currentApps = this.apps;
                if (i >= currentApps.length) {
                    break;
                }
                AppDetailInfo appDetailInfo = currentApps[i];
                if (appDetailInfo != null) {
                    computeSerializedSize = CodedOutputByteBufferNano.computeMessageSize(3, appDetailInfo) + computeSerializedSize;
                }
                i++;
            }
        }
        int limit = this.limit;
        return limit != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, limit) : computeSerializedSize;
    }
}
