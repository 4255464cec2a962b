/*
 * Registers the app's card definitions with AppCardFactory. Each string key below is paired,
 * through a CardDef builder, with a factory instance and, as needed, a number pair, a theme, a
 * view getter or sub-type mappings. initialize is the public entry point. It tests and sets a
 * private flag while holding a lock on AppCardFactory, so the private registerCards runs at most
 * once per process. registerCards builds every definition inside one vararg register call, sharing
 * one ViewInflater and one HorizontalSubTypeGetter among the definitions that use them. isNativeAd
 * is a standalone String extension that tests a key's suffix.
 */
package app.card.factory

import app.card.common.BindBrawlStarsBattleCardFactory
import app.card.common.SinglePicBannerCardFactory
import app.card.grid.ViewInflater
import app.card.factory.GridCardFactory
import app.mytag.AutoCompleteCardFactory
import app.card.store.GameStoreAcomFactory
import app.card5.CardDef
import app.newcard.factory.N1CardFactory
import app.newcard.factory.Z1CardFactory
import app.newcard.factory.InsetsPaddingCardFactory
import com.synetix.components.clientupdatev2.EventCardFactory
import com.synetix.components.clientupdatev2.PaddingInsetsListener
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.synetix.components.clientupdatev2.StringCardFactory
import com.synetix.components.clientupdatev2.ShellCardFactory
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.aigc.AigcCardHelper
import com.brilatia.aegon.aigc.AigcDbHelper
import com.brilatia.aegon.app.activity.CleanDialogs
import com.brilatia.aegon.app.client.P2PConfigHandler
import com.brilatia.aegon.app.client.AppClientCallbacks
import com.brilatia.aegon.app.client.ClientConfigHandler
import com.brilatia.aegon.app.newcard.impl.CardConfigUtils
import com.brilatia.aegon.app.newcard.impl.AigcCardFactory
import com.brilatia.aegon.cms.activity.ChatGptItem
import com.brilatia.aegon.cms.activity.ScrollCardFactoryListener
import com.brilatia.aegon.download.ExclusiveCardFactory
import com.brilatia.aegon.main.activity.AppStartCallbacks
import com.brilatia.aegon.network.CardPaddingFactory
import com.brilatia.aegon.pages.ScrollTrackingCardFactory
import com.brilatia.aegon.pages.WindowInsetsCardFactory
import com.community.main.me.MePageCallbacks

/**
 * Each constant is a card key string handed to a builder in registerCards. The string value, not
 * the constant name, is what gets registered, so editing a value changes the key the card answers
 * to. COMMON_APP_BAR is built with the shared ViewInflater, the "white_bar" theme and two
 * mappings, one of them under the same "nativeAd" literal that isNativeAd tests for.
 */
private const val COMMON_APP_BAR = "common_app_bar"
/**
 * Built like COMMON_APP_BAR, with the shared ViewInflater and the "white_bar" theme, but with no
 * mappings and with RoundBtnAppBarCardFactory.
 */
private const val COMMON_APP_ROUND_BTN_BAR = "common_app_round_btn_bar"
/**
 * VERTICAL's mappings name COMMON_APP_BAR and TOPON_COMMON_APP_BAR through their constants, paired
 * with 25 and 20, and a new AppBarSelector chooses between them. Editing either constant's value
 * therefore changes this card's mappings too.
 */
private const val VERTICAL = "vertical"
/**
 * VERTICAL_ROUND_BTN's mapping keys are written as literal strings ("common_app_bar_round_btn",
 * "topon_common_app_bar_round_btn"), so they are not tied to any constant declared here.
 */
private const val VERTICAL_ROUND_BTN = "vertical_round_btn"
/**
 * Uses the same mapping pair as VERTICAL, but is built with CardDef.Builder plus setSize(1147,
 * 1147), and TopOnAppBarSelector chooses between the entries instead of AppBarSelector.
 */
private const val SINGLE_PAGE_VERTICAL = "single_page_vertical"
/**
 * Built with createBuilder(1147, 1147, ...) and literal "_round_btn_ext" mapping keys, chosen by a
 * new RoundBtnExtSubTypeGetter.
 */
private const val ROUND_BTN_EXT_E_SINGLE_PAGE_VERTICAL = "round_btn_ext_e_single_page_vertical"
/**
 * HORIZONTAL, HORIZONTAL_ROUND_BTN, SHADOW_HORIZONTAL and HORIZONTAL_SMALL_CARD all resolve
 * "normal" and "topon" through the one shared HorizontalSubTypeGetter instance. The first three
 * pass 1016, 1110 and pair the entries with 20 and 10.
 */
private const val HORIZONTAL = "horizontal"
private const val HORIZONTAL_ROUND_BTN = "horizontal_round_btn"
/**
 * Unlike the other three horizontal keys, HORIZONTAL_SMALL_CARD pairs both "normal" and "topon"
 * with 10, and it passes 1196, 1196.
 */
