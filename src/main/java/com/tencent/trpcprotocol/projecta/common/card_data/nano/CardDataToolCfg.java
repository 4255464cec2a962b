/*
 * Holds a protobuf message with five string fields and a repeated nested ToolCfg message, and
 * converts it to and from the protobuf wire format using the nano runtime. clear resets every
 * field to its default. computeSerializedSize and writeTo walk the fields in the same order with
 * the same skip rules, so the precomputed size matches the bytes written. mergeFrom reads tags
 * until the input ends, overwriting strings and appending ToolCfg entries, and the parseFrom
 * helpers merge into a fresh, cleared instance.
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

public final class CardDataToolCfg extends MessageNano {

    /**
     * Lazily created zero-length array shared by every emptyArray caller; volatile so the
     * double-checked locking below publishes it safely across threads.
     */
    private static volatile CardDataToolCfg[] _emptyArray;

    public String title;
    public String mainUrl;
    public String bgUrl;
    public String ipUrl;
    public String patternUrl;
    /**
     * Repeated field 6; clear sets it to the shared empty array from ToolCfg.emptyArray, and null
     * entries are skipped when sizing and writing.
     */
    public ToolCfg[] toolCfg;

    public static CardDataToolCfg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardDataToolCfg[0];
                }
            }
        }
        return _emptyArray;
    }

    public CardDataToolCfg() {
        clear();
    }

    public CardDataToolCfg clear() {
        title = "";
        mainUrl = "";
        bgUrl = "";
        ipUrl = "";
        patternUrl = "";
        toolCfg = ToolCfg.emptyArray();
        // Setting cachedSize to -1 marks the cached serialized size as stale, so the next size
        // request recomputes it instead of reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Empty strings are the default and are left out of the output, matching the checks in
        // writeTo; each non-empty string costs its tag, a length prefix and its UTF-8 bytes.
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!mainUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, mainUrl);
        }
        if (!bgUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, bgUrl);
        }
        if (!ipUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, ipUrl);
        }
        if (!patternUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, patternUrl);
        }
        // Each non-null element is sized as its own length-delimited entry under field 6, so three
        // elements add three tag-plus-length-plus-body sums.
        if (toolCfg != null && toolCfg.length > 0) {
            for (int i = 0; i < toolCfg.length; i++) {
                ToolCfg element = toolCfg[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!mainUrl.equals("")) {
            output.writeString(2, mainUrl);
        }
        if (!bgUrl.equals("")) {
            output.writeString(3, bgUrl);
        }
        if (!ipUrl.equals("")) {
            output.writeString(4, ipUrl);
        }
        if (!patternUrl.equals("")) {
            output.writeString(5, patternUrl);
        }
        if (toolCfg != null && toolCfg.length > 0) {
            for (int i = 0; i < toolCfg.length; i++) {
                if (toolCfg[i] != null) {
                    output.writeMessage(6, toolCfg[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public CardDataToolCfg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits, ORed with the wire type.
            // Length-delimited fields use wire type 2, so field 1 gives 10 and field 6 gives 50. A
            // tag of 0 means the input is exhausted.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unrecognised tags are skipped; parseUnknownField returns false for an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // If a string field appears more than once, each occurrence replaces the
                    // earlier value, so the last one read wins.
                    title = input.readString();
                    break;
                }
                case 18: {
                    mainUrl = input.readString();
                    break;
                }
                case 26: {
                    bgUrl = input.readString();
                    break;
                }
                case 34: {
                    ipUrl = input.readString();
                    break;
                }
                case 42: {
                    patternUrl = input.readString();
                    break;
                }
                case 50: {
                    // Counts how many tag-50 entries follow back to back without consuming them,
                    // so the array grows once per run rather than once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // New entries go after any already merged: with 2 existing and a run of 3, the
                    // new array holds 5 and indices 2 to 4 are filled.
                    int i = toolCfg == null ? 0 : toolCfg.length;
                    ToolCfg[] newArray = new ToolCfg[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(toolCfg, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ToolCfg();
                        input.readMessage(newArray[i]);
                        // Between entries of the run, the next tag 50 is consumed here; the last
                        // entry is read after the loop, so the tag after it is left for the outer
                        // readTag.
                        input.readTag();
                    }
                    newArray[i] = new ToolCfg();
                    input.readMessage(newArray[i]);
                    toolCfg = newArray;
                    break;
                }
            }
        }
    }

    public static CardDataToolCfg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardDataToolCfg(), data);
    }

    public static CardDataToolCfg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CardDataToolCfg().mergeFrom(input);
    }
}
