/*
 * Holds the reply to an app-detail request as public fields and converts it to and from the
 * protobuf nano wire format. clear() sets every field to its default, and both
 * computeSerializedSize and writeTo skip any field still at that default, so only set values reach
 * the wire. The size pass and the write pass test the same conditions in the same order, and the
 * length written depends on them agreeing. mergeFrom reads tags until the input ends: it
 * overwrites scalars, fills nested messages that already exist in place, and appends to repeated
 * arrays, so parsing into a used instance merges rather than replaces.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.cmsresponse.nano.PreFetch;
import com.tencent.trpcprotocol.projecta.common.cmsresponse.nano.CmsResponse;
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.AdDownloadConfig;

import java.io.IOException;

/**
 * Response message for app details (acommunity_get_app_detail). Field numbers run from 1 to 17;
 * an unknown tag falls to the default branch and is skipped.
 */
public final class GetAppDetailV1Rsp extends MessageNano {
    /**
     * One shared zero-length array, created on the first call to emptyArray(); it is volatile so
     * the double-checked lock there publishes it safely to other threads.
     */
    private static volatile GetAppDetailV1Rsp[] _emptyArray;
    /**
     * The repeated fields preFetch, expIds and comments start as shared empty arrays; null entries
     * inside them add no size and are not written.
     */
    public PreFetch[] preFetch;
    public com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo appDetail;
    /**
     * errmsg, recommendId and microPopupMsg must never be set to null, because
     * computeSerializedSize and writeTo call equals on them directly and would throw
     * NullPointerException.
     */
    public String errmsg;
    public CmsResponse cmsResponse;
    public int retcode;
    public String recommendId;
    public int adSource;
    public String[] expIds;
    public CommentInfo[] comments;
    public String microPopupMsg;
    public OnlineAdInfo onlineAdInfo;
    /**
     * Sent as field 14 only when true; false is the default and never appears on the wire.
     */
    public boolean gpComment;
    public com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo microAppDetail;
    public CommonCardItem gameBoostEntry;
    public CommonCardItem banner;
    public CommonCardItem toolDisplayConfig;
    public AdDownloadConfig adDownloadConfig;

    public GetAppDetailV1Rsp() {
        this.clear();
    }