private const val HORIZONTAL_SMALL_CARD = "horizontal_small_card"
private const val SHADOW_HORIZONTAL = "shadow_horizontal"
/**
 * GRID_ENTRANCE_CARD and HOMEPAGE_CATEGORY_LIST_CARD each get their own
 * HomepageCategoryListCardFactory instance, registered with different numbers: 1180 and 1207.
 */
private const val GRID_ENTRANCE_CARD = "grid_entrance_card"
/**
 * HORIZONTAL_VIDEO_AND_PIC and its round-button variant are both built from 1186, 1186 with
 * separate AppStartCallbacks instances, so the two definitions differ only in their key string.
 */
private const val HORIZONTAL_VIDEO_AND_PIC = "horizontal_video_and_pic_card"
private const val HORIZONTAL_VIDEO_AND_PIC_ROUND_BTN = "horizontal_video_and_pic_round_btn_card"
private const val SINGLE_VIDEO_AND_PIC_CARD = "single_video_and_pic_card"
/**
 * SINGLE_TEXT_NOTICE_CARD is created with 0, 0. So are RTB_BANNER, through setSize, and
 * MY_POINTS_EARN_POINT_TIP_CARD.
 */
private const val SINGLE_TEXT_NOTICE_CARD = "single_text_notice_card"
/**
 * TOPON_COMMON_APP_BAR and TOPON_WHITE_BAR_CARD have identical builder chains: the shared
 * ViewInflater, the "white_bar" theme and a new CleanDialogs each.
 */
private const val TOPON_COMMON_APP_BAR = "topon_common_app_bar"
private const val ON_SALES = "on_sales"
/**
 * GRID uses the fully qualified app.card.grid.CardFactory. The imported GridCardFactory is a
 * different class, used for DISCOVER_VIDEO_CARD.
 */
private const val GRID = "grid"
/**
 * AD_BIG_ICON sets no size, theme or view getter, only AdBigIconCardFactory. AD_BIG_ICON_WHITEBAR
 * instead calls setSize(1045, 1035) with AdBigIconWhiteBar.
 */
private const val AD_BIG_ICON = "ad_big_icon"
private const val AD_BIG_ICON_WHITEBAR = "ad_big_icon_whitebar"
/**
 * TOPON_SHADOW_VIDEO_IMAGE_CARD, ONLINE_AD_SHADOW_VIDEO_IMAGE_CARD and
 * NATIVE_INTERSTITIAL_IMAGE_VIDEO_CARD all use a new OnlineAdShadowCardFactory with 1123. The
 * ONLINE_AD one goes through CardDef.Builder.setSize, while the other two use createBuilder.
 */
private const val TOPON_SHADOW_VIDEO_IMAGE_CARD = "topon_shadow_video_image_card"
/**
 * This key and ONLINE_AD_DETAIL_PAGE_VIDEO_IMAGE_CARD share the
 * OnlineAdDetailPageVideoImageFactory class with 1134. Their v2 counterparts take different
 * factories: CardPaddingFactory and OnlineAdDetailV2PageVideoImageFactory.
 */
private const val TOPON_APP_DETAIL_VIDEO_IMAGE_CARD = "topon_app_detail_video_image_card"
private const val TOPON_APP_DETAIL_V2_VIDEO_IMAGE_CARD = "topon_app_detail_v2_video_image_card"
private const val TOPON_WHITE_BAR_CARD = "topon_white_bar_card"
/**
 * Both ONLINE_AD values end without the "_card" suffix their constant names carry. Lookups must
 * use the value as written.
 */
private const val ONLINE_AD_SHADOW_VIDEO_IMAGE_CARD = "online_ad_shadow_video_image"
private const val ONLINE_AD_DETAIL_PAGE_VIDEO_IMAGE_CARD = "online_ad_detail_page_video_image"
private const val ONLINE_AD_DETAIL_V2_PAGE_VIDEO_IMAGE_CARD =
    "online_ad_detail_v2_page_video_image"
/**
 * VIDEO_LIST and APP_DETAIL_VIDEO_LIST set no size. APP_DETAIL_VIDEO_LIST passes the
 * AigcEventReporter object itself rather than constructing a new instance.
 */
private const val VIDEO_LIST = "video_list"
private const val APP_DETAIL_VIDEO_LIST = "app_detail_video_list"
/**
 * COMMON_BAR_VIDEO and EXPLORATION are both built from 1045, 1045, with CommonBarVideoCardFactory
 * and ExplorationCardFactory respectively.
 */
private const val COMMON_BAR_VIDEO = "common_bar_video"
private const val EXPLORATION = "exploration"
private const val NATIVE_INTERSTITIAL_IMAGE_VIDEO_CARD = "native_interstitial_image_video_card"
/**
 * TOPON_SLIDE_BANNER_CARD, TOPON_BANNER and RTB_BANNER each get a new AigcDbHelper. TOPON_BANNER
 * and RTB_BANNER also set themes: "sdk_banner" and RTB_BANNER's own value.
 */
