/*
 * Carries an identifier, a name, a description and two BannerImage sub-messages, and encodes or
 * decodes them as a protobuf nano message. Strings default to empty and sub-messages to null. Both
 * serializer methods omit a field that holds its default, and both walk fields 1 to 5 in the same
 * order so the computed size matches the written bytes. mergeFrom dispatches on each tag. Strings
 * are replaced. A sub-message is created the first time its tag is seen, and later occurrences are
 * merged into that same object.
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

public final class TopicInfo extends MessageNano {

    /**
     * Lazily created zero-length array shared by every caller of emptyArray().
     */
    private static volatile TopicInfo[] _emptyArray;

    public String topicId;
    public String name;
    /**
     * banner and icon both use the BannerImage type. Null means the field is absent, and it is
     * then neither counted nor written.
     */
    public BannerImage banner;
    public BannerImage icon;
    public String description;

    public static TopicInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TopicInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TopicInfo() {
        clear();
    }

    public TopicInfo clear() {
        topicId = "";
        name = "";
        // Clearing drops the sub-message references instead of clearing the BannerImage objects,
        // so an instance still held elsewhere keeps its contents.
        banner = null;
        icon = null;
        description = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!topicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, topicId);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (banner != null) {
            // A sub-message costs its tag byte, a varint holding its own serialized size, and that
            // many bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(3, banner);
        }
        if (icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, icon);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, description);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!topicId.equals("")) {
            output.writeString(1, topicId);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        // writeMessage prefixes the BannerImage with its length and then writes its fields.
        if (banner != null) {
            output.writeMessage(3, banner);
        }
        if (icon != null) {
            output.writeMessage(4, icon);
        }
        if (!description.equals("")) {
            output.writeString(5, description);
        }
        super.writeTo(output);
    }

    @Override
    public TopicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and discarded. A false result ends parsing early
                    // with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    topicId = input.readString();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                // Tag 26 is field 3, length-delimited. An object is allocated only when banner is
                // null. So two banner entries in one input, or a mergeFrom on an already filled
                // instance, merge field by field into one BannerImage rather than the second
                // replacing the first.
                case 26: {
                    if (banner == null) {
                        banner = new BannerImage();
                    }
                    input.readMessage(banner);
                    break;
                }
                // Tag 34 is field 4 (4 << 3 | 2), the icon. It is handled exactly like banner.
                case 34: {
                    if (icon == null) {
                        icon = new BannerImage();
                    }
                    input.readMessage(icon);
                    break;
                }
                // Tag 42 is field 5 (5 << 3 | 2 = 42).
                case 42: {
                    description = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Builds a new cleared instance and parses the full array into it. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static TopicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TopicInfo(), data);
    }

    /**
     * Reads from a stream positioned at this message's fields. Parsing stops where readTag returns
     * 0, at the end of the input or its current limit.
     */
    public static TopicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TopicInfo().mergeFrom(input);
    }
}
