/*
 * Holds three text fields of a protobuf nano message and converts them to and from the wire
 * format. clear() sets every field to the empty string and is run by the constructor.
 * computeSerializedSize and writeTo visit fields 1 to 3 in the same order and skip empty ones, so
 * the computed size matches the bytes written. mergeFrom reads tags until the input ends and
 * overwrites a field each time its tag appears. The two parseFrom helpers run mergeFrom on a fresh
 * instance.
 */
package com.tencent.trpcprotocol.projecta.common.card_data.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo;
import com.tencent.trpcprotocol.projecta.common.balance.nano.Balance;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.BindBrawlStarsBattle;
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.NoBindBrawlStarsBattle;
import com.tencent.trpcprotocol.projecta.common.cmsresponse.nano.TextInfo;
import com.tencent.trpcprotocol.projecta.common.common_action_info.nano.CommonActionInfo;
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.BindGameBattle;
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.NoBindGameBattle;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;
import com.tencent.trpcprotocol.projecta.common.pageentryinfo.nano.PageEntryInfo;
import com.tencent.trpcprotocol.projecta.common.point_redeem.nano.PointRedeem;
import com.tencent.trpcprotocol.projecta.common.rank_common.nano.RankCommon;
import com.tencent.trpcprotocol.projecta.common.redeem_code.nano.RedeemCode;
import com.tencent.trpcprotocol.projecta.common.sign_info.nano.SignInfo;
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo;
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter;
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList;

import java.io.IOException;

public final class ToolCfg extends MessageNano {

    /**
     * Shared zero-length array, created on first request. It is volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile ToolCfg[] _emptyArray;

    public String title;
    public String desc;
    public String icon;

    /**
     * Double-checked locking on the library-wide lazy-init lock, so concurrent first callers all
     * receive the same instance.
     */
    public static ToolCfg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ToolCfg[0];
                }
            }
        }
        return _emptyArray;
    }

    public ToolCfg() {
        clear();
    }

    /**
     * Resets to the defaults that writeTo treats as absent, so a freshly cleared instance
     * serializes to zero bytes. Returns this so calls can be chained.
     */
    public ToolCfg clear() {
        title = "";
        desc = "";
        icon = "";
        // -1 marks the cached size as unknown, so the next size query recomputes it after the
        // fields changed.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A non-empty string adds a tag byte, a varint length and its UTF-8 bytes. For example, a
        // title of "abc" adds 1 + 1 + 3 = 5 bytes.
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, desc);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, icon);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are never written. After a round trip, an empty field and a field that was
        // never set read back the same.
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!desc.equals("")) {
            output.writeString(2, desc);
        }
        if (!icon.equals("")) {
            output.writeString(3, icon);
        }
        super.writeTo(output);
    }

    @Override
    public ToolCfg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop through case 0.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unrecognised tags are skipped and their data is dropped. A false result, as
                    // for an end-group tag, stops parsing and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Tags 18 and
                // 26 are fields 2 and 3 in the same way. A repeated tag replaces the earlier
                // value.
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    desc = input.readString();
                    break;
                }
                case 26: {
                    icon = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new cleared instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static ToolCfg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ToolCfg(), data);
    }

    public static ToolCfg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ToolCfg().mergeFrom(input);
    }
}