private const val TOPON_SLIDE_BANNER_CARD = "topon_slide_banner_card"
private const val SINGLE_VIDEO_AND_PIC_ROUND_BTN_CARD = "single_video_and_pic_round_btn_card"
private const val HOMEPAGE_CATEGORY_LIST_CARD = "homepage_category_list"
private const val HOMEPAGE_PRE_REGISTER_CARD = "homepage_pre_register"
/**
 * CMS_REGION sets 1212 through setSize and the "area_ranking" theme, with an AigcCardHelper
 * instance.
 */
private const val CMS_REGION = "cms_region"
private const val TOPON_BANNER = "topon_banner"
/**
 * The two search-result keys use separate ScrollCardFactoryListener instances, with setSize values
 * 1016 and 1045.
 */
private const val SEARCH_RESULT_COMMON_APP_BAR = "search_result_common_app_bar"
private const val SEARCH_RESULT_COMMON_RANK_APP_BAR = "search_result_common_rank_app_bar"
/**
 * UPDATE_AD_APP_BAR is the only definition with the "app_arrange_list" theme, and it sets 1052
 * through setSize.
 */
private const val UPDATE_AD_APP_BAR = "update_ad_app_bar"

private const val HORIZONTAL_RECOMMEND_APP_CARD = "horizontal_recommend_app_card"
private const val CMS_RANKING = "cms_ranking"

/**
 * Both exploration-enter keys are built with createBuilder, with 1153 and 1142 respectively and
 * separate factory classes.
 */
private const val EXPLORATION_ENTER_TRANSLATE_CATEGORY = "exploration_enter_translate_category"
private const val EXPLORATION_ENTER_CATEGORY_SELECT = "exploration_enter_category_select"
private const val SMART_CARD = "smart_card"

/**
 * The vertical and horizontal article keys take 1276 and 1277 and unrelated factories:
 * ArticleVerticalCardFactory and P2PConfigHandler.
 */
private const val ARTICLE_CARD_VERTICAL = "article_card_vertical"
private const val ARTICLE_CARD_HORIZONTAL = "article_card_horizontal"
/**
 * BANNER_ITEM_CARD goes through CardDef.Builder with setSize(1007, 1007) and
 * BannerItemCardFactory.
 */
private const val BANNER_ITEM_CARD = "banner_item"
/**
 * RTB_BANNER's string value doubles as its theme in setTheme, so editing the value renames both
 * the key and the theme.
 */
private const val RTB_BANNER = "rtb_banner"

/**
 * DELTA_SITE_CARD is built with CardDef.Builder.setSize(144200000, 144200000) and
 * UpdateCardFactory. In the register call it sits between BIND_BATTLE (144100000) and ROBLOX_TRADE
 * (144300000), which use createBuilder.
 */
private const val DELTA_SITE_CARD = "delta_site"

//tg入口
private const val TELEGRAM_ENTER_CARD = "telegram_enter_card"

/**
 * SHADOW_GAME_STORE_ENTRY_CARD and GAME_STORE_ACOM each construct their own GameStoreAcomFactory,
 * with 1319 and 1608 respectively.
 */
private const val SHADOW_GAME_STORE_ENTRY_CARD = "shadow_game_store_entry"

/**
 * AIGC uses 1352 with AigcEnterCardFactory. EXCLUSIVE_CARD uses 1123 with ExclusiveCardFactory.
 */
private const val AIGC = "aigc"
private const val EXCLUSIVE_CARD = "exclusive"
/**
 * HOT_SERVICE passes 1016, 1016 with HotServiceCardFactory.
 */
private const val HOT_SERVICE = "hot_service"



//外部Gp的应用
private const val HOT_APPS_NOT_IN_GOOGLE_PLAY = "hot_apps_not_in_google_play"
//外部Gp应用列表卡片
private const val HOT_APPS_NOT_IN_GOOGLE_PLAY_LIST = "hot_apps_not_in_google_play_list"
//外部签名白条
private const val EXTERNAL_SIGN_WHITE_BAR = "external_sign_white_bar"

/**
 * PLAYING_GAMES_ENTRY_CARD passes 1601, the same pair given to START_GAME_CARD. The small variant
 * uses 1609 and AppListItemCardFactory.
 */
private const val PLAYING_GAMES_ENTRY_CARD = "playing_games_entry_card"

private const val PLAYING_GAMES_ENTRY_CARD_SMALL = "playing_games_entry_card_small"

/**
 * TOP_UP (1602) uses TopUpEntryCardFactory. REDEEM_CODE (1603) uses the unqualified
 * BannerCardFactory, not the com.brilatia.aegon.pages one.
 */
private const val TOP_UP = "top_up"

private const val REDEEM_CODE = "redeem_code"

/**
 * The value "article_card_horizontal_acom" does not match the constant name. It is registered
 * through CardDef.Builder with setSize(1605, 1605) and GameNewsCardFactory.
 */
private const val GAME_CONTENT_RECOMMEND = "article_card_horizontal_acom"

/**
 * RECOMMEND_ACOM is built from 1607 with WindowInsetsCardFactory.
 */
private const val RECOMMEND_ACOM = "recommend_acom"

