/*
 * Holds one protobuf message of fourteen fields (nine strings, two ints, a boolean flag and two
 * nested messages, BannerImage at field 3 and AppDetailInfo at field 14) and converts it to and
 * from the wire format through the nano runtime. clear sets every field to its default,
 * computeSerializedSize measures the non-default ones, writeTo emits those same fields in
 * field-number order, and mergeFrom reads tags back into the fields. A field left at its default
 * is never written, so after a round trip it cannot be told apart from one that was never set.
 */
package com.tencent.trpcprotocol.projecta.common.telegram_enter.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;

import java.io.IOException;

public final class TelegramEnter extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked lazy
     * initialisation below publishes it fully to other threads.
     */
    private static volatile TelegramEnter[] _emptyArray;
    public AppDetailInfo appInfo;
    public String btnContent;
    public String desc;
    public BannerImage icon;
    public String installBtn;
    public String installDesc;
    public String installNotice;
    public String installTitle;
    public int joinedCount;
    public String joinedDesc;
    public boolean showClose;
    public int source;
    public String telegramUrl;
    public String title;

    /**
     * Calls clear so that every string starts as "" rather than null; the size and write methods
     * call equals on those strings and depend on that.
     */
    public TelegramEnter() {
        clear();
    }

    /**
     * Checks once without the lock as the fast path, then again under InternalNano.LAZY_INIT_LOCK,
     * so two racing threads create at most one array.
     */
    public static TelegramEnter[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TelegramEnter[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Fills a fresh instance from a complete serialized buffer; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static TelegramEnter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TelegramEnter(), data);
    }

    /**
     * Resets to defaults and returns this for chaining; nested messages are dropped rather than
     * cleared, so a later mergeFrom allocates new ones.
     */
    public TelegramEnter clear() {
        this.title = "";
        this.desc = "";
        this.icon = null;
        this.btnContent = "";
        this.joinedCount = 0;
        this.telegramUrl = "";
        this.joinedDesc = "";
        this.installTitle = "";
        this.installDesc = "";
        this.installBtn = "";
        this.installNotice = "";
        this.source = 0;
        this.showClose = false;
        this.appInfo = null;
        // -1 marks the cached size as unknown, so the next getSerializedSize recomputes it instead
        // of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Starts from the base class's count so the total matches writeTo, which ends with
        // super.writeTo.
        int size = super.computeSerializedSize();
        // Each field adds its tag plus encoded value only when it differs from its default; these
        // checks must stay identical to those in writeTo, because an enclosing message uses this
        // size as the length prefix of the bytes writeTo produces.
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.desc);
        }
        BannerImage bannerImage = this.icon;
        if (bannerImage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, bannerImage);
        }
        if (!this.btnContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.btnContent);
        }
        int joinedCount = this.joinedCount;
        if (joinedCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, joinedCount);
        }
        if (!this.telegramUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.telegramUrl);
        }
        if (!this.joinedDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.joinedDesc);
        }
        if (!this.installTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.installTitle);
        }
        if (!this.installDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.installDesc);
        }
        if (!this.installBtn.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.installBtn);
        }
        if (!this.installNotice.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.installNotice);
        }
        int source = this.source;
        if (source != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, source);
        }
        // A bool always encodes as one value byte, so the argument passed does not change the
        // size; only the showClose check decides whether field 13 counts.
        if (this.showClose) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, false);
        }
        AppDetailInfo appDetailInfo = this.appInfo;
        if (appDetailInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(14, appDetailInfo);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are emitted in ascending field number, each under the same default check as in
        // computeSerializedSize.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.desc.equals("")) {
            output.writeString(2, this.desc);
        }
        BannerImage bannerImage = this.icon;
        if (bannerImage != null) {
            output.writeMessage(3, bannerImage);
        }
        if (!this.btnContent.equals("")) {
            output.writeString(4, this.btnContent);
        }
        int joinedCount = this.joinedCount;
        if (joinedCount != 0) {
            output.writeInt32(5, joinedCount);
        }
        if (!this.telegramUrl.equals("")) {
            output.writeString(6, this.telegramUrl);
        }
        if (!this.joinedDesc.equals("")) {
            output.writeString(7, this.joinedDesc);
        }
        if (!this.installTitle.equals("")) {
            output.writeString(8, this.installTitle);
        }
        if (!this.installDesc.equals("")) {
            output.writeString(9, this.installDesc);
        }
        if (!this.installBtn.equals("")) {
            output.writeString(10, this.installBtn);
        }
        if (!this.installNotice.equals("")) {
            output.writeString(11, this.installNotice);
        }
        int source = this.source;
        if (source != 0) {
            output.writeInt32(12, source);
        }
        boolean showClose = this.showClose;
        if (showClose) {
            output.writeBool(13, showClose);
        }
        AppDetailInfo appDetailInfo = this.appInfo;
        if (appDetailInfo != null) {
            output.writeMessage(14, appDetailInfo);
        }
        super.writeTo(output);
    }

    public static TelegramEnter parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TelegramEnter().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public TelegramEnter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until readTag returns 0, which the nano reader gives at end of input; each tag is
        // the field number shifted left by three OR'd with the wire type, e.g. 10 = field 1
        // length-delimited and 40 = (5 << 3) | 0 for the varint joinedCount.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.desc = input.readString();
            } else if (tag == 26) {
                // A repeated occurrence of field 3 merges into the existing BannerImage instead of
                // replacing it, while a repeated string field simply keeps the last value read.
                if (this.icon == null) {
                    this.icon = new BannerImage();
                }
                input.readMessage(this.icon);
            } else if (tag == 34) {
                this.btnContent = input.readString();
            } else if (tag == 40) {
                this.joinedCount = input.readInt32();
            } else if (tag == 50) {
                this.telegramUrl = input.readString();
            } else if (tag == 58) {
                this.joinedDesc = input.readString();
            } else if (tag == 66) {
                this.installTitle = input.readString();
            } else if (tag == 74) {
                this.installDesc = input.readString();
            } else if (tag == 82) {
                this.installBtn = input.readString();
            } else if (tag == 90) {
                this.installNotice = input.readString();
            } else if (tag == 96) {
                this.source = input.readInt32();
            } else if (tag == 104) {
                this.showClose = input.readBool();
            } else if (tag == 114) {
                if (this.appInfo == null) {
                    this.appInfo = new AppDetailInfo();
                }
                input.readMessage(this.appInfo);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
