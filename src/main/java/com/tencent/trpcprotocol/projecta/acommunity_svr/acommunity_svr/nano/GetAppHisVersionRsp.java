/*
 * Holds a return code, an error message and a list of app-detail records, and serializes them as
 * fields 1, 2 and 3 in protobuf nano form. Values at their default (0, the empty string, an empty
 * list) are left off the wire, and null list entries are neither counted nor written. Parsing
 * appends each run of field-3 records to the list already held, so reusing an instance adds to its
 * versions unless clear() is called first.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAppHisVersionRsp extends MessageNano {
    private static volatile GetAppHisVersionRsp[] _emptyArray;
    /**
     * Defaults to the shared AppDetailInfo empty array; errmsg must likewise stay non-null for the
     * equals checks.
     */
    public com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo[] versionList;
    public int retcode;
    public String errmsg;

    public GetAppHisVersionRsp() {
        this.clear();
    }

    public static GetAppHisVersionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppHisVersionRsp[0];
                }
            }
        }

        return _emptyArray;
    }

    public static GetAppHisVersionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetAppHisVersionRsp(), data);
    }

    /**
     * Restores the defaults that serialization treats as absent and invalidates the cached size.
     */
    public GetAppHisVersionRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.versionList = com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }

        // Each non-null record adds its tag, length prefix and body; the same null check in
        // writeTo keeps the size and the output consistent.
        if (this.versionList != null && this.versionList.length > 0) {
            for(int i = 0; i < this.versionList.length; ++i) {
                com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo element = this.versionList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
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

        if (this.versionList != null && this.versionList.length > 0) {
            for(int i = 0; i < this.versionList.length; ++i) {
                com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo element = this.versionList[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }

        // Base-class output goes last, matching the base size counted first in
        // computeSerializedSize.
        super.writeTo(output);
    }

    public static GetAppHisVersionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetAppHisVersionRsp()).mergeFrom(input);
    }

    @Override
    public GetAppHisVersionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            int arrayLength;
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 (1<<3 | 0, the varint retcode) is handled in the final else branch; 18 and 26
            // are the length-delimited errmsg and versionList.
            if (tag != 8) {
                if (tag == 18) {
                    this.errmsg = input.readString();
                } else if (tag == 26) {
                    // Counts the consecutive tag-26 records that follow, including the current
                    // one, and grows the array by that count while keeping earlier entries. For
                    // example, 1 held plus 2 incoming gives 3.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.versionList == null ? 0 : this.versionList.length;
                    com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo[] newArray = new com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.versionList, 0, newArray, 0, i);
                    }

                    // Consumes the next tag after each record except the last, so the outer loop's
                    // readTag picks up whatever follows the run.
                    while(i < newArray.length - 1) {
                        newArray[i] = new com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo();
                    input.readMessage(newArray[i]);
                    this.versionList = newArray;
                } else if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.retcode = input.readInt32();
            }
        }
    }
}
