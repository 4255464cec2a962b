/*
 * Message carrying a repeated list of AppDetailInfo entries (field 1), a status code (field 2) and
 * an error text (field 3). The list starts as AppDetailInfo's shared empty array. Sizing and
 * writing emit one length-delimited record for each non-null entry. Parsing appends each run of
 * field-1 records as newly built AppDetailInfo objects, so list entries are never merged into each
 * other.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo;

import java.io.IOException;

public final class GetAppHisVersionRsp extends MessageNano {

    private static volatile GetAppHisVersionRsp[] _emptyArray;

    /**
     * A null array and null entries are skipped on output; clear() points the list at a
     * zero-length array rather than null.
     */
    public AppDetailInfo[] versionList;
    public int retcode;
    public String errmsg;

    public static GetAppHisVersionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppHisVersionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAppHisVersionRsp() {
        clear();
    }

    public GetAppHisVersionRsp clear() {
        versionList = AppDetailInfo.emptyArray();
        retcode = 0;
        errmsg = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (versionList != null && versionList.length > 0) {
            for (int i = 0; i < versionList.length; i++) {
                AppDetailInfo element = versionList[i];
                if (element != null) {
                    // Each entry adds a tag byte, a length varint and the entry's own serialized
                    // size, which writeTo() later reuses as its length prefix.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        // retcode is field 2 here, so its tag is 16, not the 8 used by the other responses'
        // field-1 retcode.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, errmsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (versionList != null && versionList.length > 0) {
            for (int i = 0; i < versionList.length; i++) {
                if (versionList[i] != null) {
                    output.writeMessage(1, versionList[i]);
                }
            }
        }
        if (retcode != 0) {
            output.writeInt32(2, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(3, errmsg);
        }
        super.writeTo(output);
    }

    @Override
    public GetAppHisVersionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped; a false result (end-group tag) ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // Counts consecutive tag-10 records without consuming them. Each record gets a
                    // fresh AppDetailInfo filled by readMessage(), which reads the length prefix
                    // and limits parsing to that many bytes. For example, an empty list and 2
                    // incoming entries give a 2-slot array: slot 0 is read in the loop and the
                    // next tag-10 skipped, then slot 1 is read after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = versionList == null ? 0 : versionList.length;
                    AppDetailInfo[] newArray = new AppDetailInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(versionList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AppDetailInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new AppDetailInfo();
                    input.readMessage(newArray[i]);
                    versionList = newArray;
                    break;
                }
                // Tag 16 is field 2 as a varint; tag 26 below is field 3 as a string.
                case 16: {
                    retcode = input.readInt32();
                    break;
                }
                case 26: {
                    errmsg = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Fields missing from data keep the cleared defaults: an empty list, 0 and "".
     */
    public static GetAppHisVersionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAppHisVersionRsp(), data);
    }

    public static GetAppHisVersionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAppHisVersionRsp().mergeFrom(input);
    }
}
