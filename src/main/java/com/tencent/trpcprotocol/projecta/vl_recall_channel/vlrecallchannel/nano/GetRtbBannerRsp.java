/*
 * Protobuf nano message carrying retcode as int32 field 1, errmsg as string field 2 and a repeated
 * Banner list as field 3. clear sets banner to the shared zero-length array from
 * Banner.emptyArray, so loops see length 0, not null. Sizing and writing skip default scalars and
 * null array elements. mergeFrom appends each run of consecutive field-3 entries to the existing
 * array, so banners spread across separate runs all end up in the list.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 应答
 */
public final class GetRtbBannerRsp extends MessageNano {
    private static volatile GetRtbBannerRsp[] _emptyArray;
    /**
     *<pre>
     * 错误码。
     *</pre>
     */
    public int retcode;
    /**
     *<pre>
     * 错误信息
     *</pre>
     */
    public String errmsg;
    /**
     *<pre>
     * banner信息
     *</pre>
     */
    public Banner[] banner;

    public GetRtbBannerRsp() {
        clear();
    }

    public static GetRtbBannerRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRtbBannerRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRtbBannerRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRtbBannerRsp(), data);
    }

    public static GetRtbBannerRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRtbBannerRsp().mergeFrom(input);
    }

    public GetRtbBannerRsp clear() {
        retcode = 0;
        errmsg = "";
        // Every cleared instance shares Banner's single empty array; it has length 0, so no writes
        // can go into it.
        banner = Banner.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        // Each non-null element adds its own tag, length prefix and body; a null slot adds
        // nothing. The same filter in writeTo keeps the two in step.
        if (banner != null && banner.length > 0) {
            for (int i = 0; i < banner.length; i++) {
                Banner element = banner[i];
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
        if (banner != null && banner.length > 0) {
            for (int i = 0; i < banner.length; i++) {
                Banner element = banner[i];
                if (element != null) {
                    // Each element is written as a separate field-3 entry in array order; this is
                    // the packing mergeFrom expects when it reads a run of tag-26 entries.
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GetRtbBannerRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                // Tag 26 is field 3 length-delimited: (3 << 3) | 2 = 26.
                case 26: {
                    // Counts how many tag-26 entries come back to back, starting with the current
                    // one, and leaves the input at the current entry's body, so arrayLength is at
                    // least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = banner == null ? 0 : banner.length;
                    // The new array is the old one with room for the incoming run. For example, 2
                    // existing banners plus a run of 3 gives a new array of length 5.
                    Banner[] newArray = new Banner[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(banner, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by a readTag that uses up the next
                    // tag, which the counting step showed to be 26. In the example, indices 2 and
                    // 3 are read this way.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Banner();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element, index 4 in the example, is read without a following
                    // readTag, so the outer loop reads whatever tag comes next.
                    newArray[i] = new Banner();
                    input.readMessage(newArray[i]);
                    banner = newArray;
                    break;
                }
                default: {
                    // Unknown fields are skipped; skipField returning false on an end-group tag
                    // ends the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
