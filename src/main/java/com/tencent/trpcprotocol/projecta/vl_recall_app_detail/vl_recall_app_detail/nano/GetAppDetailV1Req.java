/*
 * Request message of seven optional fields numbered 1 to 7: two strings, a nested PageSdkAdInfo, a
 * boolean, an int32 and two int64 values. computeSerializedSize() and writeTo() walk the fields in
 * the same number order and skip each one at its default, so the computed size matches the bytes
 * written. mergeFrom() maps each tag back to its field. Scalars and strings are overwritten, the
 * nested message is merged into one instance, and unknown tags are skipped.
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

public final class GetAppDetailV1Req extends MessageNano {

    private static volatile GetAppDetailV1Req[] _emptyArray;

    /**
     * packageName and page must be non-null when sizing or writing, since both call equals on
     * them.
     */
    public String packageName;
    public String page;
    /**
     * Null means absent; parsing creates the instance the first time field 3 is seen.
     */
    public PageSdkAdInfo sdkAds;
    public boolean ad;
    public int adSourceType;
    /**
     * Both long fields travel as int64 varints. Zero is the default and is never written.
     */
    public long hasInstalledVersionCode;
    public long times;

    public static GetAppDetailV1Req[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppDetailV1Req[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAppDetailV1Req() {
        clear();
    }

    public GetAppDetailV1Req clear() {
        packageName = "";
        page = "";
        sdkAds = null;
        ad = false;
        adSourceType = 0;
        hasInstalledVersionCode = 0L;
        times = 0L;
        // -1 forces the next getSerializedSize() to recompute instead of reusing a size from
        // before clear().
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (!page.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, page);
        }
        if (sdkAds != null) {
            // The nested size includes the tag, a length varint and PageSdkAdInfo's own cached
            // size, which writeTo() reuses as the length prefix.
            size += CodedOutputByteBufferNano.computeMessageSize(3, sdkAds);
        }
        if (ad) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, ad);
        }
        if (adSourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, adSourceType);
        }
        if (hasInstalledVersionCode != 0L) {
            // int64 varints take 1 to 10 bytes; for example 1000 encodes in 2 bytes, so field 6
            // then costs 3 bytes with its tag.
            size += CodedOutputByteBufferNano.computeInt64Size(6, hasInstalledVersionCode);
        }
        if (times != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, times);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (!page.equals("")) {
            output.writeString(2, page);
        }
        if (sdkAds != null) {
            output.writeMessage(3, sdkAds);
        }
        if (ad) {
            output.writeBool(4, ad);
        }
        if (adSourceType != 0) {
            output.writeInt32(5, adSourceType);
        }
        if (hasInstalledVersionCode != 0L) {
            output.writeInt64(6, hasInstalledVersionCode);
        }
        if (times != 0L) {
            output.writeInt64(7, times);
        }
        // Any base-class output follows the known fields, after field 7.
        super.writeTo(output);
    }

    @Override
    public GetAppDetailV1Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tags here are (field << 3) | wire type: 10, 18 and 26 are fields 1 to 3 with
                // type 2, and 32, 40, 48 and 56 are fields 4 to 7 with type 0.
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 18: {
                    page = input.readString();
                    break;
                }
                // A later record for field 3 merges into the same PageSdkAdInfo instead of
                // replacing it.
                case 26: {
                    if (sdkAds == null) {
                        sdkAds = new PageSdkAdInfo();
                    }
                    input.readMessage(sdkAds);
                    break;
                }
                case 32: {
                    // Any non-zero varint reads as true.
                    ad = input.readBool();
                    break;
                }
                case 40: {
                    adSourceType = input.readInt32();
                    break;
                }
                case 48: {
                    hasInstalledVersionCode = input.readInt64();
                    break;
                }
                case 56: {
                    times = input.readInt64();
                    break;
                }
            }
        }
    }

    /**
     * Starts from a cleared instance, so fields absent from data keep their defaults.
     */
    public static GetAppDetailV1Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAppDetailV1Req(), data);
    }

    public static GetAppDetailV1Req parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAppDetailV1Req().mergeFrom(input);
    }
}
