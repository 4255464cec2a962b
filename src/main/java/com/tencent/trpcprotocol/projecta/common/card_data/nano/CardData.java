/*
 * Describes one card's payload as a protobuf nano message of 35 fields. Most are optional nested
 * messages; the rest are strings, integers, booleans and one string-to-string map. clear() nulls
 * every child and the map and empties every string. computeSerializedSize() and writeTo() walk
 * fields 1 to 35 in order and skip defaults, and they must stay in step because the library sizes
 * its output buffer from the first before calling the second. mergeFrom() reads tags until the
 * input ends, creating each child on first sight, merging repeats into it and adding map entries
 * one at a time. Nothing here limits how many children are set at once.
 */
package com.tencent.trpcprotocol.projecta.common.card_data.nano;

import com.google.protobuf.nano.MapFactories;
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
import com.tencent.trpcprotocol.projecta.common.developerinfo.nano.DeveloperInfo;
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo;
import com.brilatia.proto.nano.NoticeBannerInfoProtos;

import java.io.IOException;
import java.util.Map;

public final class CardData extends MessageNano {

    /**
     * Lazily built zero-length array returned by emptyArray(). It is volatile so the
     * double-checked read there sees a fully built array.
     */
    private static volatile CardData[] _emptyArray;

    public AppDetailInfo appInfo;
    public OpenConfig openConfig;
    public boolean ad;
    public String recommendId;
    public int adSourceType;
    /**
     * Field 6, sent as one nested entry per key. Null and an empty map both encode to no bytes,
     * and parsing leaves the map null unless at least one entry arrives.
     */
    public Map<String, String> config;
    public String recommendWord;
    public ArticleInfo articleInfo;
    public TelegramEnter telegramEnter;
    public VideoList videoList;
    public CategoryInfo categoryInfo;
    public TopicInfo topicInfo;
    public TextInfo textInfo;
    public PageEntryInfo pageEntryInfo;
    public String adPlacementId;
    public String networkName;
    public TopUpInfo topupInfo;
    public RankCommon rankCommon;
    public SignInfo signInfo;
    public Balance balance;
    public PointRedeem pointRedeem;
    public String style;
    public TaskInfo taskInfo;
    public NoBindBrawlStarsBattle noBindBrawlStarsBattle;
    public BindBrawlStarsBattle bindBrawlStarsBattle;
    public CardDataToolCfg cardDataToolCfg;
    public NoBindGameBattle noBindGameBattle;
    public BindGameBattle bindGameBattle;
    public CommonActionInfo commonActionInfo;
    public boolean skipAdReport;
    public RedeemCode redeemCode;