/**
 * NO_PLAYING_GAMING_PHOTO (1604) uses AigcCardFactory. VIDEO_LIST_ACOM (1606) uses a
 * MePageCallbacks instance. GAME_BOOST (1380) uses AppClientCallbacks.
 */
private const val NO_PLAYING_GAMING_PHOTO = "no_playing_gaming_photo"

private const val VIDEO_LIST_ACOM = "video_list_acom"

private const val GAME_BOOST = "game_boost"

private const val GAME_STORE_ACOM = "game_store_acom"

/**
 * CHATGPT_CARD uses 1051 and ChatGptsCardFactory. The similarly named ChatGptItem is instead the
 * factory for HORIZONTAL_ROUND_BTN.
 */
private const val CHATGPT_CARD="chatgpt"

/**
 * Both select-category keys use the fully qualified com.brilatia.aegon.pages.BannerCardFactory,
 * with 1610 and 1631 respectively.
 */
private const val SELECT_CATEGORY_CARD="select_category_card"

private const val SELECT_CATEGORY_CARD_SMALL="select_category_card_small"

/**
 * Like APP_DETAIL_VIDEO_LIST, SORT_METHOD_CARD (1611) passes an object reference as it stands
 * rather than constructing a factory.
 */
private const val SORT_METHOD_CARD="sort_method_card"

/**
 * DISCOVER_VIDEO_CARD (1612) uses the imported GridCardFactory. DISCOVER_PIC_CARD (1630) uses
 * DiscoverPicCardFactory.
 */
private const val DISCOVER_VIDEO_CARD="discover_video_card"
private const val DISCOVER_PIC_CARD="discover_pic_card"

/**
 * The value is spelled "top_on_" with an underscore, unlike the "topon_" keys above. It is built
 * from 100001 with com.brilatia.aegon.app.newcard.impl.AppCardFactory, a different class from the
 * AppCardFactory whose register receives it.
 */
private const val TOP_NATIVE_DOWNLOADING = "top_on_native_downloading"

/**
 * POINT_CHALLENGE_CARD goes through CardDef.Builder with setSize(1636, 1636) and
 * ClientConfigHandler.
 */
private const val POINT_CHALLENGE_CARD = "point_challenge_card"

//积分功能，赚经验明细卡片
private const val MY_POINTS_EARN_POINT_TIP_CARD = "my_points_earn_point_tip_card"

//积分功能，积分信息展示卡片
private const val MY_POINTS_INFO_CARD = "my_points_info_card"

//积分功能，积分兑换卡片
private const val MY_POINTS_POINT_REDEEM = "my_points_point_redeem"

//积分功能，积分兑换须知卡片
private const val MY_POINTS_POINT_REDEEM_NOTICE = "my_points_point_redeem_notice"

//积分功能，积分签到卡片
private const val POINTS_SIGN_IN_CARD = "points_sign_in_card"


//积分功能，积分余额卡片
private const val POINTS_BALANCE_CARD = "points_balance"

/**
 * SINGLE_PIC_BANNER_CARD uses 1661 with the imported SinglePicBannerCardFactory.
 */
private const val SINGLE_PIC_BANNER_CARD = "single_pic_banner"

/**
 * TOOL_DISPLAY_CONFIG_CARD uses 1593 with ToolDisplayConfigCardFactory.
 */
private const val TOOL_DISPLAY_CONFIG_CARD = "tool_display_config"

/**
 * The unbound and bound Brawl Stars battle keys use 1440 and 1441 with UnBindBrawlStarsCardFactory
 * and BindBrawlStarsBattleCardFactory.
 */
private const val NO_BIND_BRAWL_STARS_BATTLE = "no_bind_brawl_stars_battle"
private const val BIND_BRAWL_STARS_BATTLE = "bind_brawl_stars_battle"

// 无绑定的对战布局
private const val NO_BIND_BATTLE = "no_bind_battle"
// 绑定的对战布局
private const val BIND_BATTLE = "bind_battle"

// Roblox trade center 卡片
private const val ROBLOX_TRADE = "roblox_trade"

/**
 * DAILY_GIFT is built from 144400000 with DailyGiftCardFactory.
 */
private const val DAILY_GIFT = "daily_gift"

/**
 * All three game-boost-guide keys pass 1381. The downloading and plain guide keys each construct
 * their own com.dallevex.mtp.torrito.bean.jce.CardViewFactory, while the notification key uses
 * GameBoostGuideNotificationCardFactory.
 */
private const val GAME_BOOST_GUIDE_NOTIFICATION = "game_boost_guide_notification"
// 游戏加速 downloading 卡片
private const val GAME_BOOST_GUIDE_DOWNLOADING = "game_boost_guide_downloading"
/**
 * GAME_BOOST_GUIDE is registered right after GAME_BOOST_GUIDE_DOWNLOADING, with the same numbers
 * and the same factory class.
 */
private const val GAME_BOOST_GUIDE = "game_boost_guide"

/**
 * TIME_LIMIT_TASK_CARD uses 1615 with TimeLimitTaskCardFactory.
 */
