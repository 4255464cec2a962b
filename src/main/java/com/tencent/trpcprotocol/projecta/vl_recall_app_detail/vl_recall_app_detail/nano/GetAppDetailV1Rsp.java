/*
 * Message with ten fields: a status code and error text (1, 2), two nested AppDetailInfo messages
 * (3, 8), two strings (4, 6), a repeated string list (5), and nested OnlineAdInfo, CommonCardItem
 * and AdDownloadConfig messages (7, 9, 10). Sizing and writing walk the fields in number order and
 * drop defaults, nulls and null list entries. Parsing overwrites scalars and strings, merges
 * repeated records of a nested field into one instance, and appends expIds entries to any already
 * present.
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

public final class GetAppDetailV1Rsp extends MessageNano {

    private static volatile GetAppDetailV1Rsp[] _emptyArray;

    public int retcode;
    /**
     * errmsg, recommendId and microPopupMsg must be non-null for sizing and writing, which call
     * equals on them; clear() sets them to "".
     */
    public String errmsg;
    public AppDetailInfo appDetail;
    public String recommendId;
    /**
     * Repeated field 5. A null array or null entries are skipped when sizing and writing.
     */
    public String[] expIds;
    public String microPopupMsg;
    public OnlineAdInfo onlineAdInfo;
    public AppDetailInfo microAppDetail;
    public CommonCardItem toolDisplayConfig;
    public AdDownloadConfig adDownloadConfig;

    public static GetAppDetailV1Rsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppDetailV1Rsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAppDetailV1Rsp() {
        clear();
    }

    public GetAppDetailV1Rsp clear() {
        retcode = 0;
        errmsg = "";
        appDetail = null;
        recommendId = "";
        expIds = WireFormatNano.EMPTY_STRING_ARRAY;
        microPopupMsg = "";
        onlineAdInfo = null;
        microAppDetail = null;
        toolDisplayConfig = null;
        adDownloadConfig = null;
        // -1 marks the cached size as stale, so the next getSerializedSize() recomputes it from
        // the fields above.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            // Negative codes are sign-extended and cost 10 varint bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (appDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, appDetail);
        }
        if (!recommendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, recommendId);
        }
        // Each non-null id adds its own tag, length and bytes; with ids "a" and "bc" this block
        // adds (1+1+1) + (1+1+2) = 7 bytes.
        if (expIds != null && expIds.length > 0) {
            for (int i = 0; i < expIds.length; i++) {
                String element = expIds[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, element);
                }
            }
        }
        if (!microPopupMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, microPopupMsg);
        }
        if (onlineAdInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, onlineAdInfo);
        }
        if (microAppDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, microAppDetail);
        }
        if (toolDisplayConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, toolDisplayConfig);
        }
        if (adDownloadConfig != null) {
            // Field 10's tag is 82, still one byte, since tag values below 128 fit in a single
            // varint byte.
            size += CodedOutputByteBufferNano.computeMessageSize(10, adDownloadConfig);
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
        // Each nested message is prefixed with the size cached during computeSerializedSize(), so
        // the fields must not change between the two passes.
        if (appDetail != null) {
            output.writeMessage(3, appDetail);
        }
        if (!recommendId.equals("")) {
            output.writeString(4, recommendId);
        }
        // Ids go out as separate tag-42 records, the unpacked form whose runs mergeFrom() counts.
        if (expIds != null && expIds.length > 0) {
            for (int i = 0; i < expIds.length; i++) {
                if (expIds[i] != null) {
                    output.writeString(5, expIds[i]);
                }
            }
        }
        if (!microPopupMsg.equals("")) {
            output.writeString(6, microPopupMsg);
        }
        if (onlineAdInfo != null) {
            output.writeMessage(7, onlineAdInfo);
        }
        if (microAppDetail != null) {
            output.writeMessage(8, microAppDetail);
        }
        if (toolDisplayConfig != null) {
            output.writeMessage(9, toolDisplayConfig);
        }
        if (adDownloadConfig != null) {
            output.writeMessage(10, adDownloadConfig);
        }
        super.writeTo(output);
    }

    @Override
    public GetAppDetailV1Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped; a false result (end-group tag) returns the
                    // message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tag values are (field << 3) | wire type: 8 is field 1 as a varint, and 18
                // through 82 step by 8 for fields 2 to 10, all length-delimited.
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                // Nested records merge: if field 3 arrives twice, the second one updates the same
                // AppDetailInfo object.
                case 26: {
                    if (appDetail == null) {
                        appDetail = new AppDetailInfo();
                    }
                    input.readMessage(appDetail);
                    break;
                }
                case 34: {
                    recommendId = input.readString();
                    break;
                }
                case 42: {
                    // Counts the run of consecutive tag-42 records, then reads them into a grown
                    // array. With 1 existing id and 2 incoming, the array has 3 slots. Slot 1 is
                    // read with the following tag consumed, and slot 2 is read last, so the next
                    // tag stays for the outer loop. A separate run later in the input is appended
                    // again.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = expIds == null ? 0 : expIds.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(expIds, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by a tag-42 that was already counted,
                    // so readTag() here only skips it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    expIds = newArray;
                    break;
                }
                case 50: {
                    microPopupMsg = input.readString();
                    break;
                }
                case 58: {
                    if (onlineAdInfo == null) {
                        onlineAdInfo = new OnlineAdInfo();
                    }
                    input.readMessage(onlineAdInfo);
                    break;
                }
                case 66: {
                    if (microAppDetail == null) {
                        microAppDetail = new AppDetailInfo();
                    }
                    input.readMessage(microAppDetail);
                    break;
                }
                case 74: {
                    // Field 9 holds a CommonCardItem, merged across repeated records like the
                    // other nested fields.
                    if (toolDisplayConfig == null) {
                        toolDisplayConfig = new CommonCardItem();
                    }
                    input.readMessage(toolDisplayConfig);
                    break;
                }
                // Field 10 uses the AdDownloadConfig message defined in this package.
                case 82: {
                    if (adDownloadConfig == null) {
                        adDownloadConfig = new AdDownloadConfig();
                    }
                    input.readMessage(adDownloadConfig);
                    break;
                }
            }
        }
    }

    /**
     * Fields missing from data keep the cleared defaults: 0, "", null or an empty id array.
     */
    public static GetAppDetailV1Rsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAppDetailV1Rsp(), data);
    }

    public static GetAppDetailV1Rsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAppDetailV1Rsp().mergeFrom(input);
    }
}
