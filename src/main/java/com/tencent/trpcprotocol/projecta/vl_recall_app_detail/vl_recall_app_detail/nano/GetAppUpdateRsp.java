/*
 * Encodes and decodes a reply with a return code (field 1), a message string (field 2) and a
 * repeated list of AppDetailInfo (field 3). A scalar equal to its default, 0 or the empty string,
 * is left off the wire, and clear() sets those same defaults, so a decoded reply reads the same as
 * one that carried them explicitly. Size computation and writeTo check the same conditions in the
 * same field order, which keeps the cached size in step with the output.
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

public final class GetAppUpdateRsp extends MessageNano {

    private static volatile GetAppUpdateRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public AppDetailInfo[] appUpdateResponse;

    public static GetAppUpdateRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppUpdateRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAppUpdateRsp() {
        clear();
    }

    public GetAppUpdateRsp clear() {
        retcode = 0;
        // errmsg starts as the empty string, not null, because both the size and write paths call
        // equals on it.
        errmsg = "";
        appUpdateResponse = AppDetailInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A retcode of 0 costs no bytes; a negative code is sign-extended as an int32 varint and
        // takes 10 bytes.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (appUpdateResponse != null && appUpdateResponse.length > 0) {
            for (int i = 0; i < appUpdateResponse.length; i++) {
                AppDetailInfo element = appUpdateResponse[i];
                // Null slots are skipped here and in writeTo alike, so they neither count toward
                // the size nor appear in the output.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (appUpdateResponse != null && appUpdateResponse.length > 0) {
            for (int i = 0; i < appUpdateResponse.length; i++) {
                if (appUpdateResponse[i] != null) {
                    output.writeMessage(3, appUpdateResponse[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GetAppUpdateRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Skips a field this message does not know; a false result, given for an
                    // end-group tag, stops parsing and keeps the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 with varint wire type, tag 18 is field 2 length-delimited and
                // tag 26 is field 3 length-delimited; a scalar field seen twice keeps the later
                // value.
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // Extends the existing array by the run of consecutive tag-26 entries; for
                    // example one held and two incoming gives three slots, with index 1 read in
                    // the loop and index 2 after it so the following tag stays unread for the
                    // outer loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = appUpdateResponse == null ? 0 : appUpdateResponse.length;
                    AppDetailInfo[] newArray = new AppDetailInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(appUpdateResponse, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AppDetailInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new AppDetailInfo();
                    input.readMessage(newArray[i]);
                    appUpdateResponse = newArray;
                    break;
                }
            }
        }
    }

    public static GetAppUpdateRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAppUpdateRsp(), data);
    }

    public static GetAppUpdateRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAppUpdateRsp().mergeFrom(input);
    }
}
