/*
 * Models one feed card as a type, a title, a list of app details and a string-keyed config map.
 * Most per-item extras live in that map as parallel lists, where index i belongs to data[i]. The
 * companion factories fill it from a CMS JSON payload, an app detail response, an online ad, or a
 * CommonCardItem whose items are fanned out into one list per field. Getters read the map with
 * safe casts, check the position against the list size, and fall back to "", 0, false, null or
 * 7.5f. Setters create the map if it is null before writing. Only fromCmsItem calls preProcess, so
 * only those cards start with cached comment-total strings.
 */
package com.brilatia.aegon.app.newcard.model

import app.ads2.NativeAdUtils
import android.text.TextUtils
import app.cms.CmsCardConverter
import app.cms.CmsItemEntity
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CategoryInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.TopicInfoProtos
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.ads.BannerVideoSource
import com.google.firebase.FormatUtils
import com.google.gson.Gson
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo
import com.tencent.trpcprotocol.projecta.common.balance.nano.Balance
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.BindBrawlStarsBattle
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.NoBindBrawlStarsBattle
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardDataToolCfg
import com.tencent.trpcprotocol.projecta.common.cmsresponse.nano.TextInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.common_card.nano.NotifyInfo
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.BindGameBattle
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.NoBindGameBattle
import com.tencent.trpcprotocol.projecta.common.pageentryinfo.nano.PageEntryInfo
import com.tencent.trpcprotocol.projecta.common.point_redeem.nano.PointRedeem
import com.tencent.trpcprotocol.projecta.common.rank_common.nano.RankCommon
import com.tencent.trpcprotocol.projecta.common.sign_info.nano.SignInfo
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.OnlineAdInfo
import app.detailbanner.AppBannerInfo
import org.json.JSONException
import org.json.JSONObject
import com.brilatia.aegon.app.client.AppInstallChecker

/**
 * The primary constructor takes every list directly; all parameters after data have defaults. When
 * Gson builds an instance in fromCmsItem, a field that is absent from the JSON can end up null
 * even if its Kotlin type is non-null. That is why data and config are null-checked below.
 */