    /**
     * Checks without the lock first, then again under the library's shared lock, so at most one
     * array is ever stored.
     */
    public static CardData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardData[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Fields 32 to 35 are declared after emptyArray(), but they are ordinary members of the
     * message, handled by clear(), both serializers and mergeFrom() like the rest.
     */
    public DeveloperInfo developerInfo;

    /**
     * Plain int32 on field 33. Zero is the default and is never written.
     */
    public int dataType;

    public GameInfo gameInfo;

    public NoticeBannerInfoProtos.NoticeBannerInfo noticeBannerInfo;

    public CardData() {
        // Construction runs clear(), so strings start as "" rather than null, as the equals tests
        // in the serializers require.
        clear();
    }

    public CardData clear() {
        appInfo = null;
        openConfig = null;
        ad = false;
        recommendId = "";
        adSourceType = 0;
        // Reset to null, not to an empty map. Code reading config after a parse must allow for
        // null.
        config = null;
        recommendWord = "";
        articleInfo = null;
        telegramEnter = null;
        videoList = null;
        categoryInfo = null;
        topicInfo = null;
        textInfo = null;
        pageEntryInfo = null;
        adPlacementId = "";
        networkName = "";
        topupInfo = null;
        rankCommon = null;
        signInfo = null;
        balance = null;
        pointRedeem = null;
        style = "";
        taskInfo = null;
        noBindBrawlStarsBattle = null;
        bindBrawlStarsBattle = null;
        cardDataToolCfg = null;
        noBindGameBattle = null;
        bindGameBattle = null;
        commonActionInfo = null;
        skipAdReport = false;
        redeemCode = null;
        developerInfo = null;
        dataType = 0;
        gameInfo = null;
        noticeBannerInfo = null;
        // -1 drops any cached size, so it is recomputed from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // The base class's share comes first, then fields 1 to 35 in number order, matching
        // writeTo() step for step.
        int size = super.computeSerializedSize();
        if (appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, appInfo);
        }
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, openConfig);
        }
        // true costs 2 bytes (tag 24, value 1). false costs nothing and reads back the same as
        // absent.
        if (ad) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, ad);
        }
        if (!recommendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, recommendId);
        }
        // Nonzero values only. A negative value is sign-extended to a ten-byte varint, so -1 here
        // costs 11 bytes.
        if (adSourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, adSourceType);
        }
        // Each map entry is sized as its own field-6 message, with the key as field 1 and the
        // value as field 2. For {"a":"b"}, each string takes 3 bytes, so the entry is 6; a tag
        // byte and a length byte bring it to 8 in all.
        if (config != null) {
            size += InternalNano.computeMapFieldSize(config, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        if (!recommendWord.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, recommendWord);
        }
        if (articleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, articleInfo);
        }
        if (telegramEnter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, telegramEnter);
        }
        if (videoList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, videoList);
        }
        if (categoryInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, categoryInfo);
        }
        if (topicInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, topicInfo);
        }
        if (textInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, textInfo);
        }
        if (pageEntryInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, pageEntryInfo);
        }
        // Field 15 is the last one with a one-byte tag, 15<<3|2 = 122.
        if (!adPlacementId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, adPlacementId);
        }
        // From field 16 on, tags take two bytes, because 16<<3|2 = 130 is past the 127 that one
        // varint byte holds.
        if (!networkName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, networkName);
        }
        if (topupInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, topupInfo);
        }
        if (rankCommon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, rankCommon);
        }
        if (signInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, signInfo);
        }
        if (balance != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, balance);
        }
        if (pointRedeem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, pointRedeem);
        }
        if (!style.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, style);
        }
        if (taskInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, taskInfo);
        }
        if (noBindBrawlStarsBattle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, noBindBrawlStarsBattle);
        }
        if (bindBrawlStarsBattle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, bindBrawlStarsBattle);
        }
        if (cardDataToolCfg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, cardDataToolCfg);
        }
        if (noBindGameBattle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, noBindGameBattle);
        }
        if (bindGameBattle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, bindGameBattle);
        }
        if (commonActionInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, commonActionInfo);
        }
        // Field 30 is a bool, counted only when true.
        if (skipAdReport) {
            size += CodedOutputByteBufferNano.computeBoolSize(30, skipAdReport);
        }
        if (redeemCode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, redeemCode);
        }
        if (developerInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(32, developerInfo);
        }
        // dataType is counted only when nonzero, like adSourceType, and a negative value likewise
        // takes a ten-byte varint.
        if (dataType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, dataType);
        }
        if (gameInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(34, gameInfo);
        }
        // Field 35 uses a message type from another generated package. It is sized like the local
        // children: tag, length prefix, nested size.
        if (noticeBannerInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(35, noticeBannerInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes in the same order and with the same default tests as computeSerializedSize().
        // Adding a field means changing both, plus clear() and mergeFrom().
        if (appInfo != null) {
            output.writeMessage(1, appInfo);
        }
        if (openConfig != null) {
            output.writeMessage(2, openConfig);
        }
        if (ad) {
            output.writeBool(3, ad);
        }
        if (!recommendId.equals("")) {
            output.writeString(4, recommendId);
        }
        if (adSourceType != 0) {
            output.writeInt32(5, adSourceType);
        }
        // Writes one tag-50 entry per map pair, in the map's own iteration order, each holding
        // tag-10 key and tag-18 value.
        if (config != null) {
            InternalNano.serializeMapField(output, config, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        if (!recommendWord.equals("")) {
            output.writeString(7, recommendWord);
        }
        if (articleInfo != null) {
            output.writeMessage(8, articleInfo);
        }
        if (telegramEnter != null) {
            output.writeMessage(9, telegramEnter);
        }
        if (videoList != null) {
            output.writeMessage(10, videoList);
        }
        if (categoryInfo != null) {
            output.writeMessage(11, categoryInfo);
        }
        if (topicInfo != null) {
            output.writeMessage(12, topicInfo);
        }
        if (textInfo != null) {
            output.writeMessage(13, textInfo);
        }
        if (pageEntryInfo != null) {
            output.writeMessage(14, pageEntryInfo);
        }
        if (!adPlacementId.equals("")) {
            output.writeString(15, adPlacementId);
        }
        if (!networkName.equals("")) {
            output.writeString(16, networkName);
        }
        if (topupInfo != null) {
            output.writeMessage(17, topupInfo);
        }
        if (rankCommon != null) {
            output.writeMessage(18, rankCommon);
        }
        if (signInfo != null) {
            output.writeMessage(19, signInfo);
        }
        if (balance != null) {
            output.writeMessage(20, balance);
        }
        if (pointRedeem != null) {
            output.writeMessage(21, pointRedeem);
        }
        if (!style.equals("")) {
            output.writeString(22, style);
        }
        if (taskInfo != null) {
            output.writeMessage(23, taskInfo);
        }
        if (noBindBrawlStarsBattle != null) {
            output.writeMessage(24, noBindBrawlStarsBattle);
        }
        if (bindBrawlStarsBattle != null) {
            output.writeMessage(25, bindBrawlStarsBattle);
        }
        if (cardDataToolCfg != null) {
            output.writeMessage(26, cardDataToolCfg);
        }
        if (noBindGameBattle != null) {
            output.writeMessage(27, noBindGameBattle);
        }
        if (bindGameBattle != null) {
            output.writeMessage(28, bindGameBattle);
        }
        if (commonActionInfo != null) {
            output.writeMessage(29, commonActionInfo);
        }
        if (skipAdReport) {
            output.writeBool(30, skipAdReport);
        }
        if (redeemCode != null) {
            output.writeMessage(31, redeemCode);
        }
        if (developerInfo != null) {
            output.writeMessage(32, developerInfo);
        }
        if (dataType != 0) {
            output.writeInt32(33, dataType);
        }
        if (gameInfo != null) {
            output.writeMessage(34, gameInfo);
        }
        if (noticeBannerInfo != null) {
            output.writeMessage(35, noticeBannerInfo);
        }
        // The base class's output follows the known fields.
        super.writeTo(output);
    }

    @Override
    public CardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // One field per pass. Nothing is cleared first, so merging into a used instance keeps
        // fields the input leaves out and adds entries to any existing config map.
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                // Field 32 as a message: 32<<3|2 = 258. These four cases sit ahead of case 0 and
                // default, but the order of cases in a switch does not change which branch a tag
                // selects.
                case 258: {
                    if (developerInfo == null) {
                        developerInfo = new DeveloperInfo();
                    }
                    input.readMessage(developerInfo);
                    break;
                }
                // Field 33 as a varint: 33<<3|0 = 264. A later value overwrites an earlier one.
                case 264: {
                    dataType = input.readInt32();
                    break;
                }
                case 274: {
                    if (gameInfo == null) {
                        gameInfo = new GameInfo();
                    }
                    input.readMessage(gameInfo);
                    break;
                }
                case 282: {
                    // Field 35: 35<<3|2 = 282. The child is created on first sight and merged into
                    // afterwards.
                    if (noticeBannerInfo == null) {
                        noticeBannerInfo = new NoticeBannerInfoProtos.NoticeBannerInfo();
                    }
                    input.readMessage(noticeBannerInfo);
                    break;
                }
                // Tag 0 means the input, or the length limit of an enclosing readMessage(), is
                // exhausted.
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and dropped, including a known field number sent
                    // with a different wire type. false, given for an end-group tag, ends the
                    // parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // Created once and then merged into, so a repeated field 1 combines with the
                    // earlier message instead of replacing it.
                    if (appInfo == null) {
                        appInfo = new AppDetailInfo();
                    }
                    input.readMessage(appInfo);
                    break;
                }
                case 18: {
                    if (openConfig == null) {
                        openConfig = new OpenConfig();
                    }
                    input.readMessage(openConfig);
                    break;
                }
                case 24: {
                    ad = input.readBool();
                    break;
                }
                case 34: {
                    // Repeated string tags overwrite, so the last value read wins.
                    recommendId = input.readString();
                    break;
                }
                case 40: {
                    adSourceType = input.readInt32();
                    break;
                }
                case 50: {
                    // Reads one entry, whose key has tag 10 and whose value has tag 18, and puts
                    // the pair into config. When config is null the map is created through the
                    // factory, which is why the result is assigned back. A key seen twice keeps
                    // the later value.
                    config = InternalNano.mergeMapEntry(input, config, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                }
                case 58: {
                    recommendWord = input.readString();
                    break;
                }
                case 66: {
                    if (articleInfo == null) {
                        articleInfo = new ArticleInfo();
                    }
                    input.readMessage(articleInfo);
                    break;
                }
                case 74: {
                    if (telegramEnter == null) {
                        telegramEnter = new TelegramEnter();
                    }
                    input.readMessage(telegramEnter);
                    break;
                }
                case 82: {
                    if (videoList == null) {
                        videoList = new VideoList();
                    }
                    input.readMessage(videoList);
                    break;
                }
                case 90: {
                    if (categoryInfo == null) {
                        categoryInfo = new CategoryInfo();
                    }
                    input.readMessage(categoryInfo);
                    break;
                }
                case 98: {
                    if (topicInfo == null) {
                        topicInfo = new TopicInfo();
                    }
                    input.readMessage(topicInfo);
                    break;
                }
                case 106: {
                    if (textInfo == null) {
                        textInfo = new TextInfo();
                    }
                    input.readMessage(textInfo);
                    break;
                }
                case 114: {
                    if (pageEntryInfo == null) {
                        pageEntryInfo = new PageEntryInfo();
                    }
                    input.readMessage(pageEntryInfo);
                    break;
                }
                case 122: {
                    adPlacementId = input.readString();
                    break;
                }
                // Field 16, string, with the two-byte tag 130.
                case 130: {
                    networkName = input.readString();
                    break;
                }
                case 138: {
                    if (topupInfo == null) {
                        topupInfo = new TopUpInfo();
                    }
                    input.readMessage(topupInfo);
                    break;
                }
                case 146: {
                    if (rankCommon == null) {
                        rankCommon = new RankCommon();
                    }
                    input.readMessage(rankCommon);
                    break;
                }
                case 154: {
                    if (signInfo == null) {
                        signInfo = new SignInfo();
                    }
                    input.readMessage(signInfo);
                    break;
                }
                case 162: {
                    if (balance == null) {
                        balance = new Balance();
                    }
                    input.readMessage(balance);
                    break;
                }
                case 170: {
                    if (pointRedeem == null) {
                        pointRedeem = new PointRedeem();
                    }
                    input.readMessage(pointRedeem);
                    break;
                }
                case 178: {
                    style = input.readString();
                    break;
                }
                case 186: {
                    if (taskInfo == null) {
                        taskInfo = new TaskInfo();
                    }
                    input.readMessage(taskInfo);
                    break;
                }
                case 194: {
                    if (noBindBrawlStarsBattle == null) {
                        noBindBrawlStarsBattle = new NoBindBrawlStarsBattle();
                    }
                    input.readMessage(noBindBrawlStarsBattle);
                    break;
                }
                case 202: {
                    if (bindBrawlStarsBattle == null) {
                        bindBrawlStarsBattle = new BindBrawlStarsBattle();
                    }
                    input.readMessage(bindBrawlStarsBattle);
                    break;
                }
                case 210: {
                    if (cardDataToolCfg == null) {
                        cardDataToolCfg = new CardDataToolCfg();
                    }
                    input.readMessage(cardDataToolCfg);
                    break;
                }
                case 218: {
                    if (noBindGameBattle == null) {
                        noBindGameBattle = new NoBindGameBattle();
                    }
                    input.readMessage(noBindGameBattle);
                    break;
                }
                case 226: {
                    if (bindGameBattle == null) {
                        bindGameBattle = new BindGameBattle();
                    }
                    input.readMessage(bindGameBattle);
                    break;
                }
                case 234: {
                    if (commonActionInfo == null) {
                        commonActionInfo = new CommonActionInfo();
                    }
                    input.readMessage(commonActionInfo);
                    break;
                }
                // Field 30 as a varint: 30<<3|0 = 240. Any nonzero value reads as true.
                case 240: {
                    skipAdReport = input.readBool();
                    break;
                }
                // Field 31 as a message: 31<<3|2 = 250, the last one-field tag before the four
                // cases listed at the top of the switch.
                case 250: {
                    if (redeemCode == null) {
                        redeemCode = new RedeemCode();
                    }
                    input.readMessage(redeemCode);
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardData(), data);
    }

    /**
     * Parses from a coded stream's current position into a fresh instance, stopping at tag 0 or an
     * end-group tag.
     */
    public static CardData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CardData().mergeFrom(input);
    }
}
