/*
 * Response message for the nano protobuf runtime carrying a status code, an error text, a repeated
 * list of RechargeLevel entries and a title stored as field 30. clear() replaces the list with the
 * shared empty array, so the list is never null after construction. mergeFrom appends repeated
 * entries to any already present. computeSerializedSize and writeTo emit each non-null element as
 * its own field 3 record.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * <pre>
 * 获取充值档位返回
 * </pre>
 */
public final class GetRechargeLevelRsp extends MessageNano {

    private static volatile GetRechargeLevelRsp[] _emptyArray;

    public GetRechargeLevelRsp() {
        clear();
    }

    public static GetRechargeLevelRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRechargeLevelRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRechargeLevelRsp clear() {
        retcode = 0;
        errmsg = "";
        // Uses the shared zero-length array, so a cleared message allocates no list.
        rechargeLevels = RechargeLevel.emptyArray();
        rechargeTitle = "";
        cachedSize = -1;
        return this;
    }

    public static GetRechargeLevelRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRechargeLevelRsp(), data);
    }

    public static GetRechargeLevelRsp parseFrom(
        CodedInputByteBufferNano input) throws IOException {
        return new GetRechargeLevelRsp()
            .mergeFrom(input);
    }

    @Override
    public GetRechargeLevelRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // Counts how many field-3 records sit back to back, starting with the tag
                    // already read, then rewinds the input so they can be read below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Existing entries are kept and the new ones are appended after them.
                    int i = rechargeLevels == null ? 0 : rechargeLevels.length;
                    RechargeLevel[] newArray = new RechargeLevel[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(rechargeLevels, 0, newArray, 0, i);
                    }
                    // Each read except the last also consumes the next tag, which is the next
                    // field-3 tag in the run. For example, with 2 entries held and 3 arriving, the
                    // new array holds 5, this loop fills indices 2 and 3, and index 4 is read
                    // after the loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new RechargeLevel();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag, so the outer loop reads
                    // whatever tag follows the run.
                    newArray[i] = new RechargeLevel();
                    input.readMessage(newArray[i]);
                    rechargeLevels = newArray;
                    break;
                }
                // 242 is (30 << 3) | 2, that is field 30 as a length-delimited string.
                case 242: {
                    rechargeTitle = input.readString();
                    break;
                }
            }
        }
    }

    public int retcode;

    public String errmsg;

    public RechargeLevel[] rechargeLevels;

    public String rechargeTitle;

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.rechargeLevels != null && this.rechargeLevels.length > 0) {
            for (int i = 0; i < this.rechargeLevels.length; i++) {
                RechargeLevel element = this.rechargeLevels[i];
                // Null slots in the array are skipped rather than written, here and in writeTo
                // alike, so the sizes agree.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (!this.rechargeTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(30, this.rechargeTitle);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.rechargeLevels != null && this.rechargeLevels.length > 0) {
            for (int i = 0; i < this.rechargeLevels.length; i++) {
                RechargeLevel element = this.rechargeLevels[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!this.rechargeTitle.equals("")) {
            output.writeString(30, this.rechargeTitle);
        }
        super.writeTo(output);
    }
}