private const val TIME_LIMIT_TASK_CARD = "time_limit_task_card"

// 抽奖卡片
private const val DAILY_LUCKY_DRAW_CARD = "daily_lucky_draw_card"
/**
 * The value carries "task", which the constant name leaves out. It is the last definition passed
 * to register.
 */
private const val START_GAME_CARD = "start_game_task_card"

/** Set once the definitions are registered. */
private var registered = false

/**
 * Builds a definition for every card key above and hands them all to one register call, once per
 * process: the registry's first look-up (AppCardFactory) and the Me page's set-up both call it.
 */
fun initialize() {
    // Locking on AppCardFactory, the object that register is called on, makes concurrent callers
    // wait until the first caller's registration has finished. Without the lock, two threads could
    // both read false and register twice.
    synchronized(AppCardFactory) {
        // Any later call returns here, whether or not the first call's registerCards finished
        // without an exception.
        if (registered) return
        // The flag is set before registerCards runs. If registration reaches initialize again on
        // the same thread, the monitor is reentrant and this check returns at once instead of
        // registering twice. If registerCards throws, the flag stays true and registration is not
        // retried.
        registered = true
        // Runs inside the lock, so no caller can see the flag as true while it returns before this
        // call has completed.
        registerCards()
    }
}

/**
 * Private, and its only caller here is initialize, which keeps registration behind the once-only
 * guard.
 */