class AppCardData(
    var type: String?,
    var title: String?,
    var data: List<AppDetailInfoProtos.AppDetailInfo>,
    var config: MutableMap<String, Any> = LinkedHashMap(),
    var position: Int = 0,
    var cmsItem: CmsResponseProtos.CmsItemList? = null,
    var reportScene: Long = 0L,
    var recommendIdList: List<String?>? = null,
    var videosList: List<VideoList?>? = null,
    val pageEntryInfo: ArrayList<PageEntryInfo?>? = null,
    val textInfoList: List<TextInfo?>? = null,
    var expData: Map<String, Boolean>? = null,
    var multipleItem: List<CmsItemEntity>? = null,
    var articleList: List<ArticleInfo?>? = null,
    var telegramEnterList: List<TelegramEnter?>? = null
) {
    var nativeAdNeedReuse: Boolean = false

    /**
     * Holds one formatted comment total per data entry, in the same order as data. Only preProcess
     * fills it. It stays null for cards from the other factories, and getCommentTotalString then
     * formats the value on every call.
     */
    private var commentTotalStrings: Array<String?>? = null

    /**
     * Delegates to the primary constructor with videosList, pageEntryInfo and textInfoList set to
     * null. expData becomes an empty HashMap rather than null. multipleItem, articleList and
     * telegramEnterList keep their null defaults.
     */
    constructor(
        type: String?,
        title: String?,
        data: List<AppDetailInfoProtos.AppDetailInfo>,
        config: MutableMap<String, Any> = LinkedHashMap(),
        position: Int = 0,
        cmsItem: CmsResponseProtos.CmsItemList? = null,
        reportScene: Long = 0L,
        recommendIdList: List<String?>? = null
    ) : this(
        type = type,
        title = title,
        data = data,
        config = config,
        position = position,
        cmsItem = cmsItem,
        reportScene = reportScene,
        recommendIdList = recommendIdList,
        videosList = null,
        pageEntryInfo = null,
        textInfoList = null,
        expData = HashMap()
    )

    /**
     * Passes nine positional arguments to the primary constructor: title is "", data is an empty
     * list, position is -1, reportScene is -1L, and cmsItem, recommendIdList and videosList are
     * null. expData stays null. createTopOnBannerCard resolves to this constructor because the
     * primary one has no defaults for title and data.
     */
    constructor(type: String, config: MutableMap<String, Any>) : this(
        type, "", ArrayList(), config, -1, null, -1L, null, null
    )

    /**
     * Sizes the cache from data as it is when the method runs, so it must come after data is set;
     * fromCmsItem calls it right after parsing.
     */
    private fun preProcess() {
        // Handles a Gson-built instance whose JSON had no data field.
        if (data == null) {
            data = emptyList()
        }
        commentTotalStrings = arrayOfNulls(data.size)
        for (i in data.indices) {
            // Each entry is commentTotal turned into a string and passed through
            // FormatUtils.formatNumString with the flag set to true.
            commentTotalStrings!![i] = FormatUtils.formatNumString(data[i].commentTotal.toString(), true)
        }
    }

    /**
     * Reads the per-item list that fromNewCommonCardItem stores under KEY_APP_OPEN_CONFIG. An
     * entry is null when its item had no openConfig or the Gson conversion failed. With three
     * items, position 3 or -1 returns null, as does a missing list or an entry that is not an
     * OpenConfig.
     */
    fun getAppOpenConfig(position: Int): OpenConfigProtos.OpenConfig? {
        val configList = config?.get(KEY_APP_OPEN_CONFIG) as? List<*> ?: return null
        if (position < 0 || position >= configList.size) {
            return null
        }
        return configList[position] as? OpenConfigProtos.OpenConfig
    }

    /**
     * The literal key equals KEY_APP_CATEGORY_INFO. The cast requires a java.util.ArrayList, which
     * is what fromNewCommonCardItem stores. Element types are not checked at runtime, so the list
     * may hold null entries.
     */
    val appCategoryInfo: java.util.ArrayList<CategoryInfoProtos.CategoryInfo>?
        get() = config?.get("appCategoryInfo") as? java.util.ArrayList<CategoryInfoProtos.CategoryInfo>

    /**
     * Same key as KEY_APP_CATEGORY_IDS. fromNewCommonCardItem stores "" for items without a
     * type_id.
     */
    val appCategoryId: java.util.ArrayList<String>?
        get() = config?.get("appCategoryIds") as? java.util.ArrayList<String>

    /**
     * Returns "" when the list is missing, the position is out of range or the entry is null. Both
     * video-list factories store an empty list here, so their cards always return "".
     */
    fun getAppRecommendWord(position: Int): String {
        val recommendWordList = config?.get(KEY_RECOMMEND_WORD_LIST) as? List<String?> ?: return ""
        if (position < 0 || position >= recommendWordList.size) {
            return ""
        }
        return recommendWordList[position] ?: ""
    }

    /**
     * Reads the recommendIdList constructor field, not the config map. fromNewCommonCardItem fills
     * it with one id per item.
     */
    fun getAppRecommendId(position: Int): String {
        val list = recommendIdList ?: return ""
        if (position < 0 || position >= list.size) {
            return ""
        }
        return list[position] ?: ""
    }

    /**
     * The literal key equals KEY_AD_SOURCE_TYPE. Entries are stored as Ints, and 0 is returned for
     * any miss. A value of 4 is the case that fromNewCommonCardItem matches against its native ad
     * map.
     */
    fun getAppAdType(position: Int): Int {
        val list = config?.get("adSourceType") as? List<Number?> ?: return 0
        if (position < 0 || position >= list.size) {
            return 0
        }
        return list[position]?.toInt() ?: 0
    }

    /**
     * Any entry type is accepted and turned into text with toString; a null entry or a position
     * out of range gives "".
     */
    fun getAppAdPlacementId(position: Int): String {
        val list = config?.get("adPlacementId") as? List<*> ?: return ""
        if (position < 0 || position >= list.size) {
            return ""
        }
        return list[position]?.toString() ?: ""
    }

    /**
     * An entry is non-null only for an item whose adSourceType was 4 and whose key was found in
     * the nativeAdMap passed to fromNewCommonCardItem.
     */
    fun getAppNativeAd(position: Int): NativeAdUtils? {
        val list = config?.get(KEY_NATIVE_ADS) as? List<*> ?: return null
        if (position < 0 || position >= list.size) {
            return null
        }
        return list[position] as NativeAdUtils?
    }

    /**
     * Per-item flags copied from each card's ad field, in item order.
     */
    val adList: List<Boolean>? get() {
        return config?.get(KEY_IS_AD) as? List<Boolean>
    }

    /**
     * An out-of-range position or a missing list counts as not an ad.
     */
    fun isAd(position: Int): Boolean {
        val list = adList ?: return false
        if (position < 0 || position >= list.size) {
            return false
        }
        return list[position]
    }

    /**
     * Returns false unless a Boolean is stored under the key; setOnlineSDKMixed stores one.
     */
    fun isOnlineSDKMixed(): Boolean {
        return config?.get(KEY_IS_ONLINE_SDK_MIX) as? Boolean ?: false
    }

    /**
     * Replaces a null config with an empty HashMap first, so the write cannot fail on a Gson-built
     * instance.
     */
    fun setOnlineSDKMixed(value: Boolean) {
        if (config == null) {
            config = HashMap()
        }
        config!![KEY_IS_ONLINE_SDK_MIX] = value
    }

    /**
     * fromOnlineAdInfo stores a one-element list here, so only position 0 yields that tag and
     * every other position yields "".
     */
    fun getAdTag(position: Int): String {
        val list = config?.get(KEY_AD_TAG) as? List<String?> ?: return ""
        if (position < 0 || position >= list.size) {
            return ""
        }
        return list[position] ?: ""
    }

    /**
     * This getter and the ones below it return the per-item lists stored by fromNewCommonCardItem.
     * They return null if nothing is stored or the value is not a java.util.ArrayList.
     */
    val topicInfo: java.util.ArrayList<TopicInfoProtos.TopicInfo>? get() {
        return config?.get(KEY_APP_TOPIC_INFO) as? java.util.ArrayList<TopicInfoProtos.TopicInfo>
    }

    val pointRedeem: java.util.ArrayList<PointRedeem>? get() {
        return config?.get(KEY_POINT_REDEEM) as? java.util.ArrayList<PointRedeem>
    }

    val balanceInfo: java.util.ArrayList<Balance>? get() {
        return config?.get(KEY_BALANCE) as? java.util.ArrayList<Balance>
    }

    val signInInfo: java.util.ArrayList<SignInfo>? get() {
        return config?.get(KEY_SIGN_IN_INFO) as? java.util.ArrayList<SignInfo>
    }

    val topUpInfos: java.util.ArrayList<TopUpInfo>? get() {
        return config?.get(KEY_TOP_UP_ITEMS) as? java.util.ArrayList<TopUpInfo>
    }

    val rankCommons: java.util.ArrayList<RankCommon>? get() {
        return config?.get(KEY_ITEM_RANK_COMMONS) as? java.util.ArrayList<RankCommon>
    }

    /**
     * This getter and the four after it read only the first item's entry. They return null when
     * the list is empty or the first item had no value, even if a later item has one.
     */
    val noBindBrawlStarsBattle: NoBindBrawlStarsBattle? get() {
        return (config?.get(KEY_NO_BIND_BRAWL_STARS_INFO) as? java.util.ArrayList<NoBindBrawlStarsBattle?>)?.firstOrNull()
    }

    val bindBrawlStarsBattle: BindBrawlStarsBattle? get() {
        return (config?.get(KEY_BIND_BRAWL_STARS_INFO) as? java.util.ArrayList<BindBrawlStarsBattle?>)?.firstOrNull()
    }

    val cardDataToolCfg: CardDataToolCfg? get() {
        return (config?.get(KEY_DATA_TOOLS_CFG) as? java.util.ArrayList<CardDataToolCfg?>)?.firstOrNull()
    }

    val noBindGameBattle: NoBindGameBattle? get() {
        return (config?.get(KEY_NO_BIND_GAME_BATTLE) as? java.util.ArrayList<NoBindGameBattle?>)?.firstOrNull()
    }

    val bindGameBattle: BindGameBattle? get() {
        return (config?.get(KEY_BIND_GAME_BATTLE) as? java.util.ArrayList<BindGameBattle?>)?.firstOrNull()
    }

    /**
     * Set only when the source card config carried a notify value.
     */
    val notify: NotifyInfo? get() {
        return config?.get(KEY_NOTIFY) as? NotifyInfo
    }

    /**
     * Reads KEY_SHOW_RANK and returns false when the key is absent or holds something other than a
     * Boolean.
     */
    val showRank: Boolean get() {
        return config?.get(KEY_SHOW_RANK) as? Boolean ?: false
    }

    /**
     * Goes through getIntConfigValue, so a stored Int, a Long or a numeric string all work. For
     * example "12" gives 12, while "12px" gives the default 0.
     */
    val spacing: Int get() {
        return getIntConfigValue(0, KEY_SPACING, config)
    }

    val titleSpacing: Int get() {
        return getIntConfigValue(0, KEY_TITLE_SPACING, config)
    }

    val titleSize: Int get() {
        return getIntConfigValue(0, KEY_TITLE_SIZE, config)
    }

    /**
     * Returns 7.5f when the list is missing, the position is out of range or the entry is null.
     * fromOnlineAdInfo stores listOf(ad.showInfoScore), so position 0 returns that score as a
     * Float.
     */
    fun getShowScoreMinValue(position: Int): Float {
        val list = config?.get(KEY_SHOW_SCORE_MIN_VALUE) as? List<Number?> ?: return 7.5f
        if (position < 0 || position >= list.size) {
            return 7.5f
        }
        return list[position]?.toFloat() ?: 7.5f
    }

    /**
     * The getter defaults to 0 through getIntConfigValue. The setter stores the Int as given,
     * creating config first if it is null.
     */
    var divider: Int get() {
        return getIntConfigValue(0, KEY_DIVIDER, config)
    }

        set(value) {
        if (config == null) {
            config = HashMap()
        }
        config!![KEY_DIVIDER] = value
    }

    /**
     * Returns 4 only when config itself is null. When config exists but lacks the key,
     * getIntConfigValue returns 0. So a null map gives 4, an empty map gives 0, and a map holding
     * "3" gives 3.
     */
    val itemNumPerArrangement: Int get() {
        if (config != null) {
            return getIntConfigValue(0, KEY_ITEM_NUM_PER_ARRANGEMENT, config)
        }
        return 4
    }

    /**
     * Defaults to 0 when the key is absent or holds a value that cannot be read as an int.
     */
    val span: Int get() {
        return getIntConfigValue(0, KEY_SPAN, config)
    }

    /**
     * Reads KEY_SCENE. fromNewAppDetailInfoForVideoList stores 0 there, and fromNewCommonCardItem
     * stores the card config's scene.
     */
    val nextSceneID: Int get() {
        return getIntConfigValue(0, KEY_SCENE, config)
    }

    /**
     * Any stored value is turned into text with toString, and a missing value becomes "". The
     * setter creates config if it is null.
     */
    var moduleName: String get() {
        return config?.get(KEY_MODULE_NAME)?.toString() ?: ""
    }

        set(value) {
        if (config == null) {
            config = HashMap()
        }
        config!![KEY_MODULE_NAME] = value
    }

    /**
     * Stored as given by the setter and read back as text, with "" when the key is absent.
     */
    var background: String get() {
        return config?.get(KEY_BACKGROUND)?.toString() ?: ""
    }

        set(value) {
        if (config == null) {
            config = HashMap()
        }
        config!![KEY_BACKGROUND] = value
    }

    /**
     * Reads KEY_ENABLE_INSTALL_SORT and returns false unless a Boolean true is stored there.
     */
    val enableInstallSort: Boolean get() {
        return config?.get(KEY_ENABLE_INSTALL_SORT) as? Boolean ?: false
    }

    /**
     * Reads a single value under KEY_NATIVE_AD. This is separate from the per-item list under
     * KEY_NATIVE_ADS that getAppNativeAd reads.
     */
    val nativeAd: NativeAdUtils? get() {
        return config?.get(KEY_NATIVE_AD) as? NativeAdUtils
    }

    /**
     * Returns "" for an index outside data. Otherwise it uses the string cached by preProcess, or
     * formats the item's commentTotal now when the cache is null or holds null at that index.
     */
    fun getCommentTotalString(index: Int): String {
        if (index < 0 || index >= data.size) {
            return ""
        }
        return commentTotalStrings?.get(index)
            ?: FormatUtils.formatNumString(data[index].commentTotal.toString(), true)
    }

    /**
     * Writes a Boolean true under the padding key, creating config if it is null.
     */
    fun enableVideoCardBigHorizontalPadding() {
        if (config == null) {
            config = HashMap()
        }
        config!![KEY_VIDEO_CARD_BIG_HORIZONTAL_PADDING] = true
    }

    /**
     * Compares with equals(true), so only a Boolean true counts; a stored string "true" reads as
     * false.
     */
    fun isVideoCardBigHorizontalPaddingEnabled(): Boolean {
        return config?.get(KEY_VIDEO_CARD_BIG_HORIZONTAL_PADDING)?.equals(true) == true
    }

    /**
     * Returns an empty list instead of null, so callers can iterate without a null check.
     */
    val taskInfoList: List<TaskInfo?> get() {
        return config?.get(KEY_TASK_INFO) as? List<TaskInfo?> ?: emptyList()
    }

    /**
     * fromNewCommonCardItem stores the package names as a List. contains uses equals, so a match
     * must be exact, including case.
     */
    fun shouldShowAdFlag(packageName: String): Boolean {
        val list = config?.get(KEY_SHOW_AD_FLAG_PACKAGES) as? List<*>
        return list != null && list.contains(packageName)
    }

    /**
     * Holds the config key names and the factories that build cards. The key strings must match
     * what readers of config look up.
     */
    companion object {
        const val DEFAULT_SPAN = 0

        const val KEY_REFRESH_TYPE = "refresh_type"
        const val KEY_SCENE = "scene"
        const val KEY_SPACING = "spacing"
        const val KEY_DIVIDER = "divider"
        const val KEY_SPAN = "span"
        const val KEY_ITEM_NUM_PER_ARRANGEMENT = "item_num_per_arrangement"
        const val KEY_ARRANGEMENT_DIRECTION = "arrangement_direction"
        const val KEY_SHOW_RANK = "showRank"
        const val KEY_SHOW_SCORE_MIN_VALUE = "showScoreMinValue"
        const val KEY_BACKGROUND = "background"
        const val KEY_TITLE_SPACING = "title_spacing"
        const val KEY_HEADER_TITLE_ICON = "header_title_icon"
        const val KEY_HEADER_MORE_TEXT = "header_more_text"
        const val KEY_HEADER_MORE_JUMP = "header_more_jump"
        const val KEY_SHOW_AD_FLAG_PACKAGES = "showAdFlagPackages"
        const val KEY_MODULE_NAME = "moduleName"
        const val KEY_TOP_UP_TAGS = "item_top_up_tags"
        const val KEY_TOP_UP_SLUGS = "item_top_up_slugs"
        const val KEY_TOP_UP_PACKAGE_NAME = "package_name"
        const val KEY_TOP_UP_SOURCE_PACKAGE_NAME = "source_package_name"
        const val KEY_TOP_UP_ITEMS = "item_top_up_details"
        const val KEY_ITEM_RANK_COMMONS = "item_rank_commons"
        const val KEY_REDEEM_CODE_DETAIL = "item_redeem_code_detail"
        const val KEY_PAGE_ENTRY_INFO = "pageEntryInfo"

        const val KEY_TITLE_COLOR = "titleColor"
        const val KEY_RTB_DATA = "rtbData"
        const val KEY_STYLE_INFO = "styleInfos"
        const val KEY_TASK_INFO = "taskInfo"
        const val KEY_NOTIFY = "notify"

        const val KEY_ENABLE_INSTALL_SORT = "enableInstallSort"
        const val KEY_TITLE_SIZE = "titleSize"

        /**
         * One shared Gson instance used by every factory. It copies objects through JSON and maps
         * between network types and proto classes with the same field names.
         */
        private val gson = Gson()
        const val KEY_APP_OPEN_CONFIG = "appOpenConfig"
        const val KEY_APP_TOPIC_INFO = "appTopicInfo"
        const val KEY_APP_CATEGORY_INFO = "appCategoryInfo"
        const val KEY_APP_CATEGORY_IDS = "appCategoryIds"
        const val KEY_RECOMMEND_WORD_LIST = "recommendWordList"
        const val KEY_AD_SOURCE_TYPE = "adSourceType"
        const val KEY_ONLINE_AD_MEDIA_INFO = "onlineAdMediaInfo"
        const val KEY_IS_AD = "isAd"
        const val KEY_AD_TAG = "adTag"
        const val KEY_IS_ONLINE_SDK_MIX = "isOnlineSDKMix"
        const val KEY_AD_PLACEMENT_ID = "adPlacementId"
        const val KEY_NATIVE_ADS = "nativeAds"
        const val KEY_POINT_REDEEM = "point_redeem"
        const val KEY_BALANCE = "balance"
        const val KEY_SIGN_IN_INFO = "sign_in_info"

        const val KEY_NO_BIND_BRAWL_STARS_INFO = "no_bind_brawl_stars_info"
        const val KEY_BIND_BRAWL_STARS_INFO = "bind_brawl_stars_info"
        const val KEY_DATA_TOOLS_CFG = "card_data_tool_cfg"
        const val KEY_NO_BIND_GAME_BATTLE = "no_bind_game_battle"
        const val KEY_BIND_GAME_BATTLE = "bind_game_battle"

        const val KEY_MORE_PAGE_SCENE = "morePageScene"
        const val KEY_VIDEO_CARD_BIG_HORIZONTAL_PADDING = "videoCardBigHoriPadding"
        const val KEY_ID = "placementId"
        const val KEY_NATIVE_AD_PLACEMENT = "nativeAdPlacement"
        const val KEY_NATIVE_AD = "NativeAd"
        const val KEY_REAL_NATIVE_AD = "realNativeAd"
        const val KEY_NATIVE_VIEW_AD = "nativeViewAd"
        const val KEY_AD_SCENE = "adScene"
        const val KEY_WHITE_BAR_DISPLAY_INFO = "whiteBarDisplayInfo"

        const val KEY_ME_CARD_OPEN_CONFIG_EXTRAS = "me_card_open_config_extras"

        /**
         * Builds an org.json object, not the map config that AppCardData reads; it holds only the
         * spacing value.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createCommonConfig(spacing: Int): JSONObject {
            return JSONObject().apply {
                put(KEY_SPACING, spacing)
            }
        }

        /**
         * Builds a JSONObject holding both spacing and span, under the same key names that the
         * getters use.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createVerticalConfig(span: Int, spacing: Int): JSONObject {
            return JSONObject().apply {
                put(KEY_SPACING, spacing)
                put(KEY_SPAN, span)
            }
        }

        /**
         * Produces a card with an empty data list, position -1 and reportScene -1L. Its config
         * holds only the ad scene and the spacing.
         */
        @JvmStatic
        fun createTopOnBannerCard(scene: String, spacing: Int): AppCardData {
            val typeStr = "topon_banner"
            val config = mutableMapOf<String, Any>(KEY_AD_SCENE to scene, KEY_SPACING to spacing)
            return AppCardData(type = typeStr, config = config)
        }

        /**
         * Copies appDetailInfo through a JSON round trip, so the card holds a separate object from
         * the caller's. The card has one recommend id, an empty recommend word list and an empty
         * video list.
         */
        @JvmStatic
        fun fromAppDetailInfoForVideoList(appDetailInfo: AppDetailInfoProtos.AppDetailInfo): AppCardData {
            val appDetailJson = JsonUtils.toJsonSafely(gson, appDetailInfo)
            val appInfo = mutableListOf(
                JsonUtils.fromJsonSafely(gson, appDetailJson, AppDetailInfoProtos.AppDetailInfo::class.java)
            )

            val config = HashMap<String, Any>()
            val recommendIds = ArrayList<String?>(1)
            val videosList = ArrayList<VideoList?>(1)
            val recommendWordList = ArrayList<String>(1)
            // The app's recommendType serves as the recommend id for position 0.
            recommendIds.add(appDetailInfo.recommendType)
            config[KEY_RECOMMEND_WORD_LIST] = recommendWordList
            return AppCardData("common_app_bar", "", appInfo, config, 0, null, 0L, recommendIds, videosList)
        }

        // ==========================================
        // From CmsItemList
        // ==========================================
        @JvmStatic
        fun fromCmsItem(cmsItem: CmsItemEntity): AppCardData {
            // Only the first entry of the item list is used; its vlDataInfo.data JSON string is
            // parsed straight into an AppCardData.
            val items = cmsItem.cmsList?.itemList

            if (items != null && items.isNotEmpty()) {
                val itemData = items[0].vlDataInfo.data
                // Replaces every case-sensitive occurrence of TagOpenConfig with tagOpenConfig
                // before Gson maps names to fields. This applies anywhere in the string, values
                // included.
                val cmsItemData = itemData?.replace("TagOpenConfig", "tagOpenConfig", false)
                // Gson returns null for null or empty input, which leads to the "unknown" card.
                // Malformed JSON throws and is not caught here.
                val cardData = gson.fromJson(cmsItemData, AppCardData::class.java)
                    ?: return AppCardData("unknown", "", emptyList())
                // Overwrites any cmsItem that came from the JSON with the source item, then fills
                // the comment-total cache.
                cardData.cmsItem = items[0]
                cardData.preProcess()
                return cardData
            }
            // Reached when cmsList or its item list is null or empty.
            return AppCardData("unknown", "", emptyList())
        }

        // ==========================================
        // From New App Detail Response
        // ==========================================
        @JvmOverloads
        @JvmStatic
        fun fromNewAppDetailInfoForVideoList(
            appDetailV1Rsp: GetAppDetailV1Rsp,
            recommendId: String?,
            type: String = "video_list",
        ): AppCardData {
            // With no appDetail, the card has empty data, no video entry and an empty package
            // name.
            var appInfo: List<AppDetailInfoProtos.AppDetailInfo> = emptyList()
            var packageName = ""
            if (appDetailV1Rsp.appDetail != null) {
                val appDetailConverted = JsonUtils.toJsonSafely(gson, appDetailV1Rsp.appDetail)
                val mAppDetailWithVideo = JsonUtils.fromJsonSafely(
                    gson,
                    appDetailConverted,
                    AppDetailInfoProtos.AppDetailInfo::class.java
                )
                // Copies the response's detail into an AppDetailInfo through a JSON round trip and
                // takes its package name for the install check below.
                packageName = mAppDetailWithVideo!!.packageName
                appInfo = mutableListOf(mAppDetailWithVideo)
            }

            val config = HashMap<String, Any>()
            val recommendIds = ArrayList<String?>(1)
            val videosList = ArrayList<VideoList?>(1)
            val recommendWordList = ArrayList<String>(1)
            // Prefers the response's own recommendId, then the argument, then "". For example, a
            // response id of "" with a null argument gives "".
            recommendIds.add(if (TextUtils.isEmpty(appDetailV1Rsp.recommendId)) recommendId ?: "" else appDetailV1Rsp.recommendId)
            appDetailV1Rsp.appDetail?.let {
                // The video list has one entry only when appDetail exists, and that entry can be
                // null if appDetail has no videoList.
                videosList.add(it.videoList)
            }
            config[KEY_RECOMMEND_WORD_LIST] = recommendWordList
            // Fixed values for this card: scene 0 and a title spacing of 12.
            config[KEY_SCENE] = 0
            config[KEY_TITLE_SPACING] = 12

            // No lower version bound: any installed version counts. If there is no app detail,
            // packageName stays "" and the check runs on an empty package name.
            config[KEY_MODULE_NAME] = if (AppInstallChecker.isPackageInstalled(
                    CommunityApplicationLike.getContext(),
                    packageName
                )
            )
                "new_videos"
            else
                "hot_videos"
            // The title comes from the detail's video list title, or "" when any part of that
            // chain is null.
            return AppCardData(type, appDetailV1Rsp.appDetail?.videoList?.title ?: "", appInfo, config, 0, null, 0L, recommendIds, videosList)
        }

        // 将 OnlineAdInfo 转换为 AppCardData
        @JvmStatic
        fun fromOnlineAdInfo(ad: OnlineAdInfo): AppCardData? {
            // Returns null when the ad has no card item. Otherwise it builds through
            // fromNewCommonCardItem with its default empty native ad map, so no native ads are
            // attached.
            val cardItem = ad.commonCardItem ?: return null
            val appCardData = fromNewCommonCardItem(cardItem)

            if (appCardData.config == null) {
                appCardData.config = HashMap()
            }
            appCardData.config?.let {
                // Both keys are replaced with one-element lists, so getShowScoreMinValue(0) and
                // getAdTag(0) return the ad's values while other positions get defaults.
                it[KEY_SHOW_SCORE_MIN_VALUE] = listOf(ad.showInfoScore)
                it[KEY_AD_TAG] = listOf(ad.adTag) // 适配 adTag 索引取值
            }

            return appCardData
        }

        /**
         * Passes a fresh empty HashMap as expData, so cards from this overload never have a null
         * expData.
         */
        @JvmStatic
        fun fromNewCommonCardItem(
            cardItem: CommonCardItem,
            nativeAdMap: MutableMap<String, NativeAdUtils> = LinkedHashMap(),
        ): AppCardData {
            return fromNewCommonCardItem(cardItem, HashMap(), nativeAdMap)
        }

        /**
         * Flattens a CommonCardItem into a card. Each field of each data entry becomes one list in
         * config, and every list has exactly one entry per item, so index i always matches
         * appInfos[i]. Card-level settings come from appCardConfig. The header settings and
         * openConfig extras come from the item itself.
         */
        @JvmStatic
        fun fromNewCommonCardItem(
            item: CommonCardItem,
            expData: Map<String, Boolean>?,
            nativeAdMap: MutableMap<String, NativeAdUtils>,
        ): AppCardData {
            val data = item.data
            // Each item's appInfo is copied into an AppDetailInfo proto through a Gson JSON round
            // trip. A null data list gives an empty ArrayList.
            val appInfos: MutableList<AppDetailInfoProtos.AppDetailInfo> = data?.map {
                val appInfoJson = JsonUtils.toJsonSafely(gson, it.appInfo)
                JsonUtils.fromJsonSafely(
                    gson,
                    appInfoJson,
                    AppDetailInfoProtos.AppDetailInfo::class.java
                )
            }?.toMutableList() ?: ArrayList()

            val size = data?.size ?: 0
            val recommendWordList = ArrayList<String?>(size)
            val recommendIdList = ArrayList<String?>(size)
            val articleInfoList = ArrayList<ArticleInfo?>(size)
            val telegramEnterList = ArrayList<TelegramEnter?>(size)
            val videoList = ArrayList<VideoList?>(size)
            val adSourceType = ArrayList<Int>(size)

            val appOpenConfig = ArrayList<OpenConfigProtos.OpenConfig?>(size)
            val appCategoryInfo = ArrayList<CategoryInfoProtos.CategoryInfo?>(size)
            val appTopicInfo = ArrayList<TopicInfoProtos.TopicInfo?>(size)
            val appCategoryIds = ArrayList<String?>(size)
            val adMediaInfo = ArrayList<AppBannerInfo?>(size)

            val textInfoList = ArrayList<TextInfo?>(size)
            val pageEntryInfoList = ArrayList<PageEntryInfo?>(size)
            val isAdList = ArrayList<Boolean>(size)
            // Built with map rather than in the loop below, but it has the same one-per-item
            // length and order.
            val adPlacementIdList = data?.map { it.adPlacementId } ?: emptyList()
            val nativeAdList = ArrayList<NativeAdUtils?>(size)

            val topUpInfoList = ArrayList<TopUpInfo?>(size)
            val rankCommonList = ArrayList<RankCommon?>(size)
            val signInfoList = ArrayList<SignInfo?>(size)
            val balanceList = ArrayList<Balance?>(size)
            val pointRedeemList = ArrayList<PointRedeem?>(size)

            val styleInfos = ArrayList<Any?>(size)
            val taskInfos = ArrayList<TaskInfo?>(size)

            val noBindBrawlStarsBattles = ArrayList<NoBindBrawlStarsBattle?>(size)
            val bindBrawlStarsBattles = ArrayList<BindBrawlStarsBattle?>(size)
            val cardDataToolCfgList = ArrayList<CardDataToolCfg?>(size)

            val noBindGameBattles = ArrayList<NoBindGameBattle?>(size)
            val bindGameBattles = ArrayList<BindGameBattle?>(size)

            // Every branch inside this loop adds exactly one entry to each list, null included.
            // This keeps all the lists aligned by position.
            data?.forEach { card ->
                recommendWordList.add(card.recommendWord)
                recommendIdList.add(card.recommendId)
                articleInfoList.add(card.articleInfo)
                telegramEnterList.add(card.telegramEnter)
                videoList.add(card.videoList)
                adSourceType.add(card.adSourceType)
                pageEntryInfoList.add(card.pageEntryInfo)

                topUpInfoList.add(card.topupInfo)
                rankCommonList.add(card.rankCommon)
                signInfoList.add(card.signInfo)
                balanceList.add(card.balance)
                pointRedeemList.add(card.pointRedeem)

                styleInfos.add(card.style)
                taskInfos.add(card.taskInfo)
                noBindBrawlStarsBattles.add(card.noBindBrawlStarsBattle)
                bindBrawlStarsBattles.add(card.bindBrawlStarsBattle)
                cardDataToolCfgList.add(card.cardDataToolCfg)
                noBindGameBattles.add(card.noBindGameBattle)
                bindGameBattles.add(card.bindGameBattle)

                // adSourceType 4 marks an item that takes a pre-loaded native ad. The lookup key
                // is the network name, an underscore and the package name. An empty network name
                // is replaced by a fixed default, and a null appInfo makes the package part the
                // text "null".
                if (card.adSourceType == 4) {
                    val networkName = if (card.networkName.isNullOrEmpty()) "Mintegral" else card.networkName
                    val key = "$networkName" + "_" + card.appInfo?.packageName
                    // Removing the entry changes the caller's map, so the same ad cannot be
                    // attached to a second item. When the key is absent, a null entry still goes
                    // in to keep positions aligned.
                    val remove = nativeAdMap.remove(key)
                    if (remove != null) {
                        remove.recommendId = card.recommendId
                    }
                    nativeAdList.add(remove)
                } else {
                    nativeAdList.add(null)
                }

                // This conversion and the two below turn network objects into proto classes
                // through a Gson round trip. Any exception becomes a null entry instead of failing
                // the whole card.
                val openConfigProto = card.openConfig?.let {
                    try {
                        gson.fromJson(gson.toJson(it), OpenConfigProtos.OpenConfig::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                appOpenConfig.add(openConfigProto)

                val categoryInfoProto = card.categoryInfo?.let {
                    try {
                        gson.fromJson(gson.toJson(it), CategoryInfoProtos.CategoryInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                appCategoryInfo.add(categoryInfoProto)

                val topicInfoProto = card.topicInfo?.let {
                    try {
                        gson.fromJson(gson.toJson(it), TopicInfoProtos.TopicInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                appTopicInfo.add(topicInfoProto)

                // Takes type_id from the action's extInfo map and stores "" when it is null or
                // empty.
                val categoryId = card.commonActionInfo?.extInfo?.get("type_id")
                appCategoryIds.add(if (TextUtils.isEmpty(categoryId)) "" else categoryId)

                val appInfo = card.appInfo
                // A null appInfo gives a placeholder banner with no video source and empty
                // strings. Otherwise each missing URL or text falls back to "".
                val bannerInfo = if (appInfo == null) {
                    AppBannerInfo(null, "", "", "", "")
                } else {
                    val playUrl = appInfo.banerVideo?.playUrl
                    // Icon falls back from the original image to the thumbnail
                    val iconUrl = appInfo.icon?.original?.url ?: appInfo.icon?.thumbnail?.url ?: ""
                    AppBannerInfo(
                        BannerVideoSource(playUrl ?: ""),
                        appInfo.banner?.original?.url ?: "",
                        iconUrl,
                        appInfo.descriptionShort ?: "",
                        appInfo.packageName ?: ""
                    )
                }
                adMediaInfo.add(bannerInfo)

                textInfoList.add(card.textInfo)
                isAdList.add(card.ad)
            }

            // Per-item lists go in under their keys. Card-level values such as tags, slugs, header
            // settings and appCardConfig values are single entries.
            val config = HashMap<String, Any>().apply {
                put(KEY_APP_OPEN_CONFIG, appOpenConfig)
                put(KEY_APP_CATEGORY_INFO, appCategoryInfo)
                put(KEY_APP_TOPIC_INFO, appTopicInfo)
                put(KEY_APP_CATEGORY_IDS, appCategoryIds)

                put(KEY_RECOMMEND_WORD_LIST, recommendWordList)
                put(KEY_AD_SOURCE_TYPE, adSourceType)
                put(KEY_ONLINE_AD_MEDIA_INFO, adMediaInfo)
                put(KEY_PAGE_ENTRY_INFO, pageEntryInfoList)
                put(KEY_IS_AD, isAdList)
                put(KEY_AD_PLACEMENT_ID, adPlacementIdList)
                put(KEY_NATIVE_ADS, nativeAdList)

                // These two are stored exactly as they appear on the card item, not per item.
                put(KEY_TOP_UP_TAGS, item.tag)
                put(KEY_TOP_UP_SLUGS, item.unionSlugs)
                put(KEY_TASK_INFO, taskInfos)
                put(KEY_STYLE_INFO, styleInfos)

                // Only the first item's redeem code is kept, and only when it is not null.
                if (!data.isNullOrEmpty()) {
                    data[0]?.redeemCode?.let {
                        put(KEY_REDEEM_CODE_DETAIL, it)
                    }
                }
                // The header's "more" text and jump target both come from the card's own
                // openConfig.
                if (item.openConfig != null) {
                    put(KEY_HEADER_MORE_TEXT, item.openConfig!!.title)
                    put(KEY_HEADER_MORE_JUMP, item.openConfig!!.url)
                }
                // The header title icon uses the original image URL of the card's icon.
                if (item.icon != null) {
                    put(KEY_HEADER_TITLE_ICON, item.icon!!.original.url)
                }

                put(KEY_TOP_UP_ITEMS, topUpInfoList)
                put(KEY_ITEM_RANK_COMMONS, rankCommonList)
                put(KEY_SIGN_IN_INFO, signInfoList)
                put(KEY_BALANCE, balanceList)
                put(KEY_POINT_REDEEM, pointRedeemList)

                put(KEY_NO_BIND_BRAWL_STARS_INFO, noBindBrawlStarsBattles)
                put(KEY_BIND_BRAWL_STARS_INFO, bindBrawlStarsBattles)
                put(KEY_DATA_TOOLS_CFG, cardDataToolCfgList)
                put(KEY_NO_BIND_GAME_BATTLE, noBindGameBattles)
                put(KEY_BIND_GAME_BATTLE, bindGameBattles)

                // Only present when the card has an appCardConfig. expParams are put after the
                // keys above them, so an expParams key such as "spacing" overwrites the built-in
                // value. The titleSize, titleColor, rtbData, divider and notify puts that follow
                // override expParams in turn.
                item.appCardConfig?.let { cardConfig ->
                    put(KEY_SPACING, cardConfig.spacing)
                    put(KEY_SHOW_RANK, cardConfig.showRank)
                    put(KEY_SPAN, cardConfig.span)
                    put(KEY_SCENE, cardConfig.scene)
                    put(KEY_MODULE_NAME, cardConfig.moduleName)
                    put(KEY_BACKGROUND, cardConfig.background)
                    put(KEY_ARRANGEMENT_DIRECTION, cardConfig.arrangementDirection)
                    put(KEY_ITEM_NUM_PER_ARRANGEMENT, cardConfig.itemNumPerArrangement)
                    cardConfig.showAdFlagPackages?.let {
                        put(KEY_SHOW_AD_FLAG_PACKAGES, it.toList())
                    }
                    put(KEY_ENABLE_INSTALL_SORT, cardConfig.enableInstallSort)
                    cardConfig.expParams?.forEach {
                        put(it.key, it.value)
                    }
                    put(KEY_TITLE_SIZE, cardConfig.titleSize)
                    put(KEY_TITLE_COLOR, cardConfig.titleColor)
                    put(KEY_RTB_DATA, cardConfig.rtbData)
                    put(KEY_DIVIDER, cardConfig.divider)
                    cardConfig.notify?.let {
                        put(KEY_NOTIFY, it)
                    }
                }
            }

            // Always created, even when the card has no openConfig, so the returned card's cmsItem
            // is never null.
            val cmsItemProto = CmsResponseProtos.CmsItemList()
            if (item.openConfig != null) {
                val openConfigProto = JsonUtils.toJsonSafely(gson, item.openConfig as Any)
                cmsItemProto.openConfig = JsonUtils.fromJsonSafely(gson, openConfigProto, OpenConfigProtos.OpenConfig::class.java)
            }
            // Merges the extras into one ordered map. It starts with any extras already on the
            // converted proto, then adds the card's extras as strings, so the card's value wins on
            // a duplicate key.
            if (item.openConfig != null) {
                val extras = item.openConfig!!.extras
                if (extras != null) {
                    // Creates an empty OpenConfig when the JSON conversion yielded none, so the
                    // merged extras have somewhere to go.
                    if (cmsItemProto.openConfig == null) {
                        cmsItemProto.openConfig = OpenConfigProtos.OpenConfig()
                    }
                    if (cmsItemProto.openConfig != null) {
                        val mergedExtras = LinkedHashMap<String, String>()
                        val existingExtras = cmsItemProto.openConfig.extras
                        if (existingExtras != null) {
                            putAllStringValues(mergedExtras, existingExtras)
                        }
                        putAllStringValues(mergedExtras, extras)
                        cmsItemProto.openConfig.extras = mergedExtras
                    }
                }
            }
            // For this card type, the merged extras are copied into a separate map in config.
            // Changing one map then does not affect the other.
            if ("my_points_info_card" == item.type) {
                val meCardOpenConfigExtras = LinkedHashMap<String, String>()
                val existingExtras = cmsItemProto.openConfig?.extras
                if (existingExtras != null) {
                    putAllStringValues(meCardOpenConfigExtras, existingExtras)
                }
                config[KEY_ME_CARD_OPEN_CONFIG_EXTRAS] = meCardOpenConfigExtras
            }

            // Converts the card's nested items into the multipleItem list through
            // CmsCardConverter.
            val multipleItems = CmsCardConverter.convertCardItems(item.item)
            // position and reportScene are fixed at 0. preProcess is not called, so comment totals
            // are formatted on demand.
            return AppCardData(type = item.type, title = item.title, data = appInfos, config = config, position = 0, cmsItem = cmsItemProto, reportScene = 0L, recommendIdList = recommendIdList, videosList = videoList, pageEntryInfo = pageEntryInfoList, textInfoList = textInfoList, expData = expData, multipleItem = multipleItems, articleList = articleInfoList, telegramEnterList = telegramEnterList)
        }

        // Copies the entries of a map into target, with values turned into strings
        private fun putAllStringValues(target: LinkedHashMap<String, String>, source: Any?) {
            // Anything that is not a Map is ignored. Null keys are skipped, null values become "",
            // and other values become text through toString. A key already in target is
            // overwritten.
            if (source == null || source !is Map<*, *>) {
                return
            }
            for ((key, value) in source) {
                if (key == null) {
                    continue
                }
                target[key.toString()] = when (value) {
                    null -> ""
                    is String -> value
                    else -> value.toString()
                }
            }
        }

        // Reads an int that may be stored as a number or as a numeric string
        @JvmStatic
        private fun getIntConfigValue(defaultValue: Int, key: String, config: Map<String, *>?): Int {
            // An absent key or a null map gives the default. A present key holding null falls to
            // the else branch and also gives the default.
            if (config == null || !config.containsKey(key)) {
                return defaultValue
            }

            // Numbers are truncated, so 2.9 gives 2 and 5L gives 5. "7" gives 7, while "abc", a
            // Boolean or a list gives the default.
            return when (val value = config[key]) {
                is Number -> value.toInt()
                is String -> value.toIntOrNull() ?: defaultValue
                else -> defaultValue
            }
        }
    }
}
