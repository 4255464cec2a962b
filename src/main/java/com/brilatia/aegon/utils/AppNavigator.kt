/*
 * Central navigation helper: its static methods build intents or fragments for the app's screens
 * and start them from whatever Context the caller holds. Page descriptions arrive as OpenConfig
 * protos. These are serialized into a bundle by copyOpenConfigToBundle and opened in
 * CommonActivity through openOpenConfigForResult, while openCmsItem dispatches a CMS item on its
 * openConfig type to the matching screen. Several entry points copy a CMS item's eventInfoV2 into
 * the shared AnalyticsLogger fields before starting the screen, then record an AiHeadlineTracker
 * event after it. The trailing predicates classify incoming URIs by host and path segments for
 * link handling.
 */
package com.brilatia.aegon.utils

import android.app.Activity
import android.app.ActivityOptions
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.edit
import androidx.navigation.NavOptions
import com.brilatia.aegon.app.activity.AddTagAgoActivity
import com.brilatia.aegon.app.activity.ApkListActivity
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.activity.AppTagListActivity
import com.brilatia.aegon.app.activity.ManagerActivity
import com.brilatia.aegon.app.activity.UserDetailActivity
import com.brilatia.aegon.app.client.AppInstallChecker
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.bean.CommonWebConfigBean
import com.brilatia.aegon.bean.PictureBean
import com.brilatia.aegon.bean.TordaNixConfigBean
import com.brilatia.aegon.chat.ChatActivity
import com.brilatia.aegon.coupon.activity.CouponActivity
import com.brilatia.aegon.cms.activity.CmsTabActivity
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.cms.activity.CommentThirdActivity
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.cms.activity.CommonWebViewActivity
import com.brilatia.aegon.cms.activity.HashtagDetailActivity
import com.brilatia.aegon.cms.activity.TordaNixActivity
import com.brilatia.aegon.cms.activity.PreRegisterActivity
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.cms.activity.TopicListActivity
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import app.analytics.AnalyticsLogger
import com.brilatia.aegon.main.activity.CaptchaDialogFragment
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.main.activity.ContainerFragmentActivity
import com.brilatia.aegon.main.activity.FrameActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.main.base.NullPageFragment
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.main.launcher.FrameConfig
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.main.mainfragment.CommunityFragment
import com.brilatia.aegon.main.mainfragment.DynamicFragment
import com.brilatia.aegon.minigames.GameDetailWebViewActivity
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.server.ServerUtils2
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.pages.MiniGamesFragment
import com.brilatia.aegon.pages.NullFragment
import com.brilatia.aegon.person.activity.SettingsActivity
import com.brilatia.aegon.person.activity.SettingsListOption
import com.brilatia.aegon.person.activity.SettingsOptionListActivity
import com.brilatia.aegon.person.model.CommentParam
import com.brilatia.aegon.person.model.SpecialDisplayInfo
import com.brilatia.aegon.person.model.UserInfoBean
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.post.model.CommentChildParam
import com.brilatia.aegon.post.model.CommentDigest
import com.brilatia.aegon.post.model.CommentParamV2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.clean.activity.CleanMainActivity
import com.brilatia.clean.activity.RecycleBinActivity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.brilatia.proto.nano.TopicInfoProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.common.views.dialog.TipsDialog
import com.community.main.CommunityMainActivity
import com.google.android.gms.internal.ads.CustomTabsBrowserPackage
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import commentmodel.CommentType
import app.error.ServiceException
import filecheck.FileCheckTask
import app.minigame.CustomTabPrefs
import app.minigame.GameInfoHolder
import app.minigame.MiniGameIdsCache
import app.minigame.RequestCodes
import app.handler.MainHandler
import app.analytics.AiHeadlineTracker
import headline.CmsEventChecker
import app.config4.describeOpenConfig
import recyclebin.ImageCleanType
import params.SearchParams
import app.settings.SettingsManager
import app.globals.ActivityStack
import topup.ActivityRefreshTask
import topup.TopUpPageConfigManager
import java.lang.reflect.Method
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern

object AppNavigator {