private fun registerCards() {
    // One ViewInflater serves all four definitions that call setViewGetter: COMMON_APP_BAR,
    // COMMON_APP_ROUND_BTN_BAR, TOPON_COMMON_APP_BAR and TOPON_WHITE_BAR_CARD.
    val viewInflater = ViewInflater()
    // One instance is shared by the four horizontal keys. The other selectors (AppBarSelector,
    // RoundButtonSelector, TopOnAppBarSelector, RoundBtnExtSubTypeGetter) are created fresh for
    // their single definition.
    val horizontalSubTypeGetter = HorizontalSubTypeGetter()

    // apply makes register resolve to AppCardFactory's member, so every definition lands in the
    // same registry object that initialize locks on.
    AppCardFactory.apply {
        // Every definition is built first and then passed in one vararg call, in the order
        // written. Definitions start either from CardDef.Builder(key), optionally with setSize, or
        // from CardConfigUtils.createBuilder(first, second, key), and each build call receives a
        // fresh factory instance except where an object is passed by name.
        register(
            CardDef.Builder(COMMON_APP_BAR)
                .setViewGetter(viewInflater)
                .setTheme("white_bar")
                .putMappings("" to 20, "nativeAd" to 10)
                .build(CommonAppBarCardFactory()),

            CardDef.Builder(COMMON_APP_ROUND_BTN_BAR)
                .setViewGetter(viewInflater)
                .setTheme("white_bar")
                .build(RoundBtnAppBarCardFactory()),

            CardDef.Builder(AD_BIG_ICON_WHITEBAR)
                .setSize(1045, 1035)
                .build(AdBigIconWhiteBar()),

            CardConfigUtils.createBuilder(1019, 1011, VERTICAL)
                .setMappings(
                    arrayOf(COMMON_APP_BAR to 25, TOPON_COMMON_APP_BAR to 20),
                    AppBarSelector()
                )
                .build(ScrollTrackingCardFactory()),

            CardConfigUtils.createBuilder(1019, 1011, VERTICAL_ROUND_BTN)
                .setMappings(
                    arrayOf(
                        "common_app_bar_round_btn" to 20,
                        "topon_common_app_bar_round_btn" to 20
                    ),
                    RoundButtonSelector()
                )
                .build(ShellCardFactory()),

            CardDef.Builder(SINGLE_PAGE_VERTICAL)
                .setSize(1147, 1147)
                .setMappings(
                    arrayOf(COMMON_APP_BAR to 25, TOPON_COMMON_APP_BAR to 20),
                    TopOnAppBarSelector()
                )
                .build(ScrollTrackingCardFactory()),

            CardConfigUtils.createBuilder(1147, 1147, ROUND_BTN_EXT_E_SINGLE_PAGE_VERTICAL)
                .setMappings(
                    arrayOf(
                        "common_app_bar_round_btn_ext" to 25,
                        "topon_common_app_bar_round_btn_ext" to 20
                    ),
                    RoundBtnExtSubTypeGetter()
                )
                .build(ScrollTrackingCardFactory()),

            CardConfigUtils.createBuilder(1016, 1110, HORIZONTAL)
                .setMappings(
                    arrayOf("normal" to 20, "topon" to 10),
                    horizontalSubTypeGetter
                )
                .build(StringCardFactory()),

            CardConfigUtils.createBuilder(1016,1110, HORIZONTAL_ROUND_BTN)
                .setMappings(
                    arrayOf("normal" to 20, "topon" to 10),
                    horizontalSubTypeGetter
                )
                .build(ChatGptItem()),

            //shadow_horizontal
            CardConfigUtils.createBuilder(1016,1110, SHADOW_HORIZONTAL)
                .setMappings(
                    arrayOf("normal" to 20, "topon" to 10),
                    horizontalSubTypeGetter
                )
                .build(ShadowHorizontalCardFactory()),

            CardConfigUtils.createBuilder(1180, 1180, GRID_ENTRANCE_CARD)
                .build(HomepageCategoryListCardFactory()),

            CardConfigUtils.createBuilder(1186, 1186, HORIZONTAL_VIDEO_AND_PIC)
                .build(AppStartCallbacks()),

            CardConfigUtils.createBuilder(1187, 1187, SINGLE_VIDEO_AND_PIC_CARD)
                .build(EventCardFactory()),

            CardConfigUtils.createBuilder(0, 0, SINGLE_TEXT_NOTICE_CARD)
                .build(SingleTextNoticeCardFactory()),

            //horizontal_small_card
            CardConfigUtils.createBuilder(1196, 1196, HORIZONTAL_SMALL_CARD)
                .setMappings(
                    arrayOf("normal" to 10, "topon" to 10),
                    horizontalSubTypeGetter
                )
                .build(AutoCompleteCardFactory()),

            CardConfigUtils.createBuilder(1186, 1186, HORIZONTAL_VIDEO_AND_PIC_ROUND_BTN)
                .build(AppStartCallbacks()),

            CardDef.Builder(TOPON_COMMON_APP_BAR)
                .setViewGetter(viewInflater)
                .setTheme("white_bar")
                .build(CleanDialogs()),

            CardConfigUtils.createBuilder(1009, 1111, ON_SALES)
                .build(OnSalesCardFactory()),

            CardConfigUtils.createBuilder(1113, 1114, GRID)
                .build(app.card.grid.CardFactory()),

            CardDef.Builder(AD_BIG_ICON)
                .build(AdBigIconCardFactory()),

            CardConfigUtils.createBuilder(1123, 1123, TOPON_SHADOW_VIDEO_IMAGE_CARD)
                .build(OnlineAdShadowCardFactory()),
            //topon_app_detail_video_image_card
            CardConfigUtils.createBuilder(1134, 1134, TOPON_APP_DETAIL_VIDEO_IMAGE_CARD)
                .build(OnlineAdDetailPageVideoImageFactory()),
            CardConfigUtils.createBuilder(1134, 1134, TOPON_APP_DETAIL_V2_VIDEO_IMAGE_CARD)
                .build(
                    CardPaddingFactory()
                ),
            CardDef.Builder(TOPON_WHITE_BAR_CARD)
                .setViewGetter(viewInflater)
                .setTheme("white_bar")
                .build(CleanDialogs()),
            CardDef.Builder(ONLINE_AD_SHADOW_VIDEO_IMAGE_CARD)
                .setSize(1123, 1123)
                .build(
                    OnlineAdShadowCardFactory()
                ),
            CardConfigUtils.createBuilder(1134, 1134, ONLINE_AD_DETAIL_PAGE_VIDEO_IMAGE_CARD)
                .build(
                    OnlineAdDetailPageVideoImageFactory()
                ),
            CardConfigUtils.createBuilder(1134, 1134, ONLINE_AD_DETAIL_V2_PAGE_VIDEO_IMAGE_CARD)
                .build(
                    OnlineAdDetailV2PageVideoImageFactory()
                ),
            CardDef.Builder(VIDEO_LIST)
                .build(
                    VideoListCardFactory()
                ),
            CardDef.Builder(APP_DETAIL_VIDEO_LIST)
                .build(AigcEventReporter),

            CardConfigUtils.createBuilder(1045, 1045, COMMON_BAR_VIDEO)
                .build(CommonBarVideoCardFactory()),

            CardConfigUtils.createBuilder(1045, 1045, EXPLORATION)
                .build(ExplorationCardFactory()),
            CardConfigUtils.createBuilder(1123, 1123, NATIVE_INTERSTITIAL_IMAGE_VIDEO_CARD)
                .build(OnlineAdShadowCardFactory()),
            CardConfigUtils.createBuilder(1123, 1123, TOPON_SLIDE_BANNER_CARD)
                .build(AigcDbHelper()),
            CardDef.Builder(SINGLE_VIDEO_AND_PIC_ROUND_BTN_CARD)
                .setSize(1210, 1210)
                .build(VideoAndPicRoundBtnCardFactory()),


            CardConfigUtils.createBuilder(1207, 1207, HOMEPAGE_CATEGORY_LIST_CARD)
                .build(HomepageCategoryListCardFactory()),

            CardConfigUtils.createBuilder(1208, 1208, HOMEPAGE_PRE_REGISTER_CARD)
                .build(
                    HomepagePreRegisterCardFactory()
                ),

            CardDef.Builder(CMS_REGION)
                .setSize(1212, 1212)
                .setTheme("area_ranking")
                .build(
                    AigcCardHelper()
                ),
            CardDef.Builder(TOPON_BANNER)
                .setSize(1127, 1127)
                .setTheme("sdk_banner")
                .build(
                    AigcDbHelper()
                ),

            CardDef.Builder(BANNER_ITEM_CARD)
                .setSize(1007, 1007)
                .build(BannerItemCardFactory()),

            CardDef.Builder(SEARCH_RESULT_COMMON_APP_BAR)
                .setSize(1016, 1016)
                .build(
                    ScrollCardFactoryListener()
                ),

            CardDef.Builder(SEARCH_RESULT_COMMON_RANK_APP_BAR)
                .setSize(1045, 1045)
                .build(ScrollCardFactoryListener()),

            CardDef.Builder(UPDATE_AD_APP_BAR)
                .setSize(1052, 1052)
                .setTheme("app_arrange_list")
                .build(UpdateAdAppBarFactory()),


            CardConfigUtils.createBuilder(1290, 1290, HORIZONTAL_RECOMMEND_APP_CARD)
                .build(HorizontalRecommendCardFactory()),

            CardConfigUtils.createBuilder(1235, 1235, CMS_RANKING)
                .build(CmsRankingCardFactory()),

            CardConfigUtils.createBuilder(1153, 1153, EXPLORATION_ENTER_TRANSLATE_CATEGORY)
                .build(
                    ExplorationTranslateCategoryCardFactory()
                ),
            CardConfigUtils.createBuilder(1142, 1142, EXPLORATION_ENTER_CATEGORY_SELECT)
                .build(
                    ExplorationEnterCategorySelectCardFactory()
                ),
            CardConfigUtils.createBuilder(1238, 1238, SMART_CARD)
                .build(
                    SmartCardFactory()
                ),
            /**
             * 文章卡片
             */
            CardConfigUtils.createBuilder(1276, 1276, ARTICLE_CARD_VERTICAL)
                .build(ArticleVerticalCardFactory()),

            CardConfigUtils.createBuilder(1277, 1277, ARTICLE_CARD_HORIZONTAL)
                .build(P2PConfigHandler()),



            CardDef.Builder(RTB_BANNER)
                .setSize(0, 0)
                .setTheme(RTB_BANNER)
                .build(AigcDbHelper()),

            CardConfigUtils.createBuilder(1317, 1317, TELEGRAM_ENTER_CARD)
                .build(TelegramEnterCardFactory()),

            CardConfigUtils.createBuilder(1319, 1319, SHADOW_GAME_STORE_ENTRY_CARD)
                .build(GameStoreAcomFactory()),

            CardConfigUtils.createBuilder(1352, 1352, AIGC)
                .build(AigcEnterCardFactory()),

            CardConfigUtils.createBuilder(1123, 1123, EXCLUSIVE_CARD)
                .build(ExclusiveCardFactory()),

            CardConfigUtils.createBuilder(1016, 1016, HOT_SERVICE)
                .build(
                    HotServiceCardFactory()
                ),
            CardConfigUtils.createBuilder(1222, 1222, HOT_APPS_NOT_IN_GOOGLE_PLAY)
                .build(
                    N1CardFactory()
                ),
            CardConfigUtils.createBuilder(1223, 1223, HOT_APPS_NOT_IN_GOOGLE_PLAY_LIST)
                .build(
                    Z1CardFactory()
                ),
            CardConfigUtils.createBuilder(1225, 1225, EXTERNAL_SIGN_WHITE_BAR)
                .build(
                    InsetsPaddingCardFactory(
                        3
                    )
                ),
            CardConfigUtils.createBuilder(1601, 1601, PLAYING_GAMES_ENTRY_CARD)
                .build(AppListCardFactory()),

            CardConfigUtils.createBuilder(1609, 1609, PLAYING_GAMES_ENTRY_CARD_SMALL)
                .build(
                    AppListItemCardFactory()
                ),
            CardConfigUtils.createBuilder(1602, 1602, TOP_UP)
                .build(
                    TopUpEntryCardFactory()
                ),
            CardConfigUtils.createBuilder(1603, 1603, REDEEM_CODE)
                .build(
                    BannerCardFactory()
                ),
            CardDef.Builder(GAME_CONTENT_RECOMMEND)
                .setSize(1605, 1605)
                .build(GameNewsCardFactory()),
            CardConfigUtils.createBuilder(1607, 1607, RECOMMEND_ACOM)
                .build(WindowInsetsCardFactory()),
            CardConfigUtils.createBuilder(1604, 1604, NO_PLAYING_GAMING_PHOTO)
                .build(AigcCardFactory()),
            CardConfigUtils.createBuilder(1606, 1606, VIDEO_LIST_ACOM)
                .build(MePageCallbacks()),
            CardConfigUtils.createBuilder(1380, 1380, GAME_BOOST)
                .build(
                    AppClientCallbacks()
                ),
            CardConfigUtils.createBuilder(1608, 1608, GAME_STORE_ACOM)
                .build(GameStoreAcomFactory()),
            CardConfigUtils.createBuilder(1051, 1051, CHATGPT_CARD)
                .build(ChatGptsCardFactory()),
            CardConfigUtils.createBuilder(1610, 1610, SELECT_CATEGORY_CARD)
                .build(com.brilatia.aegon.pages.BannerCardFactory()),
            CardConfigUtils.createBuilder(1631, 1631, SELECT_CATEGORY_CARD_SMALL)
                .build(com.brilatia.aegon.pages.BannerCardFactory()),
            CardConfigUtils.createBuilder(1611, 1611, SORT_METHOD_CARD)
                .build(garbage2.ContextExtensions),
            CardConfigUtils.createBuilder(1612, 1612, DISCOVER_VIDEO_CARD)
                .build(GridCardFactory()),
            CardConfigUtils.createBuilder(1630, 1630, DISCOVER_PIC_CARD)
                .build(DiscoverPicCardFactory()),
            CardConfigUtils.createBuilder(100001, 100001, TOP_NATIVE_DOWNLOADING)
                .build(
                    com.brilatia.aegon.app.newcard.impl.AppCardFactory()
                ),
            CardDef.Builder(POINT_CHALLENGE_CARD)
                .setSize(1636, 1636)
                .build(
                    ClientConfigHandler()
                ),

            CardConfigUtils.createBuilder(0, 0, MY_POINTS_EARN_POINT_TIP_CARD)
                .build(MyPointsEarnPointCardFactory()),
            CardConfigUtils.createBuilder(1633, 1633, MY_POINTS_INFO_CARD)
                .build(MyLorroTorFactory()),
            CardConfigUtils.createBuilder(1637, 1637, MY_POINTS_POINT_REDEEM)
                .build(PointRedeemCardFactory()),
            CardConfigUtils.createBuilder(1650, 1650, MY_POINTS_POINT_REDEEM_NOTICE)
                .build(PointRedeemNoticeCardFactory()),
            //积分签到卡片
            CardConfigUtils.createBuilder(1635, 1635, POINTS_SIGN_IN_CARD)
                .build(androidx.room.q_2()),
            //积分余额卡片
            CardConfigUtils.createBuilder(1638, 1638, POINTS_BALANCE_CARD)
                .build(VideoCardFactory()),
            CardConfigUtils.createBuilder(1661, 1661, SINGLE_PIC_BANNER_CARD)
                .build(
                    SinglePicBannerCardFactory()
                ),
            CardConfigUtils.createBuilder(1593, 1593, TOOL_DISPLAY_CONFIG_CARD)
                .build(
                    ToolDisplayConfigCardFactory()
                ),
            CardConfigUtils.createBuilder(1440, 1440, NO_BIND_BRAWL_STARS_BATTLE)
                .build(
                    UnBindBrawlStarsCardFactory()
                ),
            CardConfigUtils.createBuilder(1441, 1441, BIND_BRAWL_STARS_BATTLE)
                .build(
                    BindBrawlStarsBattleCardFactory()
                ),
            CardConfigUtils.createBuilder(144000000, 144000000, NO_BIND_BATTLE)
                .build(
                    androidx.activity.c_2()
                ),
            CardConfigUtils.createBuilder(144100000, 144100000, BIND_BATTLE)
                .build(
                    PaddingInsetsListener()
                ),
            CardDef.Builder(DELTA_SITE_CARD)
                .setSize(144200000, 144200000)
                .build(
                    UpdateCardFactory()
                ),
            CardConfigUtils.createBuilder(144300000, 144300000, ROBLOX_TRADE)
                .build(
                    RobloxTradeCardFactory()
                ),
            CardConfigUtils.createBuilder(144400000, 144400000, DAILY_GIFT)
                .build(
                    DailyGiftCardFactory()
                ),
            CardConfigUtils.createBuilder(1381, 1381, GAME_BOOST_GUIDE_NOTIFICATION)
                .build(
                    GameBoostGuideNotificationCardFactory()
                ),
            CardConfigUtils.createBuilder(1381, 1381, GAME_BOOST_GUIDE_DOWNLOADING)
                .build(
                    com.dallevex.mtp.torrito.bean.jce.CardViewFactory()
                ),
            CardConfigUtils.createBuilder(1381, 1381, GAME_BOOST_GUIDE)
                .build(
                    com.dallevex.mtp.torrito.bean.jce.CardViewFactory()
                ),
            CardConfigUtils.createBuilder(1615, 1615, TIME_LIMIT_TASK_CARD)
                .build(
                    TimeLimitTaskCardFactory()
                ),
            CardConfigUtils.createBuilder(1633, 1633, DAILY_LUCKY_DRAW_CARD)
                .build(LuckyDrawCardFactory()),
            CardConfigUtils.createBuilder(1601, 1601, START_GAME_CARD)
                .build(StartGameTaskCardFactory())
        )
    }
}

/**
 * Case-sensitive suffix test: "common_app_bar_nativeAd" and "nativeAd" both return true, while
 * "nativead" and "nativeAd_x" return false. It matches the "nativeAd" literal used as a mapping
 * key in COMMON_APP_BAR's definition.
 */
fun String.isNativeAd() = endsWith("nativeAd")