    /**
     * The first null check avoids taking the lock once the array exists; the second check inside
     * the lock stops two threads from both creating it.
     */
    public static GetAppDetailV1Rsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppDetailV1Rsp[0];
                }
            }
        }

        return _emptyArray;
    }

    /**
     * Delegates to MessageNano.mergeFrom(message, bytes), which wraps the bytes in a
     * CodedInputByteBufferNano and runs the instance mergeFrom; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GetAppDetailV1Rsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetAppDetailV1Rsp(), data);
    }

    /**
     * Resets every field to the value that serialization treats as absent and returns this, so
     * calls can be chained.
     */
    public GetAppDetailV1Rsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.appDetail = null;
        this.cmsResponse = null;
        this.preFetch = PreFetch.emptyArray();
        this.recommendId = "";
        this.adSource = 0;
        this.onlineAdInfo = null;
        this.expIds = WireFormatNano.EMPTY_STRING_ARRAY;
        this.comments = CommentInfo.emptyArray();
        this.microAppDetail = null;
        this.microPopupMsg = "";
        this.gpComment = false;
        this.gameBoostEntry = null;
        this.banner = null;
        this.toolDisplayConfig = null;
        this.adDownloadConfig = null;
        // A cachedSize of -1 marks the cached serialized size as stale, so the next size request
        // recomputes it after the fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base-class size so that whatever super.writeTo emits is also counted.
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            // For example, a retcode of 5 costs one tag byte (tag 8) plus one varint byte, which
            // is 2 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }

        if (this.appDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.appDetail);
        }

        if (this.cmsResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.cmsResponse);
        }

        int i;
        PreFetch element;
        // Each non-null element adds its own tag, length prefix and body through
        // computeMessageSize.
        if (this.preFetch != null && this.preFetch.length > 0) {
            for(i = 0; i < this.preFetch.length; ++i) {
                element = this.preFetch[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }

        if (!this.recommendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.recommendId);
        }

        if (this.adSource != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.adSource);
        }

        if (this.onlineAdInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.onlineAdInfo);
        }

        String expId;
        if (this.expIds != null && this.expIds.length > 0) {
            i = 0;
            // dataCount counts the non-null ids, and each one gets a single tag byte at the end
            // because tag 74 for field 9 fits in one byte. dataSize builds up through
            // CardFactory.addDelimitedSize from each id's byte length.
            int dataCount = 0;
            int dataSize = 0;

            for(; i < this.expIds.length; ++i) {
                expId = this.expIds[i];
                if (expId != null) {
                    ++dataCount;
                    // The length is measured in UTF-8 bytes rather than chars, because writeString
                    // emits those bytes.
                    int length = InternalNano.copyFromUtf8(expId).length;
                    dataSize = CardFactory.addDelimitedSize(length, length, dataSize);
                }
            }

            size += dataSize;
            // For example, two non-null ids add 2 tag bytes on top of dataSize.
            size += dataCount * 1;
        }

        CommentInfo comment;
        if (this.comments != null && this.comments.length > 0) {
            for(i = 0; i < this.comments.length; ++i) {
                comment = this.comments[i];
                if (comment != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, comment);
                }
            }
        }

        if (this.microAppDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.microAppDetail);
        }

        if (!this.microPopupMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.microPopupMsg);
        }

        if (this.gpComment) {
            size += CodedOutputByteBufferNano.computeBoolSize(14, false);
        }

        if (this.gameBoostEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.gameBoostEntry);
        }

        if (this.banner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.banner);
        }
        // toolDisplayConfig is field 13 but is sized after fields 15 and 16; writeTo emits it at
        // the same position, so the two passes stay in step.
        if (this.toolDisplayConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.toolDisplayConfig);
        }
        if (this.adDownloadConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.adDownloadConfig);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        PreFetch element;
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }

        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }

        if (this.appDetail != null) {
            output.writeMessage(3, this.appDetail);
        }

        if (this.cmsResponse != null) {
            output.writeMessage(4, this.cmsResponse);
        }

        if (this.preFetch != null && this.preFetch.length > 0) {
            for(i = 0; i < this.preFetch.length; ++i) {
                element = this.preFetch[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }

        if (!this.recommendId.equals("")) {
            output.writeString(6, this.recommendId);
        }

        if (this.adSource != 0) {
            output.writeInt32(7, this.adSource);
        }

        if (this.onlineAdInfo != null) {
            output.writeMessage(8, this.onlineAdInfo);
        }

        String expId;
        if (this.expIds != null && this.expIds.length > 0) {
            for(i = 0; i < this.expIds.length; ++i) {
                expId = this.expIds[i];
                if (expId != null) {
                    output.writeString(9, expId);
                }
            }
        }

        CommentInfo comment;
        if (this.comments != null && this.comments.length > 0) {
            for(i = 0; i < this.comments.length; ++i) {
                comment = this.comments[i];
                if (comment != null) {
                    output.writeMessage(10, comment);
                }
            }
        }

        if (this.microAppDetail != null) {
            output.writeMessage(11, this.microAppDetail);
        }

        if (!this.microPopupMsg.equals("")) {
            output.writeString(12, this.microPopupMsg);
        }

        if (this.gpComment) {
            output.writeBool(14, this.gpComment);
        }

        if (this.gameBoostEntry != null) {
            output.writeMessage(15, this.gameBoostEntry);
        }

        if (this.banner != null) {
            output.writeMessage(16, this.banner);
        }
        if (this.toolDisplayConfig != null) {
            output.writeMessage(13, this.toolDisplayConfig);
        }
        if (this.adDownloadConfig != null) {
            output.writeMessage(17, this.adDownloadConfig);
        }

        // The base-class output goes last, mirroring the base size that computeSerializedSize
        // counts first.
        super.writeTo(output);
    }

    /**
     * Parses a whole stream into a fresh instance.
     */
    public static GetAppDetailV1Rsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetAppDetailV1Rsp()).mergeFrom(input);
    }

    @Override
    public GetAppDetailV1Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                // readTag returns 0 at the end of input, which ends parsing.
                case 0:
                    return this;
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                case 26:
                    // An existing nested message is filled in place rather than replaced, so
                    // repeated occurrences of field 3 merge into one object.
                    if (this.appDetail == null) {
                        this.appDetail = new com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo();
                    }
                    input.readMessage(this.appDetail);
                    break;
                case 34:
                    if (this.cmsResponse == null) {
                        this.cmsResponse = new CmsResponse();
                    }
                    input.readMessage(this.cmsResponse);
                    break;
                case 42: {
                    // getRepeatedFieldArrayLength counts how many consecutive field-5 tags follow,
                    // including the one just read, and restores the read position; the array grows
                    // by that count.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // Entries already held are kept. For example, 2 held plus 3 consecutive on the
                    // wire gives a length of 5, with the new entries at indices 2 to 4.
                    int i = this.preFetch == null ? 0 : this.preFetch.length;
                    PreFetch[] newArray = new PreFetch[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.preFetch, 0, newArray, 0, i);
                    }

                    // After each element except the last, the next tag (known to be 42 from the
                    // count) is consumed. The last element is read without consuming the tag that
                    // follows it, so the outer readTag sees that tag.
                    while(i < newArray.length - 1) {
                        newArray[i] = new PreFetch();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new PreFetch();
                    input.readMessage(newArray[i]);
                    this.preFetch = newArray;
                    break;
                }
                case 50:
                    this.recommendId = input.readString();
                    break;
                case 56:
                    this.adSource = input.readInt32();
                    break;
                case 66:
                    if (this.onlineAdInfo == null) {
                        this.onlineAdInfo = new OnlineAdInfo();
                    }
                    input.readMessage(this.onlineAdInfo);
                    break;
                case 74: {
                    // Uses the same grow-and-append scheme for the strings of field 9; earlier ids
                    // are kept ahead of the new ones.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = this.expIds == null ? 0 : this.expIds.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.expIds, 0, newArray, 0, i);
                    }

                    while(i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = input.readString();
                    this.expIds = newArray;
                    break;
                }
                case 82: {
                    // Comments of field 10 are appended the same way, each into a fresh
                    // CommentInfo.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i = this.comments == null ? 0 : this.comments.length;
                    CommentInfo[] newArray = new CommentInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.comments, 0, newArray, 0, i);
                    }

                    while(i < newArray.length - 1) {
                        newArray[i] = new CommentInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new CommentInfo();
                    input.readMessage(newArray[i]);
                    this.comments = newArray;
                    break;
                }
                case 90:
                    if (this.microAppDetail == null) {
                        this.microAppDetail = new com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo();
                    }
                    input.readMessage(this.microAppDetail);
                    break;
                case 98:
                    this.microPopupMsg = input.readString();
                    break;
                // 112 = 14<<3 | 0, the varint-encoded bool of field 14.
                case 112:
                    this.gpComment = input.readBool();
                    break;
                case 122:
                    if (this.gameBoostEntry == null) {
                        this.gameBoostEntry = new CommonCardItem();
                    }
                    input.readMessage(this.gameBoostEntry);
                    break;
                // 130 = 16<<3 | 2. Because 130 is above 127, fields 16 and 17 take two-byte tags.
                case 130:
                    if (this.banner == null) {
                        this.banner = new CommonCardItem();
                    }
                    input.readMessage(this.banner);
                    break;
                // 106 = 13<<3 | 2. The order of cases in a switch has no effect on matching.
                case 106:
                    if (this.toolDisplayConfig == null) {
                        this.toolDisplayConfig = new CommonCardItem();
                    }
                    input.readMessage(this.toolDisplayConfig);
                    break;
                case 138:
                    if (this.adDownloadConfig == null) {
                        this.adDownloadConfig = new AdDownloadConfig();
                    }
                    input.readMessage(this.adDownloadConfig);
                    break;
                // skipField discards a field this message does not handle; it returns false on an
                // end-group tag, which ends this message.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