    /**
     * Opens the store details page for packageName with the intent bound to one store package. A
     * null context does nothing. If no activity resolves, or the start throws
     * ActivityNotFoundException, the same "install first" toast is shown, so both the pre-check
     * and the exception lead to one message.
     */
    @JvmStatic
    fun openMarket(context: Context?, packageName: String?) {
        if (context == null) {
            return
        }
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            intent.setPackage("com.android.vending")
            // NEW_TASK is set because the context may not be an Activity, and starting an activity
            // from a non-Activity context requires it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                ToastUtils.showToast(
                    R.string.please_install_gp_first,
                    context
                )
            }
        } catch (anf: ActivityNotFoundException) {
            ToastUtils.showToast(
                R.string.please_install_gp_first,
                context
            )
        }
    }

    /**
     * Wraps url in a "WebPage" OpenConfig and opens it in CommonActivity. When the bundle carries
     * reload_ad_floating=true the request code is non-zero, so openOpenConfigForResult takes its
     * startActivityForResult branch and the context must then be an Activity. Otherwise the code
     * is 0 and a plain start is used.
     */
    @JvmStatic
    fun openWebPage(context: Context, url: String?, bundle: Bundle?) {
        val openConfig = OpenConfigProtos.OpenConfig()
        openConfig.type = "WebPage"
        openConfig.url = url
        openOpenConfigForResult(
            context,
            openConfig,
            bundle,
            if (bundle != null && bundle.getBoolean("reload_ad_floating")) 4099 else 0
        )
    }

    /**
     * Request code passed with the top activity's startActivityForResult when the mini game web
     * view is opened.
     */
    private const val REQUEST_CODE_START_GAME = 100

    /**
     * Opens the download history list inside ContainerFragmentActivity. The title travels as a
     * string resource id, not as text, and the source extra is fixed at -1.
     */
    @JvmStatic
    fun openDownloadHistory(context: Context) {
        context.startActivity(Intent(context, ContainerFragmentActivity::class.java).apply {
            putExtra("key_title", R.string.download_history)
            putExtra("key_source", -1)
        })
    }

    /**
     * Opens url with a plain ACTION_VIEW. If the URL carries a browser_package_name query
     * parameter naming an installed package, the intent is bound to that package. Otherwise the
     * system picks the handler. Any exception, such as a null url or no matching activity, is
     * caught and only printed, so the caller gets no signal of failure.
     */
    @JvmStatic
    fun openInBrowser(context: Context, url: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(url)

            val browserName = uri.getQueryParameter("browser_package_name")
            // The installed check uses the application context, not the passed one, so it works
            // the same whatever context the caller passes.
            if (!TextUtils.isEmpty(browserName)) {
                if (AppInstallChecker.isPackageInstalled(
                        CommunityApplicationLike.getContext(),
                        browserName!!
                    )
                ) {
                    intent.setPackage(browserName)
                }
            }
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plain ACTION_VIEW on url with no flags and no catch. Unlike openInBrowser, a missing handler
     * or a null url throws to the caller. It is used for the ad and outlink click URLs in
     * openCmsItem.
     */
    @JvmStatic
    fun openViewUri(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // Navigation

    @JvmStatic
    fun copyOpenConfig(openConfig: OpenConfig): OpenConfigProtos.OpenConfig {
        // Field-by-field conversion from the OpenConfig type to OpenConfigProtos.OpenConfig.
        // Nested pageConfigs are converted by calling this method again for each entry, so a tree
        // of configs is rebuilt at every depth, and the output array keeps the input length and
        // order.
        val outOpenConfig = OpenConfigProtos.OpenConfig()
        outOpenConfig.type = openConfig.type
        outOpenConfig.url = openConfig.url
        outOpenConfig.title = openConfig.title
        outOpenConfig.shareUrl = openConfig.shareUrl
        outOpenConfig.noLoading = openConfig.noLoading
        outOpenConfig.noLoadingTop = openConfig.noLoadingTop
        outOpenConfig.clickUrl = openConfig.clickUrl
        outOpenConfig.supportUrlVar = openConfig.supportUrlVar
        outOpenConfig.extras = openConfig.extras
        outOpenConfig.installUrl = openConfig.installUrl
        outOpenConfig.uninstallUrl = openConfig.uninstallUrl
        // eventInfo is rebuilt from its two fields only when present. A null source leaves the
        // output's eventInfo at its default.
        if (openConfig.eventInfo != null) {
            val eventInfo = OpenConfigProtos.EventInfo()
            eventInfo.eventName = openConfig.eventInfo.eventName
            eventInfo.eventTag = openConfig.eventInfo.eventTag
            outOpenConfig.eventInfo = eventInfo
        }
        if (openConfig.eventInfoV2 != null) {
            outOpenConfig.eventInfoV2 = openConfig.eventInfoV2
        }
        if (openConfig.pageConfigs != null) {
            val count = openConfig.pageConfigs.size
            val outOpenConfigs: Array<OpenConfigProtos.OpenConfig?> =
                arrayOfNulls(count)
            for (idx in 0 until count) {
                outOpenConfigs[idx] = copyOpenConfig(openConfig.pageConfigs[idx])
            }
            outOpenConfig.pageConfigs = outOpenConfigs
        }

        if (openConfig.menuActions != null) {
            val count = openConfig.menuActions.size
            val menuActions: Array<OpenConfigProtos.MenuAction?> =
                arrayOfNulls(count)
            // Each menu action gets a fresh MenuAction. A null entry in the source array becomes
            // an empty MenuAction rather than null, so the output array never contains nulls.
            for (idx in 0 until count) {
                val menuAction = OpenConfigProtos.MenuAction()
                if (openConfig.menuActions[idx] != null) {
                    menuAction.title = openConfig.menuActions[idx].title
                    menuAction.url = openConfig.menuActions[idx].url
                }
                menuActions[idx] = menuAction
            }
            outOpenConfig.menuActions = menuActions
        }
        return outOpenConfig
    }

    /**
     * Builds the extras bundle CommonActivity and similar screens read. The config is serialized
     * under "pageOneConfigBytes" first and the caller's bundle is merged after it. A caller key
     * with the same name therefore overrides the serialized config. With both arguments null the
     * result is an empty bundle, never null.
     */
    @JvmStatic
    fun copyOpenConfigToBundle(openConfig: OpenConfigProtos.OpenConfig?, bundle: Bundle?): Bundle {
        val newBundle = Bundle()
        if (openConfig != null) {
            newBundle.putByteArray(
                "pageOneConfigBytes",
                MessageNano.toByteArray(openConfig)
            )
        }
        if (bundle != null) {
            newBundle.putAll(bundle)
        }
        return newBundle
    }

    /**
     * Opens openConfig in CommonActivity with no extra bundle and request code 0, so a plain
     * startActivity is used.
     */
    @JvmStatic
    fun openOpenConfig(context: Context, openConfig: OpenConfigProtos.OpenConfig?) {
        Objects.toString(openConfig)
        AppLogger.dump()
        openOpenConfigForResult(context, openConfig, null, 0)
    }

    /**
     * Maps an OpenConfig type to the fragment shown for it. Five types are built directly. Any
     * other type is resolved by reflection: for type "Video" the class looked up is "<package of
     * NullFragment>.VideoFragment", and its static newInstance(OpenConfig) is invoked. A null
     * config, a missing class or method, or a result that is not a PageOneFragment all end in the
     * NullPageFragment placeholder, because every exception is swallowed.
     */
    @JvmStatic
    fun createFragment(openConfig: OpenConfigProtos.OpenConfig?): PageOneFragment {
        try {
            if (openConfig == null) {
                return PageOneFragment.createWithConfig(
                    NullPageFragment::class.java,
                    null
                )
            }
            if (TextUtils.equals(openConfig.type, "HeadLine")) {
                return CMSFragment.newInstance(openConfig)
            }
            // ReferedComment and Community build their fragments with an empty argument bundle, so
            // the config itself is not passed to them.
            if (TextUtils.equals(openConfig.type, "ReferedComment")) {
                val bundle = Bundle()
                val dynamicFragment = DynamicFragment()
                dynamicFragment.arguments = bundle
                return dynamicFragment
            }
            if (TextUtils.equals(openConfig.type, "Community")) {
                val bundle = Bundle()
                val communityFragment = CommunityFragment()
                communityFragment.arguments = bundle
                return communityFragment
            }
            if (TextUtils.equals(openConfig.type, "MessageFeed")) {
                return AIGCMainFragment.newInstance(openConfig)
            }
            if (TextUtils.equals(openConfig.type, "MiniGames")) {
                // MiniGames is created with null, so the mini games fragment also does not receive
                // this config.
                return MiniGamesFragment.newInstance(null)
            }
            // Other page types are looked up by class name: <type>Fragment in the pages package
            val clazz =
                Class.forName(NullFragment::class.java.getPackage().name + "." + openConfig.type + "Fragment")
            val method: Method =
                clazz.getMethod("newInstance", OpenConfigProtos.OpenConfig::class.java)
            return method.invoke(
                null,
                openConfig
            ) as PageOneFragment
        } catch (e: Exception) {
        }
        return PageOneFragment.createWithConfig(
            NullPageFragment::class.java,
            null
        )
    }

    /**
     * Same reflective lookup as createFragment but keyed on PageConfig and calling
     * newInstance(PageConfig). A null config, HeadLine, ReferedComment and any lookup or cast
     * failure all return NullFragment.newInstance(null), so a fragment is always returned in
     * practice even though the return type allows null.
     */
    @JvmStatic
    fun createPageFragment(pageConfig: PageConfig?): AbstractPageFragment? {
        try {
            if (pageConfig == null) {
                return NullFragment.newInstance(null)
            }
            if (TextUtils.equals(pageConfig.type, "HeadLine")) {
                return NullFragment.newInstance(null)
            }
            if (TextUtils.equals(pageConfig.type, "ReferedComment")) {
                return NullFragment.newInstance(null)
            }
            val clazz = Class.forName(
                NullFragment::class.java.getPackage()
                    .name + "." + pageConfig.type + "Fragment"
            )
            val method: Method = clazz.getMethod("newInstance", PageConfig::class.java)
            return method.invoke(
                null,
                pageConfig
            ) as AbstractPageFragment
        } catch (e: Exception) {
        }
        return NullFragment.newInstance(null)
    }

    /**
     * Builds an intent for cls with frameConfig stored as a Parcelable under "frameConfig". A null
     * frameConfig is stored as null; openCommunityMain relies on this to start
     * CommunityMainActivity without a config.
     */
    @JvmStatic
    fun createFrameIntent(
        context: Context,
        cls: Class<*>?,
        frameConfig: FrameConfig?
    ): Intent {
        val mBundle = Bundle()
        mBundle.putParcelable("frameConfig", frameConfig)
        return Intent(context, cls).apply {
            putExtras(mBundle)
        }
    }

    /**
     * Starts FrameActivity with the given config. Launch failures, including starting from a
     * non-Activity context without NEW_TASK, are caught and only printed.
     */
    @JvmStatic
    fun startFrameActivity(context: Context, config: FrameConfig?) {
        try {
            context.startActivity(
                createFrameIntent(
                    context,
                    FrameActivity::class.java,
                    config
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The splash's way into the store's main tab screen: the launch intent's link and extras go
     * along, so a start through a link ends on the page it names.
     */
    @JvmStatic
    fun startMainTabActivity(context: Context, launchIntent: Intent?) {
        val intent = Intent(context, MainTabActivity::class.java)
        launchIntent?.data?.let { intent.data = it }
        IntentExtrasBase.getIntentExtras(launchIntent)?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    /**
     * Starts CommunityMainActivity through createFrameIntent with a null frame config. Exceptions
     * are printed and not rethrown.
     */
    @JvmStatic
    fun openCommunityMain(context: Context) {
        try {
            context.startActivity(
                createFrameIntent(
                    context,
                    CommunityMainActivity::class.java,
                    null
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts CommunityMainActivity with target nested whole as the "intent-filter" extra, leaving
     * it to that screen to read the inner intent's extras.
     */
    @JvmStatic
    fun openCommunityIntent(context: Context, target: Intent) {
        val intent = Intent(context, CommunityMainActivity::class.java)
        intent.putExtra("intent-filter", target)
        context.startActivity(intent)
    }

    /**
     * Wraps position in an otherwise empty Intent under "small_position" and hands it to
     * openCommunityIntent, so the position arrives nested inside the "intent-filter" extra, not at
     * the top level.
     */
    @JvmStatic
    fun openMainWithPosition(position: Int, context: Context) {
        val intent = Intent()
        intent.putExtra("small_position", position)
        openCommunityIntent(context, intent)
    }

    /**
     * Builds the option list for SettingsOptionListActivity from type. "region" lists
     * SettingsManager.regions with null entries dropped, "language" lists languages and "currency"
     * lists currencies. Each option has 0 as its first argument. Any other type starts the screen
     * with an empty list.
     */
    @JvmStatic
    fun openSettingsOptions(context: Context, key: String?, title: String?, type: String?) {
        val intent = Intent(context, SettingsOptionListActivity::class.java)
        intent.putExtra("key", key)
        intent.putExtra("title", title)
        val settingsListOptions = ArrayList<SettingsListOption>()
        if ("region" == type) {
            for (regionBean in SettingsManager.regions.filterNotNull()) {
                settingsListOptions.add(
                    SettingsListOption(
                        0,
                        regionBean.regionName,
                        regionBean.regionValue
                    )
                )
            }
        } else if ("language" == type) {
            // When languageMap is empty, codes and names are paired by index, so languageNames
            // must hold at least as many entries as languageCodes or the loop throws
            // IndexOutOfBoundsException. With a populated map, the display name of each key is
            // looked up through getLanguageName instead.
            val keys = ArrayList(SettingsManager.languageMap.keys)
            if (keys.isEmpty()) {
                keys.addAll(SettingsManager.languageCodes)
                val names = SettingsManager.languageNames
                for (i in keys.indices) {
                    settingsListOptions.add(SettingsListOption(0, names[i], keys[i]))
                }
            } else {
                for (languageKey in keys) {
                    settingsListOptions.add(
                        SettingsListOption(
                            0,
                            SettingsManager.getLanguageName(languageKey),
                            languageKey
                        )
                    )
                }
            }
        } else if ("currency" == type) {
            // The fallback is ensured before reading currencies, so the loop reads the list after
            // the fallback call. Each label is built from code and symbol, e.g. code "EUR" with
            // symbol "€" gives "EUR(€)".
            SettingsManager.ensureCurrencyListFallback()
            for (currencyInfo in SettingsManager.currencies) {
                val currencyCode = currencyInfo.currencyCode
                settingsListOptions.add(
                    SettingsListOption(
                        0,
                        "$currencyCode(${currencyInfo.symbol})",
                        currencyCode
                    )
                )
            }
        }
        intent.putExtra("data", settingsListOptions)
        context.startActivity(intent)
    }

    // Social
    @JvmStatic
    fun openTordaNix(context: Context, bean: TordaNixConfigBean) {
        val intent = Intent(context, TordaNixActivity::class.java)
        intent.putExtra("key_picture_data", bean)
        context.startActivity(intent)
    }

    /**
     * Opens TordaNix with a one-picture config, so position stays at the builder's default.
     */
    @JvmStatic
    fun <T> openTordaNixWith(context: Context, picture: T) {
        val builder = TordaNixConfigBean.Builder()
        builder.addPicture(picture)
        openTordaNix(context, builder.build())
    }

    /**
     * Builds a TordaNix config from a CMS item and a picture list, then opens it. The item is
     * serialized into the bean, and the analytics screen fields are filled from the item's
     * eventInfoV2 when it has event info. The eventId field is not set here, unlike most other CMS
     * entry points.
     */
    @JvmStatic
    fun <T> openTordaNixWithList(
        context: Context,
        cmsItemList: CmsResponseProtos.CmsItemList,
        commentType: CommentType?,
        pictures: List<T>,
        sourceTag: String?,
        position: Int
    ) {
        if (!CmsEventChecker.isEventInfoEmpty(cmsItemList)) {
            AnalyticsLogger.eventScreenName =
                context.getString(R.string.prv_screen_cms_browser_class)
            AnalyticsLogger.eventPosition =
                cmsItemList.openConfig.eventInfoV2["eventPosition"]
            AnalyticsLogger.eventCurrentPage =
                cmsItemList.openConfig.eventInfoV2["currentPage"]
        }
        val bean = TordaNixConfigBean()
        if (bean.pictureBeans == null) {
            bean.pictureBeans = ArrayList()
        }
        val pictureBeans = ArrayList<PictureBean>()
        for (picture in pictures) {
            pictureBeans.add(TordaNixConfigBean.toPictureBean(picture))
        }
        bean.pictureBeans = pictureBeans
        bean.position = position
        bean.cmsItemList = MessageNano.toByteArray(cmsItemList)
        bean.commentSourceType = commentType
        bean.sourceTag = sourceTag
        val beans = bean.pictureBeans
        // Out-of-range positions fall back to the first picture: with 3 pictures, position 5
        // becomes 0. With an empty list, size - 1 is -1, so any position becomes 0.
        if (bean.position > beans.size - 1) {
            bean.position = 0
        }
        // Only a type 1 picture at the chosen position is marked for auto play, and type 0
        // pictures are cleared. Other pictures keep the flag TordaNixConfigBean.toPictureBean gave
        // them; for 2 videos with position 1, only index 1 is set here.
        if (beans.isNotEmpty()) {
            for (idx in beans.indices) {
                val pictureBean = beans[idx]
                if (pictureBean.type == 1 && bean.position == idx) {
                    pictureBean.isAutoPlayVideo = true
                } else if (pictureBean.type == 0) {
                    pictureBean.isAutoPlayVideo = false
                }
            }
        }
        openTordaNix(context, bean)
    }

    /**
     * Opens the privacy policy as a "WebPage" config in CommonActivity with a titled screen and an
     * eventInfoV2 map carrying the screen's event id and an empty current page.
     */
    @JvmStatic
    fun openPrivacyPolicy(context: Context) {
        OpenConfigProtos.OpenConfig().apply {
            title = context.getString(R.string.login_privacy_policy_key)
            type = "WebPage"
            url = "https://community.example/page/privacy-policy.html"
            eventInfoV2 = hashMapOf(
                "eventId" to context.getString(R.string.prv_screen_privacy_policy),
                "currentPage" to ""
            )
        }.also {
            openOpenConfig(context, it)
        }
    }

    /**
     * Starts the comment editor with commentParamV2 as the "key_param" extra. A null param is put
     * as null.
     */
    @JvmStatic
    fun openSubmitComment(context: Context, commentParamV2: CommentParamV2?) {
        val intent = Intent(context, SubmitCommentV2Activity::class.java)
        intent.putExtra("key_param", commentParamV2)
        context.startActivity(intent)
    }

    /**
     * Opens the reply editor for the CMS item's comment. Nothing happens until SettingsManager
     * reports it is initialized, or when the item has no commentInfo. The digest is built from the
     * comment, the optional app info and position, and the tracker event is sent only after the
     * activity start.
     */
    @JvmStatic
    fun openSubmitChildComment(
        context: Context,
        cmsItemList: CmsResponseProtos.CmsItemList,
        position: Int
    ) {
        if (!SettingsManager.settingsInitialized) {
            return
        }
        val param = CommentChildParam()
        val appInfo = cmsItemList.appInfo
        val commentInfo = cmsItemList.commentInfo
        if (commentInfo != null) {
            if (appInfo == null) {
                param.commentDigest = CommentDigest.fromCommentInfo(commentInfo, null, position)
            } else {
                param.commentDigest = CommentDigest.fromCommentInfo(commentInfo, appInfo, position)
            }
            val intent = Intent(context, SubmitChildCommentActivity::class.java)
            intent.putExtra("key_reply_commentDigest_dialog", param)
            context.startActivity(intent)
            AiHeadlineTracker.trackAiHeadlineEvent(
                context,
                commentInfo.aiHeadlineInfo,
                21
            )
        }
    }

    /**
     * Opens CommentThirdActivity with the CMS item serialized as bytes under "params_cms_data" and
     * commentParam under "param". The tracker event is sent only when the item holds a comment.
     */
    @JvmStatic
    fun openCommentThird(
        context: Context,
        cmsData: CmsResponseProtos.CmsItemList,
        commentParam: CommentParam?
    ) {
        val intent = Intent(context, CommentThirdActivity::class.java)
        intent.putExtra("params_cms_data", MessageNano.toByteArray(cmsData))
        intent.putExtra("param", commentParam)
        context.startActivity(intent)
        cmsData.commentInfo?.apply {
            AiHeadlineTracker.trackAiHeadlineEvent(
                context,
                aiHeadlineInfo,
                6
            )
        }
    }

    /**
     * Opens the editor set up for a trends post. If the caller is AppDetailActivity it is finished
     * first. The editor takes the trends title, draft type 1, up to 9 pictures and the given text,
     * with the score, text-image, title and video buttons disabled, and comment source type
     * NORMAL.
     */
    @JvmStatic
    fun openTrendsPost(activity: Activity, content: String?) {
        (activity as? AppDetailActivity)?.finish()
        CommentParamV2().apply {
            CommentParamV2.setToolBarTitle(this, activity.getString(R.string.trends))
            CommentParamV2.setDraftType(this, 1)
            CommentParamV2.setEnabledScoreBt(this, false)
            CommentParamV2.setEnabledTextImageBt(this, false)
            CommentParamV2.setEnabledTitleBt(this, false)
            CommentParamV2.setVideoEnabledBt(this, false)
            CommentParamV2.setSingleChoiceMaxPictures(this, 9)
            CommentParamV2.setCommentInfo(this, content)
            CommentParamV2.setCommentParamSourceType(this, CommentType.NORMAL)
        }.run {
            openSubmitComment(activity, this)
        }
    }

    /**
     * Shows the illegal-file dialog only on a live Activity; other contexts or destroyed or
     * finishing activities do nothing. A FileCheckTask is started before the dialog is shown, with
     * a keyword built from the file name. The positive button hands that same task to
     * CheckFileClickListener.
     */
    @JvmStatic
    fun showIllegalFileDialog(context: Context, filePath: String, errorMessage: String?) {
        if (context is Activity) {
            if (!context.isDestroyed && !context.isFinishing) {
                // Takes the last path segment as the file name.
                // "/sdcard/Download/Foo_appstore.xapk" gives "Foo_appstore.xapk", and the keyword
                // becomes "foo". Split drops trailing empty strings, so for the path "/" the array
                // is empty and the whole path is used as the name.
                val segments = Pattern.compile("/").split(filePath)
                val fileName = if (segments.isNotEmpty()) {
                    segments[segments.size - 1]
                } else {
                    filePath
                }
                val keyword = if (!TextUtils.isEmpty(fileName)) {
                    fileName.lowercase(Locale.getDefault()).replace("_appstore", "").replace(".xapk", "")
                        .replace(".apk", "").replace("_apkcombo.com", "")
                } else {
                    ""
                }
                val checkTask = FileCheckTask()
                checkTask.setFileName(keyword)
                checkTask.start()
                val dialogBuilder = ModalAlertDialogBuilder(context)
                dialogBuilder.setTitle(fileName)
                dialogBuilder.setMessage(R.string.file_illegal)
                dialogBuilder.setPositiveButton(
                    R.string.check_now,
                    CheckFileClickListener(context, checkTask, 0)
                )
                dialogBuilder.setNegativeButton(R.string.pre_register_get_it, null).show()
                // The event reports the full path as package_name with pop type 3, adding
                // error_msg only when errorMessage is non-empty.
                val params = HashMap<String, Any>()
                params["package_name"] = filePath; params["pop_type"] = 3
                if (!errorMessage.isNullOrEmpty()) {
                    params["error_msg"] = errorMessage
                }
                DatongTracker.reportEvent("first_open_open_xapk", params)
            }
        }
    }

    /**
     * Shows TipsDialog on a live Activity only. Empty or null content leaves the dialog's own
     * default text in place.
     */
    @JvmStatic
    fun showTipsDialog(context: Context, content: String?) {
        if (context is Activity) {
            if (!context.isDestroyed && !context.isFinishing) {
                val dialog = TipsDialog(context)
                if (!TextUtils.isEmpty(content)) {
                    dialog.content = content
                }
                dialog.show()
            }
        }
    }

    /**
     * Opens the user behind a CMS item: its userInfo, or else the author of its comment. The
     * analytics fields are filled before anything opens, and a null item or one with neither user
     * does nothing else.
     */
    @JvmStatic
    fun openUserFromCms(context: Context, cmsItemList: CmsResponseProtos.CmsItemList?) {
        cmsItemList ?: return
        val userInfo = cmsItemList.userInfo ?: cmsItemList.commentInfo?.author
        if (!CmsEventChecker.isEventInfoEmpty(cmsItemList)) {
            AnalyticsLogger.eventScreenName =
                context.getString(R.string.prv_screen_cms_browser_class)
            AnalyticsLogger.eventPosition =
                cmsItemList.openConfig.eventInfoV2["eventPosition"]
            AnalyticsLogger.eventCurrentPage =
                cmsItemList.openConfig.eventInfoV2["currentPage"]
            AnalyticsLogger.eventId = "" + AppPreferences(context).eventId
        }
        userInfo?.run {
            openUserDetail(context, this)
            AiHeadlineTracker.trackAiHeadlineEvent(
                context,
                aiHeadlineInfo,
                6
            )
        }
    }

    /**
     * Opens the developer badge explanation as a "WebPage" config, with the URL built by
     * NetworkApi from a relative page path.
     */
    @JvmStatic
    fun openDeveloperBadge(context: Context) {
        OpenConfigProtos.OpenConfig().apply {
            title = context.getString(R.string.developer_badge_explanation)
            type = "WebPage"
            url = NetworkApi.buildUrl("page/developer-badge.html", null, null)
            eventInfoV2 = hashMapOf(
                "eventId" to context.getString(R.string.prv_screen_developer_badge),
                "currentPage" to ""
            )
        }.also { openOpenConfig(context, it) }
    }

    /**
     * Defers opening url until LoginManager runs the LoginRedirectAction after login.
     */
    @JvmStatic
    fun openAfterLogin(url: String?) {
        LoginManager.runAfterLogin(LoginRedirectAction(url, 0))
    }

    /**
     * Opens the topic list for topicInfo with a cms/topic URL carrying topic_id and a share URL
     * for the same id. With firstClear the start adds NEW_TASK and CLEAR_TOP and no tracker event
     * is sent. Otherwise a plain start is followed by the tracker event. A null topic does
     * nothing.
     */
    @JvmStatic
    fun openTopic(context: Context, topicInfo: TopicInfoProtos.TopicInfo?, firstClear: Boolean) {
        topicInfo ?: return

        val openConfig = OpenConfigProtos.OpenConfig()
        val params = collection.ParamMap<String, String>()
        params.put("topic_id", topicInfo.topicId)
        openConfig.url = NetworkApi.buildUrl("cms/topic", null, params)
        openConfig.shareUrl = ServerUtils2.buildTopicUrl(topicInfo.topicId)
        if (firstClear) {
            val intent = TopicListActivity.newIntent(
                context,
                SpecialDisplayInfo.fromTopicInfo(topicInfo),
                openConfig
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        } else {
            context.startActivity(
                TopicListActivity.newIntent(
                    context,
                    SpecialDisplayInfo.fromTopicInfo(topicInfo),
                    openConfig
                )
            )
            AiHeadlineTracker.trackAiHeadlineEvent(
                context,
                topicInfo.aiHeadlineInfo,
                6
            )
        }
    }

    /**
     * Shows CaptchaDialogFragment with the exception's display message under "param_key". It does
     * nothing if the activity is finishing or the message is empty. Show errors, such as a commit
     * after state save, are caught and printed.
     */
    @JvmStatic
    fun showMessageFragment(activity: AppCompatActivity, serviceException: ServiceException) {
        if (activity.isFinishing || TextUtils.isEmpty(serviceException.displayMessage)) {
            return
        }
        val displayMessage = serviceException.displayMessage
        Bundle().apply {
            putString("param_key", displayMessage)
        }.run {
            CaptchaDialogFragment().apply {
                this.arguments = this@run
                try {
                    // The dialog is made non-cancelable only after show succeeds, so it cannot be
                    // dismissed by back press or an outside touch.
                    if (!this.isVisible) {
                        show(activity.supportFragmentManager, null)
                        isCancelable = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds a minimal CMS item with only a comment id and, when given, the package name, then
     * opens the comment detail. A null id does nothing.
     */
    @JvmStatic
    fun openCommentById(context: Context, commentId: String?, packageName: String?) {
        if (commentId != null) {
            val commentInfo = CommentInfoProtos.CommentInfo()
            // The pattern accepts an optional sign and any digits, including none. "123" gives 123
            // and "+12" gives 12. "" matches but does not parse, giving 0. Text such as "abc" and
            // numbers too long for a Long also give 0, and openCommentDetail then returns without
            // opening anything.
            commentInfo.id = if (Pattern.compile("^[-\\+]?[\\d]*$").matcher(commentId).matches()) {
                commentId.toLongOrNull() ?: 0L
            } else {
                0L
            }
            val cmsItemList = CmsResponseProtos.CmsItemList()
            cmsItemList.commentInfo = commentInfo
            if (!TextUtils.isEmpty(packageName)) {
                val appInfo = AppDetailInfoProtos.AppDetailInfo()
                appInfo.packageName = packageName
                cmsItemList.appInfo = appInfo
            }
            openCmsItemWithParams(context, cmsItemList, CommentType.NORMAL, "")
        }
    }

    /**
     * Opens the hashtag screen by name. The name goes under "params_cms_data" as a String, the
     * same key openCommentThird uses for serialized bytes. Analytics fields are filled only when
     * cmsData is present and has event info.
     */
    @JvmStatic
    fun openHashtagDetail(
        context: Context,
        cmsData: CmsResponseProtos.CmsItemList?,
        hashtagDetailInfo: HashtagDetailInfoProtos.HashtagDetailInfo
    ) {
        if (cmsData != null && !CmsEventChecker.isEventInfoEmpty(cmsData)) {
            AnalyticsLogger.eventScreenName =
                context.getString(R.string.prv_screen_cms_browser_class)
            AnalyticsLogger.eventPosition =
                cmsData.openConfig.eventInfoV2["eventPosition"]
            AnalyticsLogger.eventCurrentPage =
                cmsData.openConfig.eventInfoV2["currentPage"]
            AnalyticsLogger.eventId = "" + AppPreferences(context).eventId
        }
        val hashtagName = hashtagDetailInfo.name
        val intent = Intent(context, HashtagDetailActivity::class.java)
        intent.putExtra("params_cms_data", hashtagName)
        context.startActivity(intent)
        AiHeadlineTracker.trackAiHeadlineEvent(
            context,
            hashtagDetailInfo.aiHeadlineInfo,
            6
        )
    }

    /**
     * Opens the app detail page from a full detail proto. openPosition is parsed from its string;
     * a non-numeric or null value is ignored and the display info keeps the value
     * fromAppDetailInfo set.
     */
    @JvmStatic
    fun openAppDetailFromInfo(
        context: Context,
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo
    ) {
        val displayInfo =
            SimpleDisplayInfo.fromAppDetailInfo(appDetailInfo)
        try {
            displayInfo.openPosition = Integer.valueOf(appDetailInfo.openPosition)
        } catch (e: NumberFormatException) {
        }
        openAppDetail(context, displayInfo, null, null)
        AiHeadlineTracker.trackAiHeadlineEvent(
            context,
            appDetailInfo.aiHeadlineInfo,
            6
        )
    }

    /**
     * NEW_TASK is added only for non-Activity contexts, which the platform requires to start an
     * activity.
     */
    @JvmStatic
    fun openChat(context: Context) {
        val intent = Intent(context, ChatActivity::class.java)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openSettings(context: Context) {
        context.startActivity(Intent(context, SettingsActivity::class.java))
    }

    @JvmStatic
    fun openSearch(context: Context) {
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

    // 跳转到 DetailWebView 页面
    @JvmStatic
    fun openGameDetailWebView(context: Context, miniGameInfo: GameInfo) {
        val openConfig = OpenConfigProtos.OpenConfig()
        openConfig.url = miniGameInfo.targetUrl
        openConfig.type = "WebPage"

        val bundle = copyOpenConfigToBundle(openConfig, null)
        val intent = Intent(context, GameDetailWebViewActivity::class.java)
        intent.putExtras(bundle)
        intent.putExtra("related_mini_game_name", miniGameInfo.name)
        intent.putExtra("technical_framework", "webview")
        intent.putExtra("related_game_id", miniGameInfo.gameId)
        intent.putExtra(
            "game_info_byte",
            MessageNano.toByteArray(miniGameInfo)
        )
        ActivityStack.getInstance().topActivity
            ?.startActivityForResult(
                intent,
                REQUEST_CODE_START_GAME
            )
    }

    // 打开迷你游戏 & 跳转到 CCT 页面
    @JvmStatic
    fun openMiniGame(
        context: Context,
        miniGameInfo: GameInfo?,
        prePageInfo: SearchParams?
    ) {
        if (miniGameInfo == null) return

        RequestCodes.getInstance().codes.contains(miniGameInfo.gameId)
        if (CustomTabPrefs.isCustomTabOpen(context)) {
            val url = Uri.parse(miniGameInfo.targetUrl)
            val intentBuilder = CustomTabsIntent.Builder()

            var toolbarColor = -3355444
            try {
                toolbarColor = Color.parseColor("#15CE74")
            } catch (e: NumberFormatException) {
            }
            var toolbarSecondaryColor = -3355444
            try {
                toolbarSecondaryColor = Color.parseColor("#28B26F")
            } catch (e: NumberFormatException) {
            }
            intentBuilder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(toolbarColor)
                    .setSecondaryToolbarColor(toolbarSecondaryColor)
                    .build()
            )

            // The back arrow drawable is drawn into a bitmap at its intrinsic size for the tab's
            // close button. createBitmap throws if that width or height is not positive.
            val drawable = context.getDrawable(R.drawable.mini_game_ic_arrow_back)!!
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            // The drawable's bounds are saved before setBounds and restored after drawing, so the
            // bitmap rendering leaves no changed bounds on the drawable.
            val oldBounds = Rect(drawable.bounds)
            val bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, drawableWidth, drawableHeight)
            drawable.draw(Canvas(bitmap))

            drawable.bounds = oldBounds
            intentBuilder.setCloseButtonIcon(bitmap)

            // Pick a browser package that supports Custom Tabs, cached in CustomTabsBrowserPackage.b
            var packageName = CustomTabsBrowserPackage.b
            // The browser lookup runs only while CustomTabsBrowserPackage.b is null, and its result is written back to
            // CustomTabsBrowserPackage.b. A generic http intent is resolved to list the apps that handle web links. Of
            // those, only apps that also resolve the Custom Tabs service action are kept.
            if (packageName == null) {
                val packageManager = context.packageManager
                val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
                val defaultHandlerInfo = packageManager.resolveActivity(activityIntent, 0)
                val defaultViewHandlerPackageName = if (defaultHandlerInfo != null) {
                    defaultHandlerInfo.activityInfo.packageName
                } else {
                    null
                }
                val resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0)
                val packagesSupportingCustomTabs = ArrayList<String>()
                for (resolveInfo in resolvedActivityList) {
                    val serviceIntent = Intent()
                    serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                    serviceIntent.setPackage(resolveInfo.activityInfo.packageName)
                    if (packageManager.resolveService(serviceIntent, 0) != null) {
                        packagesSupportingCustomTabs.add(resolveInfo.activityInfo.packageName)
                    }
                }
                // With no candidates CustomTabsBrowserPackage.b stays null. With exactly one, that one is used. With
                // several, the default web handler wins, unless some handler declares both data
                // authorities and data paths. Failing that, the first installed Chrome package in
                // the listed order is used, and if none is installed CustomTabsBrowserPackage.b stays null.
                if (packagesSupportingCustomTabs.isEmpty()) {
                    CustomTabsBrowserPackage.b = null
                } else if (packagesSupportingCustomTabs.size == 1) {
                    CustomTabsBrowserPackage.b = packagesSupportingCustomTabs[0]
                } else {
                    var useDefaultHandler = false
                    if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                        var hasSpecializedHandler = false
                        try {
                            val handlers = context.packageManager
                                .queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER)
                            for (resolveInfo in handlers) {
                                val filter = resolveInfo.filter ?: continue
                                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                                    continue
                                }
                                if (resolveInfo.activityInfo == null) {
                                    continue
                                }
                                hasSpecializedHandler = true
                                break
                            }
                        } catch (e: RuntimeException) {
                            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
                        }
                        if (!hasSpecializedHandler &&
                            packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)
                        ) {
                            CustomTabsBrowserPackage.b = defaultViewHandlerPackageName
                            useDefaultHandler = true
                        }
                    }
                    if (!useDefaultHandler) {
                        if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                            CustomTabsBrowserPackage.b = "com.android.chrome"
                        } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                            CustomTabsBrowserPackage.b = "com.chrome.beta"
                        } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                            CustomTabsBrowserPackage.b = "com.chrome.dev"
                        } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                            CustomTabsBrowserPackage.b = "com.google.android.apps.chrome"
                        }
                    }
                }
                packageName = CustomTabsBrowserPackage.b
            }

            // Without a resolved package the tab is skipped and the web view screen is used.
            if (packageName == null) {
                openGameDetailWebView(context, miniGameInfo)
            } else {
                try {
                    // The package is pinned only when CustomTabsBrowserPackage.b holds a name. With none, the mini game
                    // opens in GameDetailWebViewActivity instead, and any failure to launch the
                    // tab also falls back to that web view.
                    intentBuilder.build().intent.setPackage(packageName)
                    intentBuilder.build().apply {
                        intent.data = url
                        context.startActivity(intent, startAnimationBundle)
                    }
                } catch (e: Exception) {
                    e.message
                    AppLogger.dump()
                    openGameDetailWebView(context, miniGameInfo)
                }
            }
            // These are set only on the Custom Tab path, after a successful launch or after the
            // fallback to the web view. They record when and which game was launched and the
            // search context it came from.
            ActivityStack.getInstance().hasPendingLaunch = true
            GameInfoHolder.getInstance().run {
                lastUpdate = System.currentTimeMillis()
                gameInfo = miniGameInfo
                searchParams = prePageInfo
            }
        } else {
            openGameDetailWebView(context, miniGameInfo)
        }

        MiniGameIdsCache.instance.run {
            Objects.toString(miniGameIds)
            AppLogger.dump()
            // Ids and game infos are kept as parallel lists. A replayed game is first removed from
            // both, then added at index 0 of each, so it ends up first. Example: ids [a, b, c] and
            // opening b gives [b, a, c], stored as "b-a-c" under "mini_game_ids".
            val contains = miniGameIds.contains(miniGameInfo.gameId)
            if (contains) {
                miniGameIds.remove(miniGameInfo.gameId)
                var gameInfoIndex = -1
                for (gameInfo in recentGameInfos) {
                    if (gameInfo.gameId == miniGameInfo.gameId) {
                        gameInfoIndex = recentGameInfos.indexOf(gameInfo)
                    }
                }
                if (gameInfoIndex >= 0 && gameInfoIndex < recentGameInfos.size) {
                    recentGameInfos.removeAt(gameInfoIndex)
                }
            }
            miniGameIds.add(0, miniGameInfo.gameId)
            recentGameInfos.add(0, miniGameInfo)
            val gameIds = miniGameIds.joinToString(separator = "-")
            AppLogger.dump()
            val preference =
                context.getSharedPreferences("mini_games", Context.MODE_PRIVATE)
            preference.edit {
                putString("mini_game_ids", gameIds)
            }
        }
    }

    /**
     * Navigates to a navigation destination id. Inside a CommonFragmentActivity, unless
     * createNewActivity is set, it navigates in place on that activity's NavController. Otherwise
     * a new CommonFragmentActivity is started with the bundle under "args" and the id under
     * "navFragmentId".
     */
    @JvmStatic
    fun navigateToFragment(
        context: Context,
        id: Int,
        args: Bundle?,
        extrasNavOptions: NavOptions?,
        prePageInfo: SearchParams?,
        createNewActivity: Boolean,
    ) {
        // When args is given, this is the caller's own Bundle, so prePageInfo is written into it.
        val bundle = args ?: Bundle()
        prePageInfo?.run {
            bundle.putSerializable("prePageInfo", prePageInfo)
        }
        // An ordinary Activity or any other context falls through to the new-activity branch even
        // when createNewActivity is false.
        if (context is CommonFragmentActivity && !createNewActivity) {
            val navController = context.getNavController()
            var navOptions = extrasNavOptions
            // Without a full set of animations, copy the options and use the default slide animations
            if (navOptions == null || navOptions.enterAnim <= 0 || navOptions.exitAnim <= 0 ||
                navOptions.popEnterAnim <= 0 || navOptions.popExitAnim <= 0
            ) {
                val builder = NavOptions.Builder()
                builder.setEnterAnim(R.anim.right_in)
                builder.setExitAnim(R.anim.left_half_out)
                builder.setPopEnterAnim(R.anim.left_half_in)
                builder.setPopExitAnim(R.anim.right_out)
                // Only the single-top flag and the pop-up-to target with its inclusive flag are
                // carried over. Any partial animations in extrasNavOptions are replaced by the
                // default set.
                if (navOptions != null) {
                    builder.setLaunchSingleTop(navOptions.shouldLaunchSingleTop())
                    // Navigation 2.3.5 has no routes and no saved back-stack state: the numeric
                    // destination id is the pop-up-to target.
                    builder.setPopUpTo(
                        navOptions.popUpTo,
                        navOptions.isPopUpToInclusive()
                    )
                }
                navOptions = builder.build()
            }
            navController.navigate(
                id,
                bundle,
                navOptions
            )
            return
        }
        Intent(context, CommonFragmentActivity::class.java).apply {
            putExtra("args", bundle)
            putExtra("navFragmentId", id)
            // NEW_TASK is added only for non-Activity contexts.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }.apply {
            context.startActivity(this)
        }
    }

    /**
     * navigateToFragment without nav options or prePageInfo, so in-place navigation always uses
     * the default slide animations.
     */
    @JvmStatic
    fun navigateToFragmentSimple(
        context: Context,
        id: Int,
        args: Bundle?,
        createNewActivity: Boolean
    ) {
        navigateToFragment(
            context,
            id,
            args,
            null,
            null,
            createNewActivity
        )
    }

    /**
     * Starts CommunityMainActivity with the given action, passing uri as the Parcelable
     * "launcher_uri" extra.
     */
    @JvmStatic
    fun openCommunityUri(
        context: Context,
        uri: Uri?,
        action: String?,
    ) {
        Intent(context, CommunityMainActivity::class.java).apply {
            this.action = action
            putExtra("launcher_uri", uri)
        }.apply {
            context.startActivity(this)
        }
    }

    /**
     * Opens ManagerActivity on pageKey. The extra's name comes from a string resource rather than
     * a literal. Every map entry becomes a string extra, null values included, and NEW_TASK with
     * CLEAR_TOP lets this run from any context and reuse a running manager screen.
     */
    @JvmStatic
    fun openManager(
        context: Context,
        sourceKey: Int,
        pageKey: String?,
        map: Map<String, String?>
    ) {
        val intent = Intent(context, ManagerActivity::class.java)
        intent.putExtra(context.getString(R.string.manager_page_key), pageKey)
        intent.putExtra("source_key", sourceKey)
        for (key in map.keys) {
            intent.putExtra(key, map[key])
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Opens openConfig in CommonActivity with extras from copyOpenConfigToBundle. requestCode 0
     * uses a plain start, adding NEW_TASK only when the context is the Application itself. Any
     * other code uses startActivityForResult and requires context to be an Activity; a
     * non-Activity context throws ClassCastException.
     */
    @JvmStatic
    fun openOpenConfigForResult(
        context: Context,
        openConfig: OpenConfigProtos.OpenConfig?,
        bundle: Bundle?,
        requestCode: Int,
    ) {
        val bundles = copyOpenConfigToBundle(openConfig, bundle)
        val intent = Intent(context, CommonActivity::class.java)
        intent.putExtras(bundles)
        if (requestCode == 0) {
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Opens openConfig's page (CommonActivity) with the extras (e.g. the pop/push source
     * parameters) added to its start intent.
     */
    @JvmStatic
    fun openWithOpenConfig(context: Context, openConfig: OpenConfigProtos.OpenConfig?, extras: Map<String, String?>?) {
        // Each extra becomes a string entry merged after the serialized config, so an extra named
        // "pageOneConfigBytes" would replace it.
        val bundle = Bundle()
        extras?.forEach { (key, value) -> bundle.putString(key, value) }
        openOpenConfigForResult(context, openConfig, bundle, 0)
    }

    /**
     * Starts CleanMainActivity with each map entry as a string extra. A null value becomes "", so
     * the screen sees a non-null string.
     */
    @JvmStatic
    fun openCleanMain(context: Context, map: Map<String, String?>?) {
        val intent = Intent(context, CleanMainActivity::class.java)
        if (map != null && map.isNotEmpty()) {
            for (key in map.keys) {
                intent.putExtra(key, map[key] ?: "")
            }
        }
        context.startActivity(intent)
    }

    /**
     * Same extra handling as openCleanMain, with null values stored as "", for
     * GarbageCleanActivity.
     */
    @JvmStatic
    fun openGarbageClean(context: Context, map: HashMap<String, String>) {
        val intent = Intent(context, GarbageCleanActivity::class.java)
        if (map.isNotEmpty()) {
            for (key in map.keys) {
                intent.putExtra(key, map[key] ?: "")
            }
        }
        context.startActivity(intent)
    }

    /**
     * Starts the recycle bin with fileType under "FileType"; null is passed through as is.
     */
    @JvmStatic
    fun openRecycleBin(context: Context, fileType: ImageCleanType.FileType?) {
        val intent = Intent(context, RecycleBinActivity::class.java)
        intent.putExtra("FileType", fileType)
        context.startActivity(intent)
    }

    /**
     * Starts ApkListActivity with params under "KEY_PARCELABLE_PARAMS".
     */
    @JvmStatic
    fun openApkList(context: Context, params: CommentParamV2?) {
        val intent = Intent(context, ApkListActivity::class.java)
        intent.putExtra("KEY_PARCELABLE_PARAMS", params)
        context.startActivity(intent)
    }

    /**
     * openCmsItem without a source tag, so an AppDetail item opens with no source-specific fields.
     */
    @JvmStatic
    fun openCmsItem(context: Context, cmsData: CmsResponseProtos.CmsItemList?) {
        openCmsItem(
            context,
            cmsData,
            null
        )
    }

    /**
     * Opens openConfig in CommonActivity with params as string extras after the config bytes, so a
     * param named like the config key overrides it. NEW_TASK is added for non-Activity contexts.
     * This is the common target of most openConfig types in openCmsItem.
     */
    @JvmStatic
    fun openCommonActivity(
        context: Context,
        openConfig: OpenConfigProtos.OpenConfig?,
        params: HashMap<String, String>?
    ) {
        val bundle = copyOpenConfigToBundle(openConfig, null)

        Intent(context, CommonActivity::class.java).apply {
            putExtras(bundle)
            params?.keys?.forEach { key ->
                putExtra(key, params[key])
            }
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }.apply {
            context.startActivity(this)
        }
    }

    // 跳转到 一级评论详情
    @JvmStatic
    fun openCommentDetail(
        context: Context,
        cmsItemList: CmsResponseProtos.CmsItemList?,
        sourceType: CommentType?,
        topPostId: String?,
        subPostId: String?,
        showHighlightReviews: Boolean,
        sourceTag: String?
    ) {
        // A missing item, a missing comment, or comment id 0 opens nothing and sends no tracking.
        // openCommentById relies on the id 0 case for ids it cannot parse.
        if (cmsItemList == null) {
            return
        }
        val commentInfo = cmsItemList.commentInfo
        if (commentInfo == null || commentInfo.id == 0L) {
            return
        }
        if (!CmsEventChecker.isEventInfoEmpty(cmsItemList)) {
            AnalyticsLogger.eventScreenName =
                context.getString(R.string.prv_screen_cms_browser_class)
            AnalyticsLogger.eventPosition =
                cmsItemList.openConfig.eventInfoV2["eventPosition"]
            AnalyticsLogger.eventCurrentPage =
                cmsItemList.openConfig.eventInfoV2["currentPage"]
            AnalyticsLogger.eventId = "" + AppPreferences(context).eventId
        }
        val currentCommentInfo = cmsItemList.commentInfo
        // CommentSecondActivity builds the intent from the whole item plus source type, post ids,
        // highlight flag and tag.
        val intent = CommentSecondActivity.createIntent(
            context,
            cmsItemList,
            sourceType,
            topPostId,
            subPostId,
            showHighlightReviews,
            sourceTag
        )
        context.startActivity(intent)
        currentCommentInfo?.apply {
            AiHeadlineTracker.trackAiHeadlineEvent(
                context,
                aiHeadlineInfo,
                6
            )
        }
    }

    /**
     * Dispatches a CMS item on its openConfig type, checking in a fixed order. ClientNative goes
     * to DeepLinkHandler. The useClientNativeThirdTab extra, then superCMS, preRegisterCms,
     * AppDetail, topicCMS and hashtagDetail each get their own handling. Several web and tab types
     * go to CommonActivity, and ad_inmobi_detail and outlink open clickUrl with ACTION_VIEW.
     * Unknown types open nothing, though analytics fields may already be set.
     */
    @JvmStatic
    fun openCmsItem(
        context: Context,
        cmsItemList: CmsResponseProtos.CmsItemList?,
        sourceTag: String?
    ) {
        cmsItemList ?: return
        val commentInfo = cmsItemList.commentInfo
        val topic = cmsItemList.topicInfo
        val singleBannerInfo = cmsItemList.singleBannerInfo
        val config = cmsItemList.openConfig
        if (!CmsEventChecker.isEventInfoEmpty(cmsItemList)) {
            AnalyticsLogger.eventScreenName =
                context.getString(R.string.prv_screen_cms_browser_class)
            AnalyticsLogger.eventPosition =
                cmsItemList.openConfig.eventInfoV2["eventPosition"]
            AnalyticsLogger.eventCurrentPage =
                cmsItemList.openConfig.eventInfoV2["currentPage"]
            AnalyticsLogger.eventId = "" + AppPreferences(context).eventId
        }
        val openConfigType = cmsItemList.openConfig?.type
        // ClientNative is tested before the extras check, so a ClientNative item always goes to
        // the deep link handler even if it carries useClientNativeThirdTab.
        if (TextUtils.equals(openConfigType, "ClientNative") && config != null) {
            val request = DeepLinkHandler.LinkRequest(config.url)
            DeepLinkHandler.jumpToPage(context, request, false)
            return
        }
        if (config != null) {
            val extras = config.extras
            // Only the exact value "1" selects this branch. With a non-empty type and url every
            // registered TopUpPageConfigManager listener receives the config, and an
            // ActivityRefreshTask is posted 500 ms later on the main handler. With either missing,
            // an error is logged. Both ways return before the type checks below.
            if (extras != null && extras.containsKey("useClientNativeThirdTab") &&
                "1" == config.extras["useClientNativeThirdTab"]
            ) {
                if (!config.type.isNullOrEmpty() && !config.url.isNullOrEmpty()) {
                    for (listener in TopUpPageConfigManager.listeners) {
                        listener.invoke(config)
                    }
                    MainHandler
                        .getInstance()
                        .postDelayed(ActivityRefreshTask(), 500L)
                    return
                }
                AppLogger.error(
                    "TopUpPageOpenConfigManagerLog",
                    "${config.describeOpenConfig()} error. "
                )
                return
            }
        }

        if (!TextUtils.isEmpty(openConfigType) && "superCMS" == openConfigType) {
            val openConfig = cmsItemList.openConfig
            if (openConfig != null) {
                val intent = Intent(context, CmsTabActivity::class.java)
                val bundle = Bundle()
                // The serialized config is stored under a key taken from a string resource, which
                // CmsTabActivity must read with the same resource.
                bundle.putByteArray(
                    context.getString(R.string.openConfig_pageConfigs),
                    MessageNano.toByteArray(openConfig)
                )
                bundle.putAll(bundle)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            return
        }
        if ("CMS" == openConfigType) {
            openCommonActivity(context, cmsItemList.openConfig, null)
            return
        }
        if ("Community" == openConfigType) {
            openCommonActivity(context, cmsItemList.openConfig, null)
            return
        }
        if ("MiniGames" == openConfigType) {
            openCommonActivity(context, cmsItemList.openConfig, null)
            return
        }
        if ("preRegisterCms" == openConfigType) {
            val openConfig = cmsItemList.openConfig
            val intent = Intent(context, PreRegisterActivity::class.java)
            // PreRegisterActivity gets the serialized config under "key_page_config_bytes" rather
            // than the "pageOneConfigBytes" bundle layout.
            intent.putExtra("key_page_config_bytes", MessageNano.toByteArray(openConfig))
            context.startActivity(intent)
            return
        }
        // AppDetail builds a display info from title, icon URL and package name with openPosition
        // 0. An item with no appInfo opens nothing but still returns.
        if ("AppDetail" == openConfigType) {
            val appDetailInfo = cmsItemList.appInfo
            if (appDetailInfo != null) {
                val info = SimpleDisplayInfo.create(
                    appDetailInfo.title,
                    appDetailInfo.icon.original.url,
                    appDetailInfo.packageName
                )
                info.nativeCode = appDetailInfo.nativeCode
                info.openPosition = 0
                // The source tag changes what is attached. "user_comment_recommend" attaches the
                // whole CMS item when it has a comment, and "user_editor_recommend" copies the
                // short description. "user_app_recommend" and other tags only record the tag.
                if (sourceTag != null) {
                    info.sourceTag = sourceTag
                    if (!TextUtils.equals(sourceTag, "user_app_recommend")) {
                        if (TextUtils.equals(sourceTag, "user_comment_recommend")) {
                            if (commentInfo != null) {
                                info.commentRecommend = cmsItemList
                            }
                        } else if (TextUtils.equals(sourceTag, "user_editor_recommend")) {
                            info.description = appDetailInfo.descriptionShort
                        }
                    }
                }
                openAppDetail(context, info, cmsItemList.openConfig, null)
                AiHeadlineTracker.trackAiHeadlineEvent(
                    context,
                    appDetailInfo.aiHeadlineInfo,
                    6
                )
            }
            return
        }
        // topicCMS and hashtagDetail need their payload. Without topicInfo or singleBannerInfo the
        // check fails and the method goes on to the later type checks.
        if ("topicCMS" == openConfigType && topic != null) {
            openTopic(context, topic, false)
            return
        }
        if ("hashtagDetail" == openConfigType && singleBannerInfo != null) {
            val hashtagName = singleBannerInfo.hashtagName
            val intent = Intent(context, HashtagDetailActivity::class.java)
            intent.putExtra("params_cms_data", hashtagName)
            context.startActivity(intent)
            return
        }
        if ("WebPage" == openConfigType) {
            val url = cmsItemList.openConfig.url
            if (context is Activity && ApkDescriptionHandler.isMovie365DownloadUrl(url)) {
                openCommonActivity(context, cmsItemList.openConfig, null)
            } else {
                openCommonActivity(context, cmsItemList.openConfig, null)
            }
            return
        }
        if ("NativeWebPage" == openConfigType) {
            openCommonActivity(context, cmsItemList.openConfig, null)
            return
        }
        if ("UnknowUrlOpenDefaultBrowser" == openConfigType) {
            openCommonActivity(context, cmsItemList.openConfig, null)
            return
        }
        // Clicks for these two types are opened as plain view intents on clickUrl, so a missing
        // handler throws to the caller.
        if ("ad_inmobi_detail" == openConfigType) {
            openViewUri(
                context,
                cmsItemList.openConfig.clickUrl
            )
        }

        if ("outlink" == openConfigType) {
            openViewUri(
                context,
                cmsItemList.openConfig.clickUrl
            )
        }

        if ("WebPage" == openConfigType) {
            openCommonActivity(context, cmsItemList.openConfig, null)
        }
    }

    /**
     * Starts AddTagAgoActivity with the app detail serialized under "key_tags". A serialization
     * failure is printed and the activity still starts without that extra.
     */
    @JvmStatic
    fun openAddTag(context: Context, appDetail: AppDetailInfoProtos.AppDetailInfo) {
        val intent = Intent(context, AddTagAgoActivity::class.java)
        try {
            intent.putExtra("key_tags", MessageNano.toByteArray(appDetail))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context.startActivity(intent)
    }

    /**
     * Same as openAddTag but for AppTagListActivity, which reads the same "key_tags" extra.
     */
    @JvmStatic
    fun openAppTagList(context: Context, appDetail: AppDetailInfoProtos.AppDetailInfo) {
        val intent = Intent(context, AppTagListActivity::class.java)
        try {
            intent.putExtra("key_tags", MessageNano.toByteArray(appDetail))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context.startActivity(intent)
    }

    /**
     * Opens CommonWebViewActivity with a CommonWebConfigBean holding the URL, the serialized CMS
     * item, type string, log id, comment source type and developer id.
     */
    @JvmStatic
    fun openCommonWeb(
        context: Context, webUrl: String?, cmsItemList: CmsResponseProtos.CmsItemList,
        str: String?, commentType: CommentType?,
        logId: String?, devId: String?
    ) {
        val mLogId = logId?.let { "$it $webUrl" } ?: webUrl
        if (!CmsEventChecker.isEventInfoEmpty(cmsItemList)) {
            AnalyticsLogger.eventScreenName =
                context.getString(R.string.prv_screen_cms_browser_class)
            AnalyticsLogger.eventPosition =
                cmsItemList.openConfig.eventInfoV2["eventPosition"]
            AnalyticsLogger.eventCurrentPage =
                cmsItemList.openConfig.eventInfoV2["currentPage"]
        }
        val webConfigBean = CommonWebConfigBean.Builder().apply {
            setWebUrl(webUrl)
            setCmsItemListBytes(MessageNano.toByteArray(cmsItemList))
            setCmsType(str)
            setLogId(mLogId)
            setCommentSourceType(commentType)
            setDeveloperId(devId)
        }.build()
        val intent = Intent(context, CommonWebViewActivity::class.java)
        intent.putExtra("key_web_view_data", webConfigBean)
        context.startActivity(intent)
    }

    /**
     * Starts CommunityMainActivity on action with the sub page, countdown, report URL and task id
     * as extras. Unlike switchCommunityMainPage it adds no CLEAR_TOP, so the activity's launch
     * mode alone decides whether a new instance is created.
     */
    @JvmStatic
    fun openCommunityTask(
        timer: Long,
        context: Context,
        action: String?,
        sub: String?,
        reportUrl: String?,
        taskId: String?
    ) {
        Intent(context, CommunityMainActivity::class.java).apply {
            this.action = action
            putExtra("sub_page", sub)
            putExtra("countdown_time", timer)
            putExtra("report_url", reportUrl)
            putExtra("task_id", taskId)
        }.apply {
            context.startActivity(this)
        }
    }

    /**
     * Opens the comment detail with empty top and sub post ids and highlight reviews off.
     */
    @JvmStatic
    fun openCmsItemWithParams(
        context: Context,
        cmsData: CmsResponseProtos.CmsItemList?,
        commentType: CommentType?,
        sourceTag: String?
    ) {
        openCommentDetail(
            context,
            cmsData,
            commentType,
            "",
            "",
            false,
            sourceTag
        )
    }

    /**
     * Only NORMAL, TOPIC and APP open the comment detail. Null or any other comment type opens
     * nothing.
     */
    @JvmStatic
    fun openCmsItemByType(
        context: Context,
        cmsData: CmsResponseProtos.CmsItemList?,
        type: CommentType?
    ) {
        val commentType = when (type) {
            CommentType.NORMAL -> CommentType.NORMAL
            CommentType.TOPIC -> CommentType.TOPIC
            CommentType.APP -> CommentType.APP
            else -> {
                null
            }
        }
        if (commentType != null) {
            openCmsItemWithParams(context, cmsData, commentType, "")
        }
    }

    /**
     * A null user, an empty id or registration type "GUEST" opens nothing. Otherwise the proto is
     * converted to a UserInfoBean for UserDetailActivity, and the tracker event is sent after the
     * start.
     */
    @JvmStatic
    fun openUserDetail(context: Context, userInfo: UserInfoProtos.UserInfo?) {
        userInfo ?: return

        if (TextUtils.isEmpty(userInfo.id) || "GUEST" == userInfo.regType) {
            return
        }
        val userInfoBean = UserInfoBean.fromUserInfo(userInfo)
        Intent(context, UserDetailActivity::class.java).apply {
            putExtra("key_param_user_info", userInfoBean)
        }.apply {
            context.startActivity(this)
        }

        AiHeadlineTracker.trackAiHeadlineEvent(
            context,
            userInfo.aiHeadlineInfo,
            6
        )
    }

    /**
     * Opens AppDetailV2Activity with the display info as JSON under "simple_display_info" and,
     * when given, the serialized config under "open_config_info". The caller's bundle is merged
     * last, so its keys override both. NEW_TASK is always set, replacing any other flags.
     */
    @JvmStatic
    fun openAppDetail(
        context: Context,
        simpleDisplayInfo: SimpleDisplayInfo,
        openConfig: OpenConfigProtos.OpenConfig?,
        bundle: Bundle?
    ) {
        Intent(context, AppDetailV2Activity::class.java).apply {
            val mBundle = Bundle()
            mBundle.putString(
                "simple_display_info",
                JsonUtils.toJsonWithExpose(simpleDisplayInfo)
            )
            openConfig?.run {
                mBundle.putByteArray(
                    "open_config_info",
                    MessageNano.toByteArray(openConfig)
                )
            }
            bundle?.run {
                mBundle.putAll(bundle)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtras(mBundle)
        }.apply {
            context.startActivity(this)
        }
    }

    /**
     * Opens the reviews screen for result with request code 101, passing the serialized app detail
     * and whether store-sourced comments are used.
     */
    @JvmStatic
    fun openAppReviews(
        activity: AppDetailV2Activity,
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
        useGpComments: Boolean
    ) {
        Intent(activity, AppReviewsActivity::class.java).apply {
            putExtra("app_detail_info", MessageNano.toByteArray(appDetailInfo))
            putExtra("use_gp_comments", useGpComments)
            if (activity !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }.apply {
            activity.startActivityForResult(this, 101)
        }
    }

    /**
     * Analytics fields are filled from the tag's own config only when no screen name is set yet,
     * so an existing screen name is kept. The tracker event is sent before the tag's config opens
     * in CommonActivity.
     */
    @JvmStatic
    fun openTagDetail(context: Context, tagDetailInfo: TagDetailInfoProtos.TagDetailInfo) {
        if (TextUtils.isEmpty(AnalyticsLogger.eventScreenName)) {
            val tagOpenConfig = tagDetailInfo.tagOpenConfig
            if (tagOpenConfig?.eventInfoV2 != null) {
                if (tagOpenConfig.eventInfoV2.isNotEmpty()) {
                    AnalyticsLogger.eventScreenName =
                        context.getString(R.string.prv_screen_cms_browser_class)
                    AnalyticsLogger.eventPosition =
                        tagDetailInfo.tagOpenConfig.eventInfoV2["eventPosition"]
                    AnalyticsLogger.eventCurrentPage =
                        tagDetailInfo.tagOpenConfig.eventInfoV2["currentPage"]
                    AnalyticsLogger.eventId = "" + AppPreferences(context).eventId
                }
            }
        }
        AiHeadlineTracker.trackAiHeadlineEvent(
            context,
            tagDetailInfo.aiHeadlineInfo,
            6
        )
        openCommonActivity(context, tagDetailInfo.tagOpenConfig, null)
    }

    /**
     * Opens AppDetailV2Activity from a list page. Search context keys are added only when
     * meaningful: scene and model type when above 0, module name when non-empty. The map entries
     * are put after the bundle, so a map key equal to one of these overrides it.
     */
    @JvmStatic
    fun openAppDetailFromPage(
        context: Context,
        sdi: SimpleDisplayInfo,
        searchParams: SearchParams?,
        map: HashMap<String, String>?
    ) {
        Intent(context, AppDetailV2Activity::class.java).apply {
            val mBundle = Bundle()
            mBundle.putString(
                "simple_display_info",
                JsonUtils.toJsonWithExpose(sdi)
            )
            searchParams?.run {
                if (this.scene > 0) {
                    mBundle.putLong(
                        "preActivityTagName",
                        this.scene
                    )
                }
                if (this.modelType > 0) {
                    mBundle.putInt(
                        "preActivityModelTypeName",
                        this.modelType
                    )
                }
                if (!this.moduleName.isNullOrEmpty()) {
                    mBundle.putString(
                        "preActivityModuleName",
                        this.moduleName
                    )
                }
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtras(mBundle)
            map?.run {
                keys.forEach {
                    putExtra(it, get(it))
                }
            }
        }.apply {
            context.startActivity(this)
        }
    }

    /**
     * Starts the app detail with a shared transition from activityOptionsCompat. "need_anim" is
     * set only when map is non-empty, because the extra bundle exists only then. A null or empty
     * map starts the screen without the flag even though the options are still applied.
     */
    @JvmStatic
    fun openAppDetailWithAnimation(
        context: Context,
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
        map: Map<String, String>?,
        activityOptionsCompat: ActivityOptions
    ) {
        var bundle: Bundle? = null
        if (map != null && map.isNotEmpty()) {
            bundle = Bundle()
            for (key in map.keys) {
                bundle.putString(key, map[key])
            }
        }
        bundle?.apply {
            putBoolean("need_anim", true)
        }
        val sdi = SimpleDisplayInfo.fromAppDetailInfo(appDetailInfo)
        Intent(context, AppDetailV2Activity::class.java).apply {
            val mBundle = Bundle()
            mBundle.putString(
                "simple_display_info",
                JsonUtils.toJsonWithExpose(sdi)
            )
            bundle?.run {
                mBundle.putAll(bundle)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtras(mBundle)
        }.apply {
            context.startActivity(this, activityOptionsCompat.toBundle())
        }
    }

    /** Official-site app pages: "/<app name>/<package name>" (not a download page). */
    @JvmStatic
    fun isAppDetailLink(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return isOfficialSiteUri(uri) && pathSegments.size == 2 && pathSegments[0] != "download" &&
                pathSegments[0] != "u" && pathSegments[1].contains(".")
    }

    /** Official-site comment pages: "/comment/<comment id>/<package name>". */
    @JvmStatic
    fun isCommentReplyLink(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        // Exactly three segments with "comment" first, e.g. "/comment/123/com.example.app". Only
        // the count and the first segment are checked.
        return isOfficialSiteUri(uri) && pathSegments.size == 3 && pathSegments[0] == "comment"
    }

    /** Official-site comments under an app page: "/<app name>/<package name>/comment/<comment id>". */
    @JvmStatic
    fun isCommentPathLink(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        // Four or more segments with "comment" third, e.g. "/my-app/com.example.app/comment/123".
        return isOfficialSiteUri(uri) && pathSegments.size > 3 && pathSegments[2] == "comment"
    }

    /** Official-site download pages: "/download/<package name>". */
    @JvmStatic
    fun isDownloadLink(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        // Two or more segments with "download" first, so extra trailing segments still count as a
        // download link.
        return isOfficialSiteUri(uri) && pathSegments.size >= 2 && pathSegments[0] == "download"
    }

    /** Opens the coupon screen with the code (may be null) put into its redeem field. */
    @JvmStatic
    fun startCouponActivity(preCode: String?) {
        // The application context is used, so NEW_TASK is always added to allow the start outside
        // an Activity.
        val context = CommunityApplicationLike.getContext()
        val intent = Intent(context, CouponActivity::class.java)
        intent.putExtra("pre_code", preCode)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The redeem-code link: the code is redeemed in the coupon screen's code field. */
    @JvmStatic
    fun showRedeemCodeDialog(context: Context, preCode: String?) {
        val intent = Intent(context, CouponActivity::class.java)
        intent.putExtra("pre_code", preCode)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Switches the community main screen to targetPage (its intent action) with the page's
     * countdown, sub page, report url and task; CLEAR_TOP brings the running screen back.
     */
    @JvmStatic
    fun switchCommunityMainPage(
        countdownTime: Long,
        context: Context,
        targetPage: String?,
        subPage: String?,
        reportUrl: String?,
        taskId: String?,
    ) {
        // The countdown, sub page, report URL and task id extras are the same as
        // openCommunityTask's.
        val intent = Intent(context, CommunityMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.action = targetPage
        intent.putExtra("countdown_time", countdownTime)
        intent.putExtra("sub_page", subPage)
        intent.putExtra("report_url", reportUrl)
        intent.putExtra("task_id", taskId)
        context.startActivity(intent)
    }

    @JvmStatic
    fun isOfficialSiteUri(uri: Uri): Boolean {
        val scheme = uri.scheme
        val host = uri.host
        return ("http" == scheme || "https" == scheme) && host != null && (host.endsWith("appstore.example") ||
                host.endsWith("appstore-org.example") || host.endsWith("m.appstore.example") ||
                host.endsWith(".appstore-net.example"))
    }

    @JvmStatic
    fun isShortPostUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        val size = pathSegments.size
        var result = false
        if (size >= 2) {
            val segment = pathSegments.getOrNull(size - 2)
            val postId = pathSegments.getOrNull(size - 1)
            if (TextUtils.equals(segment, "p") && !TextUtils.isEmpty(postId)) {
                result = true
            }
        }
        return result
    }

    @JvmStatic
    fun isDialogType(type: String?): Boolean {
        return TextUtils.equals(type, "dialog-ok") || TextUtils.equals(type, "dialog-ok-cancel") ||
                TextUtils.equals(type, "error")
    }

    @JvmStatic
    fun isUserPostUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return pathSegments.size > 2 && TextUtils.equals("u", pathSegments[0]) &&
                TextUtils.equals("post", pathSegments[2])
    }

    @JvmStatic
    fun isInnerMessageAppDetailUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return pathSegments.isNotEmpty() && pathSegments.contains("inner_message") &&
                pathSegments.contains("app_detail")
    }

    @JvmStatic
    fun isInnerMessageCommentDetailUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return pathSegments.isNotEmpty() && pathSegments.contains("inner_message") &&
                pathSegments.contains("comment_detail")
    }

    @JvmStatic
    fun isTopicUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return pathSegments.isNotEmpty() && pathSegments.contains("topic")
    }

    @JvmStatic
    fun isInnerMessageUserDetailUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return pathSegments.isNotEmpty() && pathSegments.contains("inner_message") &&
                pathSegments.contains("user_detail")
    }

    @JvmStatic
    fun isGroupSubPageUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return isOfficialSiteUri(uri) && pathSegments.isNotEmpty() &&
                (pathSegments.size == 3 && pathSegments[0] == "group" ||
                        pathSegments.size == 4 && pathSegments[1] == "group")
    }

    @JvmStatic
    fun isGroupUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return isOfficialSiteUri(uri) && pathSegments.isNotEmpty() &&
                (pathSegments.size == 3 && pathSegments[1] == "group" ||
                        pathSegments.size == 2 && pathSegments[0] == "group")
    }

    @JvmStatic
    fun isHashtagUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return pathSegments.isNotEmpty() && pathSegments.contains("hashtag")
    }

    @JvmStatic
    fun isUserUri(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments
        return isOfficialSiteUri(uri) && pathSegments.isNotEmpty() &&
                (pathSegments.size == 2 && pathSegments[0] == "u" ||
                        pathSegments.size == 3 && pathSegments[1] == "u")
    }
}
