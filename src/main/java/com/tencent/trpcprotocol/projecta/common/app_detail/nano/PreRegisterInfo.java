/*
 * Holds a pre-registration count and a release-date text as a protobuf nano message, and converts
 * it to and from wire bytes. clear resets both fields to their defaults. computeSerializedSize and
 * writeTo emit only the fields that are not at their defaults, and they use the same checks.
 * mergeFrom reads tags until the input ends, filling each field as it appears.
 */
package com.tencent.trpcprotocol.projecta.common.app_detail.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;
import com.tencent.trpcprotocol.projecta.common.safe_symbol.nano.SafeSymbol;
import com.tencent.trpcprotocol.projecta.common.tagdetail.nano.TagDetailInfo;
import com.tencent.trpcprotocol.projecta.common.tube.nano.TubeInfo;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList;

import java.io.IOException;

public final class PreRegisterInfo extends MessageNano {

    /**
     * Shared zero-length array built once on first use. The volatile field and the second null
     * check under the lock keep two threads from publishing different instances.
     */
    private static volatile PreRegisterInfo[] _emptyArray;

    public long preRegisterCount;
    public String releaseDate;

    public static PreRegisterInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PreRegisterInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public PreRegisterInfo() {
        clear();
    }

    public PreRegisterInfo clear() {
        preRegisterCount = 0L;
        releaseDate = "";
        // Marks the cached size as stale so the next size query recomputes it from the reset
        // fields.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero count or an empty date is the default and takes no bytes. The same checks in
        // writeTo keep the computed length equal to what is actually written.
        if (preRegisterCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, preRegisterCount);
        }
        if (!releaseDate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, releaseDate);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (preRegisterCount != 0L) {
            output.writeInt64(1, preRegisterCount);
        }
        if (!releaseDate.equals("")) {
            output.writeString(2, releaseDate);
        }
        super.writeTo(output);
    }

    @Override
    public PreRegisterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                default:
                    // Skips unknown fields; a false result signals an end-group tag, which ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // A tag is the field number shifted left three bits plus the wire type. Field 1 as
                // a varint gives 8, and field 2 length-delimited gives 2*8+2 = 18. A repeated
                // occurrence overwrites the earlier value.
                case 8: {
                    preRegisterCount = input.readInt64();
                    break;
                }
                case 18: {
                    releaseDate = input.readString();
                    break;
                }
            }
        }
    }

    public static PreRegisterInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PreRegisterInfo(), data);
    }

    public static PreRegisterInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PreRegisterInfo().mergeFrom(input);
    }
}
